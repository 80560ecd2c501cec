package org.openjdk.obrorio.loom.submit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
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
}
