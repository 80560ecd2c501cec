package org.openjdk.obrorio.loom.submit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.openjdk.jmh.annotations.Mode;
import org.openjdk.jmh.results.Result;
import org.openjdk.jmh.results.RunResult;
import org.openjdk.jmh.runner.Runner;
import org.openjdk.jmh.runner.RunnerException;
import org.openjdk.jmh.runner.options.ChainedOptionsBuilder;
import org.openjdk.jmh.runner.options.OptionsBuilder;
import org.openjdk.jmh.runner.options.TimeValue;
import org.openjdk.jmh.runner.options.VerboseMode;

/**
 * Runs benchmarks as JMH's runner does for a user: from BenchmarkList, in a forked JVM that gets
 * the benchmark's own @Fork arguments, with one very short measured iteration.
 */
final class BenchmarkRuns {

    private BenchmarkRuns() {
    }

    /** Options for the one benchmark named, with one fork and one short iteration. */
    static ChainedOptionsBuilder options(Class<?> benchmarkClass, String method) {
        return new OptionsBuilder()
                .include("^" + Pattern.quote(benchmarkClass.getName() + "." + method) + "$")
                .forks(1)
                .warmupIterations(0)
                .measurementIterations(1)
                .measurementTime(TimeValue.milliseconds(50))
                .verbosity(VerboseMode.SILENT)
                .shouldFailOnError(true);
    }

    /**
     * Runs the benchmark in Throughput, AverageTime, SampleTime and SingleShotTime and checks that
     * each mode's primary result is labelled with the method's name and has a positive score, and
     * that the secondary results named are there in Throughput and AverageTime.
     */
    static void assertScoresInAllModes(Class<?> benchmarkClass, String method, String... secondaries)
            throws RunnerException {
        Mode[] modes = { Mode.Throughput, Mode.AverageTime, Mode.SampleTime, Mode.SingleShotTime };
        ChainedOptionsBuilder options = options(benchmarkClass, method);
        for (Mode mode : modes) {
            options.mode(mode);
        }
        Collection<RunResult> results = new Runner(options.build()).run();
        assertEquals(modes.length, results.size(), "one result per mode");
        for (RunResult run : results) {
            Mode mode = run.getParams().getMode();
            Result<?> primary = run.getPrimaryResult();
            assertEquals(method, primary.getLabel(), mode + " label");
            assertTrue(primary.getScore() > 0, mode + " score " + primary.getScore());
            if (mode == Mode.Throughput || mode == Mode.AverageTime) {
                for (String secondary : secondaries) {
                    assertTrue(run.getSecondaryResults().containsKey(secondary), mode + " " + secondary);
                }
            }
        }
    }

    /**
     * Runs the benchmark in SampleTime and SingleShotTime with batches of four invocations, and
     * checks that the fastest sampled batch takes at least half of the fastest single-shot batch
     * of three. Each invocation needs its own setup to refill the task queue; without it the later
     * calls of a batch find the queue empty, so they return at once, or wait forever on a latch,
     * hence the timeout.
     */
    static void assertSampledBatchRunsEveryInvocation(Class<?> benchmarkClass, String method) {
        ChainedOptionsBuilder options = options(benchmarkClass, method)
                .mode(Mode.SampleTime)
                .mode(Mode.SingleShotTime)
                .warmupIterations(1)
                .warmupBatchSize(4)
                .measurementIterations(3)
                .measurementBatchSize(4)
                .warmupTime(TimeValue.milliseconds(50));
        Collection<RunResult> results = assertTimeoutPreemptively(Duration.ofMinutes(3),
                () -> new Runner(options.build()).run());
        Map<Mode, Double> fastest = new EnumMap<>(Mode.class);
        for (RunResult run : results) {
            fastest.put(run.getParams().getMode(), run.getPrimaryResult().getStatistics().getMin());
        }
        double sampled = fastest.get(Mode.SampleTime);
        double singleShot = fastest.get(Mode.SingleShotTime);
        assertTrue(sampled > 0.5 * singleShot,
                "fastest sampled batch " + sampled + ", fastest single-shot batch " + singleShot);
    }
}
