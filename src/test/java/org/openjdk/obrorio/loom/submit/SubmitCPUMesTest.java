/*
 * Checks the SubmitCPUMes benchmarks. Each benchmark method must run under JMH in all four modes
 * with a positive score labelled by its name. A direct run of the two set-based methods must leave
 * no tasks behind, and a non-numeric backoff parameter must fail the run.
 */
package org.openjdk.obrorio.loom.submit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.openjdk.jmh.runner.Runner;
import org.openjdk.jmh.runner.RunnerException;
import org.openjdk.obrorio.loom.util.PlatformForkJoinPoolMax;
import org.openjdk.obrorio.loom.util.PlatformForkJoinPoolMax2;

class SubmitCPUMesTest {

    @Test
    void platformFjpBase() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUMes.class, "platform_fjp_base");
    }

    @Test
    void platformFjpBaseExternalSubmitFromFjp() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUMes.class, "platform_fjp_base_externalsubmit_from_fjp");
    }

    @Test
    void platformFjpBaseSubmitFromVirtual() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUMes.class, "platform_fjp_base_submit_from_virtual");
    }

    @Test
    void platformFjpSet() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUMes.class, "platform_fjp_set");
    }

    @Test
    void platformFjpSetExternalSubmitFromFjp() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUMes.class, "platform_fjp_set_externalsubmit_from_fjp");
    }

    @Test
    void virtualExec() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUMes.class, "virtual_exec");
    }

    @Test
    void virtualDirect() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUMes.class, "virtual_direct");
    }

    @Test
    void taskSetIsEmptyOnceBatchesHaveRunAndThePoolIsQuiet() throws InterruptedException {
        // Builds the states by hand instead of through JMH, so no setup or teardown annotations
        // run, and the finally block shuts both pools down itself.
        SubmitCPUMes bench = new SubmitCPUMes();
        SubmitCPUMes.TaskSet ts = new SubmitCPUMes.TaskSet();
        PlatformForkJoinPoolMax es = new PlatformForkJoinPoolMax();
        PlatformForkJoinPoolMax2 es2 = new PlatformForkJoinPoolMax2();
        try {
            // A hundred rounds of each set-based method, with the second also handed es2, must all
            // drain from the one shared TaskSet.
            for (int i = 0; i < 100; i++) {
                bench.platform_fjp_set(es, ts);
                bench.platform_fjp_set_externalsubmit_from_fjp(es, ts, es2);
            }
            // The returned boolean is ignored; if tasks are still running after ten seconds, the
            // count below shows them.
            es.exec.awaitQuiescence(10, TimeUnit.SECONDS);
            assertEquals(0, ts.taskCount());
        } finally {
            es.afterRun();
            es2.afterRun();
        }
    }

    @Test
    void nonNumericBackoffFailsTheRun() {
        // shouldFailOnError(true) from BenchmarkRuns.options turns the rejected parameter value
        // into a RunnerException.
        assertThrows(RunnerException.class, () -> new Runner(
                BenchmarkRuns.options(SubmitCPUMes.class, "platform_fjp_base").param("backoff", "abc").build()).run());
    }
}
