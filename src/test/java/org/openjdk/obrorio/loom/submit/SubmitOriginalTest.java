/*
 * Pairs each of the five SubmitOriginal benchmarks with two checks. One is a run in all four modes
 * that must give a positive score labelled by the method. The other is a batched run of four
 * invocations whose fastest sampled batch must take more than half the fastest single-shot batch.
 */
package org.openjdk.obrorio.loom.submit;

import org.junit.jupiter.api.Test;
import org.openjdk.jmh.runner.RunnerException;

class SubmitOriginalTest {

    /**
     * Each test starts its own JMH run with one forked JVM, so no benchmark state carries over
     * from one test to the next.
     */
    @Test
    void singleThread() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal.class, "singleThread");
    }

    @Test
    void singleThreadSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal.class, "singleThread");
    }

    @Test
    void virtualThreadPerTaskJoin() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal.class, "virtualThreadPerTaskJoin");
    }

    @Test
    void virtualThreadPerTaskJoinSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal.class, "virtualThreadPerTaskJoin");
    }

    @Test
    void virtualThreadPerTaskLatch() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal.class, "virtualThreadPerTaskLatch");
    }

    @Test
    void virtualThreadPerTaskLatchSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal.class, "virtualThreadPerTaskLatch");
    }

    @Test
    void platformFJPPerTaskLatch() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal.class, "platformFJPPerTaskLatch");
    }

    @Test
    void platformFJPPerTaskLatchSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal.class, "platformFJPPerTaskLatch");
    }

    @Test
    void threadPool() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitOriginal.class, "threadPool");
    }

    /**
     * If invocations in a batch miss their setup, this fails by a too-fast sampled batch or by the
     * three-minute timeout.
     */
    @Test
    void threadPoolSampledBatch() {
        BenchmarkRuns.assertSampledBatchRunsEveryInvocation(SubmitOriginal.class, "threadPool");
    }
}
