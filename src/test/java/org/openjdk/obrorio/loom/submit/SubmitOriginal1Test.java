/*
 * Runs each SubmitOriginal1 benchmark twice: once in all four modes for a named, positive score,
 * and once with batches of four invocations to check that every invocation in a batch gets its own
 * setup.
 */
package org.openjdk.obrorio.loom.submit;

import org.junit.jupiter.api.Test;
import org.openjdk.jmh.runner.RunnerException;

class SubmitOriginal1Test {

    @Test
    void platformFJPPerTaskLatch() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal1.class, "platformFJPPerTaskLatch");
    }

    /**
     * Uses the same benchmark method as the test above, only with batched SampleTime and
     * SingleShotTime runs.
     */
    @Test
    void platformFJPPerTaskLatchSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal1.class, "platformFJPPerTaskLatch");
    }

    @Test
    void threadPool() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal1.class, "threadPool");
    }

    @Test
    void threadPoolSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal1.class, "threadPool");
    }

    @Test
    void virtualThreadPerTaskLatch() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal1.class, "virtualThreadPerTaskLatch");
    }

    @Test
    void virtualThreadPerTaskLatchSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal1.class, "virtualThreadPerTaskLatch");
    }
}
