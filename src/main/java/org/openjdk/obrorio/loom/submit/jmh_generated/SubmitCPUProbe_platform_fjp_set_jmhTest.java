package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitCPUProbe;
import org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType;
import org.openjdk.jmh.infra.BenchmarkParams;
import org.openjdk.jmh.infra.Blackhole;
import org.openjdk.jmh.infra.Control;
import org.openjdk.jmh.infra.IterationParams;
import org.openjdk.jmh.infra.ThreadParams;
import org.openjdk.jmh.results.AverageTimeResult;
import org.openjdk.jmh.results.BenchmarkTaskResult;
import org.openjdk.jmh.results.RawResults;
import org.openjdk.jmh.results.ResultRole;
import org.openjdk.jmh.results.SampleTimeResult;
import org.openjdk.jmh.results.SingleShotResult;
import org.openjdk.jmh.results.ThroughputResult;
import org.openjdk.jmh.runner.FailureAssistException;
import org.openjdk.jmh.runner.InfraControl;
import org.openjdk.jmh.util.SampleBuffer;

/**
 * One instance of this class drives one benchmark thread. Each public mode method runs one
 * iteration and returns its results, and the static stub beside it holds the timed loop.
 */
public final class SubmitCPUProbe_platform_fjp_set_jmhTest {

    // Bytes to guarantee own cache line
    byte p00,p01,p02,p03,p04,p05,p06,p07,p08,p09,p0a,p0b,p0c,p0d,p0e,p0f;

    // Bytes to guarantee own cache line
    long p10,p11,p12,p13,p14,p15,p16,p17,p18,p19,p1a,p1b,p1c,p1d,p1e,p1f;

    // Bytes to guarantee own cache line
    long p20,p21,p22,p23,p24,p25,p26,p27,p28,p29,p2a,p2b,p2c,p2d,p2e,p2f;

    /**
     * The string the Blackhole constructor checks; evaporate() below checks another one.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

    // Cached public API objects
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    Blackhole blackhole;
    Control notifyControl;

    // All objects required for current benchmark to run
    static volatile PlatformForkJoinPoolMax_jmhType f_platformforkjoinpoolmax1_G;
    static volatile SubmitCPUProbe_TaskSet_jmhType f_taskset3_G;
    SubmitCPUProbe_ProbeCounter_jmhType f_probecounter2_1;
    SubmitCPUProbe_jmhType f_submitcpuprobe0_0;

    void init(InfraControl control, ThreadParams tp) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = tp;
        // The blackhole is created on the first iteration and then kept, so later iterations reuse
        // the same sink.
        if (this.blackhole == null) {
            this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }

    public BenchmarkTaskResult platform_fjp_set_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {

        // init() must run before the state lookups, because _jmh_tryInit_f_submitcpuprobe0_0
        // passes this.threadParams to setup().
        init(control, threadParams);

        // Only subgroup 0 measures. Any other subgroup index ends in IllegalStateException.
        if (threadParams.getSubgroupIndex() == 0) {

            // Results object used to accumulate results
            RawResults res = new RawResults();

            // Reusing objects for the duration of iteration (we can reduce the access cost)
            SubmitCPUProbe_jmhType l_submitcpuprobe0_0 = _jmh_tryInit_f_submitcpuprobe0_0(control);
            SubmitCPUProbe_TaskSet_jmhType l_taskset3_G = _jmh_tryInit_f_taskset3_G(control);
            SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1 = _jmh_tryInit_f_probecounter2_1(control);
            PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            // Allow current iteration to pre-spin using the infra
            control.preSetup();

            // The counter is reset before the warmup loop. Whatever it holds when read for the
            // secondary result therefore includes updates from warmup and warmdown calls, not only
            // measured ones.
            l_probecounter2_1.probeChange = 0;

            // Warmup block
            control.announceWarmupReady();
            // Warmup calls add to allOps only, so they never count as measured operations.
            while (control.warmupShouldWait) {
                l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            // Actual test block: we are measuring in it
            notifyControl.startMeasurement = true;
                // Everything between the start and stop flags is the measured region. The stub
                // fills res.startTime, stopTime and measuredOps.
                platform_fjp_set_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G, l_submitcpuprobe0_0);
            notifyControl.stopMeasurement = true;

            // Allow current iteration to spin down using the infra
            control.announceWarmdownReady();
            try {
                // Warmdown keeps the benchmark busy while other threads finish measuring, and its
                // calls again go to allOps only.
                while (control.warmdownShouldWait) {
                    l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable ex) {
                // Current iteration is asking us to terminate, which can come from Timeout.
                // Swallow the exception to preserve partial results.
                if (!(ex instanceof InterruptedException)) throw ex;
            }

            // Tell current iteration to shutdown using the infra
            control.preTearDown();

            // This iteration is the last: tear down the trial state
            if (control.isLastIteration()) {
                // Only one thread runs the trial teardown; the others wait for it to finish
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    // Only the thread that won the mutex gets here. If another thread has already
                    // failed, the teardown is abandoned.
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        // readyTrial is set at creation and cleared after afterRun(), so
                        // afterRun() runs at most once per shared object.
                        if (l_platformforkjoinpoolmax1_G.readyTrial) {
                            l_platformforkjoinpoolmax1_G.afterRun();
                            l_platformforkjoinpoolmax1_G.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        // Setting isFailing makes other threads waiting on the mutex, or entering
                        // a state lookup, throw FailureAssistException instead of carrying on.
                        control.isFailing = true;
                        throw t;
                    } finally {
                        // The mutex is released even when teardown throws, so waiting threads
                        // leave their loop.
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                    }
                } else {
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    // Losing threads wait here until the winner has finished teardown, so no
                    // thread clears the shared fields while afterRun() is still running.
                    while(PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024L,
                                l_platformforkjoinpoolmax1_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        // Thread.interrupted() clears the flag, so the interrupt is turned into an
                        // InterruptedException here rather than lost.
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }

                }

                // The shared fields are cleared under the same class lock the lookups use. The
                // next trial's lookups then build fresh objects instead of reusing torn-down ones.
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    f_taskset3_G = null;
                }
                f_probecounter2_1 = null;
                f_submitcpuprobe0_0 = null;
            }

            // Current invocation/iteration is done: exit iteration loop (throughput mode).
            res.allOps += res.measuredOps;

            // Current trial is done: give the results back
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();

            // Raw counts are invocations of the benchmark method. For example, 1000 calls with
            // opsPerInv 4 and batchSize 2 report 2000 operations.
            res.allOps = (res.allOps * opsPerInv) / batchSize;
            res.measuredOps = (res.measuredOps * opsPerInv) / batchSize;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            results.add(new ThroughputResult(ResultRole.PRIMARY, "platform_fjp_set", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));

            // The secondary result divides the counter by the same measured time as the primary
            // result.
            results.add(new ThroughputResult(ResultRole.SECONDARY, "probeChange", l_probecounter2_1.probeChange, res.getTime(), benchmarkParams.getTimeUnit()));

            // required for sink() to not eliminate code due to DCE
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        }
        else {
            // aux threads path, should never be here during normal benchmarking
            throw new IllegalStateException();
        }
    }

    /**
     * The do-while makes at least one call even if isDone is already set, so measuredOps is never
     * 0. realTime is left at 0.
     */
    public static void platform_fjp_set_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1, SubmitCPUProbe_TaskSet_jmhType l_taskset3_G, SubmitCPUProbe_jmhType l_submitcpuprobe0_0) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    public BenchmarkTaskResult platform_fjp_set_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {

        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {

            // Results object used to accumulate results
            RawResults res = new RawResults();

            // Reusing objects for the duration of iteration (we can reduce the access cost)
            SubmitCPUProbe_jmhType l_submitcpuprobe0_0 = _jmh_tryInit_f_submitcpuprobe0_0(control);
            SubmitCPUProbe_TaskSet_jmhType l_taskset3_G = _jmh_tryInit_f_taskset3_G(control);
            SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1 = _jmh_tryInit_f_probecounter2_1(control);
            PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            // Allow current iteration to pre-spin using the infra
            control.preSetup();

            l_probecounter2_1.probeChange = 0;

            // Warmup block
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            // Actual test block: we are measuring in it
            notifyControl.startMeasurement = true;
                platform_fjp_set_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G, l_submitcpuprobe0_0);
            notifyControl.stopMeasurement = true;

            // Allow current iteration to spin down using the infra
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable ex) {
                // Current iteration is asking us to terminate, which can come from Timeout.
                // Swallow the exception to preserve partial results.
                if (!(ex instanceof InterruptedException)) throw ex;
            }

            // Tell current iteration to shutdown using the infra
            control.preTearDown();

            // This iteration is the last: tear down the trial state
            if (control.isLastIteration()) {
                // Only one thread runs the trial teardown; the others wait for it to finish
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (l_platformforkjoinpoolmax1_G.readyTrial) {
                            l_platformforkjoinpoolmax1_G.afterRun();
                            l_platformforkjoinpoolmax1_G.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                    }
                } else {
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    while(PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024L,
                                l_platformforkjoinpoolmax1_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }

                }

                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    f_taskset3_G = null;
                }
                f_probecounter2_1 = null;
                f_submitcpuprobe0_0 = null;
            }

            // Current invocation/iteration is done: exit iteration loop (averagetime mode).
            res.allOps += res.measuredOps;

            // Current trial is done: give the results back
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();

            res.allOps = (res.allOps * opsPerInv) / batchSize;
            res.measuredOps = (res.measuredOps * opsPerInv) / batchSize;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            // Same inputs as throughput mode; AverageTimeResult turns operations and time into
            // time per operation.
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "platform_fjp_set", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));

            results.add(new AverageTimeResult(ResultRole.SECONDARY, "probeChange", l_probecounter2_1.probeChange, res.getTime(), benchmarkParams.getTimeUnit()));

            // required for sink() to not eliminate code due to DCE
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        }
        else {
            // aux threads path, should never be here during normal benchmarking
            throw new IllegalStateException();
        }
    }

    /**
     * Identical to the throughput stub; only the result type built from its counts differs.
     */
    public static void platform_fjp_set_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1, SubmitCPUProbe_TaskSet_jmhType l_taskset3_G, SubmitCPUProbe_jmhType l_submitcpuprobe0_0) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    public BenchmarkTaskResult platform_fjp_set_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {

        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {

            // Results object used to accumulate results
            RawResults res = new RawResults();

            // Reusing objects for the duration of iteration (we can reduce the access cost)
            SubmitCPUProbe_jmhType l_submitcpuprobe0_0 = _jmh_tryInit_f_submitcpuprobe0_0(control);
            SubmitCPUProbe_TaskSet_jmhType l_taskset3_G = _jmh_tryInit_f_taskset3_G(control);
            SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1 = _jmh_tryInit_f_probecounter2_1(control);
            PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            // Allow current iteration to pre-spin using the infra
            control.preSetup();

            l_probecounter2_1.probeChange = 0;

            // Warmup block
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            // Sampling targets: 20 samples per millisecond of iteration time
            final int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            final int batchSize = iterationParams.getBatchSize();
            final int opsPerInv = benchmarkParams.getOpsPerInvocation();

            SampleBuffer buffer = new SampleBuffer();

            // Actual test block: we are measuring in it
            notifyControl.startMeasurement = true;
                platform_fjp_set_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G, l_submitcpuprobe0_0);
            notifyControl.stopMeasurement = true;

            // Allow current iteration to spin down using the infra
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable ex) {
                // Current iteration is asking us to terminate, which can come from Timeout.
                // Swallow the exception to preserve partial results.
                if (!(ex instanceof InterruptedException)) throw ex;
            }

            // Tell current iteration to shutdown using the infra
            control.preTearDown();

            // This iteration is the last: tear down the trial state
            if (control.isLastIteration()) {
                // Only one thread runs the trial teardown; the others wait for it to finish
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (l_platformforkjoinpoolmax1_G.readyTrial) {
                            l_platformforkjoinpoolmax1_G.afterRun();
                            l_platformforkjoinpoolmax1_G.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                    }
                } else {
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    while(PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024L,
                                l_platformforkjoinpoolmax1_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }

                }

                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    f_taskset3_G = null;
                }
                f_probecounter2_1 = null;
                f_submitcpuprobe0_0 = null;
            }

            // Current invocation/iteration is done: exit iteration loop (sampletime mode).
            res.allOps += res.measuredOps * batchSize;

            // Current trial is done: give the results back

            res.allOps = (res.allOps * opsPerInv) / batchSize;
            // In sample mode measuredOps counts batches, not invocations, so it is scaled by
            // opsPerInv only. For 100 batches, batchSize 5 and opsPerInv 2, allOps gains 500
            // invocations above and measuredOps becomes 200.
            res.measuredOps *= opsPerInv;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            // The primary result is built from the recorded samples in the buffer; the op counts
            // are not used for it.
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "platform_fjp_set", buffer, benchmarkParams.getTimeUnit()));

            // required for sink() to not eliminate code due to DCE
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        }
        else {
            // aux threads path, should never be here during normal benchmarking
            throw new IllegalStateException();
        }
    }

    /**
     * Runs whole batches until isDone and times only some of them. operations counts batches, and
     * realTime stays 0.
     */
    public static void platform_fjp_set_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, final int targetSamples, final long opsPerInv, final int batchSize, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1, SubmitCPUProbe_TaskSet_jmhType l_taskset3_G, SubmitCPUProbe_jmhType l_submitcpuprobe0_0) throws Throwable {
        long operations = 0;
        long realTime = 0;
        long time = 0;
        // The seed is the low 32 bits of nanoTime, so runs start at different points in the
        // sequence.
        int rnd = (int)System.nanoTime();
        int rndMask = 0;

        int currentStride = 0;
        do {
            // Advances a pseudo-random int; overflow wraps silently, which is harmless here.
            rnd = rnd * 1664525 + 1013904223;
            // rndMask starts at 0, so every batch is sampled at first. Each widening (0, 1, 3, 7,
            // …) halves the share: with mask 3, about one batch in four is timed.
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }
            for (int b = 0; b < batchSize; b++) {
                // volatileSpoiler is read before every call. If it is set, the stub returns before
                // writing measuredOps.
                if (control.volatileSpoiler) return;

                l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
            }
            if (sample) {
                // One sample covers a whole batch and is divided by opsPerInv. For example, 5000
                // ns with opsPerInv 10 records 500.
                buffer.add((System.nanoTime() - time) / opsPerInv);

                // After more than targetSamples samples since the last widening, the buffer is
                // halved and sampling is thinned. This keeps buffer growth bounded on long
                // iterations.
                if (currentStride++ > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }

            operations++;
        } while(!control.isDone);
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    public BenchmarkTaskResult platform_fjp_set_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {

        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {

            // Reusing objects for the duration of iteration (we can reduce the access cost)
            SubmitCPUProbe_jmhType l_submitcpuprobe0_0 = _jmh_tryInit_f_submitcpuprobe0_0(control);
            SubmitCPUProbe_TaskSet_jmhType l_taskset3_G = _jmh_tryInit_f_taskset3_G(control);
            SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1 = _jmh_tryInit_f_probecounter2_1(control);
            PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            // Allow current iteration to pre-spin using the infra
            control.preSetup();

            l_probecounter2_1.probeChange = 0;

            RawResults res = new RawResults();
            int batchSize = iterationParams.getBatchSize();

            // We are going to measure running the test once.

            notifyControl.startMeasurement = true;
                // Single-shot mode has no warmup or warmdown loop; the stub runs one batch exactly
                // once.
                platform_fjp_set_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G, l_submitcpuprobe0_0);
            // By the time we get here, we are done running the test.
            // The results are already recorded into RawResults.

            // Tell current iteration to shutdown using the infra
            control.preTearDown();

            // This iteration is the last: tear down the trial state
            if (control.isLastIteration()) {
                // Only one thread runs the trial teardown; the others wait for it to finish
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (l_platformforkjoinpoolmax1_G.readyTrial) {
                            l_platformforkjoinpoolmax1_G.afterRun();
                            l_platformforkjoinpoolmax1_G.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                    }
                } else {
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    while(PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024L,
                                l_platformforkjoinpoolmax1_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }

                }

                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    f_taskset3_G = null;
                }
                f_probecounter2_1 = null;
                f_submitcpuprobe0_0 = null;
            }

            // Current trial is done: give the results back
            long totalOps = benchmarkParams.getOpsPerInvocation();

            // The reported operation count is opsPerInvocation, whatever batchSize is.
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            results.add(new SingleShotResult(ResultRole.PRIMARY, "platform_fjp_set", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));

            // required for sink() to not eliminate code due to DCE
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        }
        else {
            // aux threads path, should never be here during normal benchmarking
            throw new IllegalStateException();
        }
    }

    public static void platform_fjp_set_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitCPUProbe_ProbeCounter_jmhType l_probecounter2_1, SubmitCPUProbe_TaskSet_jmhType l_taskset3_G, SubmitCPUProbe_jmhType l_submitcpuprobe0_0) throws Throwable {
        long realTime = 0;
        result.startTime = System.nanoTime();
        // An early return on volatileSpoiler leaves stopTime unwritten.
        for (int b = 0; b < batchSize; b++) {
            if (control.volatileSpoiler) return;

            l_submitcpuprobe0_0.platform_fjp_set(l_platformforkjoinpoolmax1_G, l_probecounter2_1, l_taskset3_G);
        }
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }


    /**
     * Double-checked creation: the unlocked read of the volatile field is the fast path, and the
     * check under the class lock ensures only one shared object is ever built per trial.
     */
    PlatformForkJoinPoolMax_jmhType _jmh_tryInit_f_platformforkjoinpoolmax1_G(InfraControl control) throws Throwable {
        PlatformForkJoinPoolMax_jmhType val = f_platformforkjoinpoolmax1_G;
        if (val != null) {
            return val;
        }
        synchronized (this.getClass()) {
            try {
                // Once any thread has failed, no new shared state is created.
                if (control.isFailing) throw new FailureAssistException();
                val = f_platformforkjoinpoolmax1_G;
                if (val != null) {
                    return val;
                }
                val = new PlatformForkJoinPoolMax_jmhType();
                // readyTrial marks the object as needing afterRun() at trial teardown.
                val.readyTrial = true;
                f_platformforkjoinpoolmax1_G = val;
                return val;
            } catch(Throwable t) {
                // Marks the run as failing so other threads stop at their next check, then
                // rethrows.
                control.isFailing = true;
                throw t;
            }
        }
    }

    SubmitCPUProbe_TaskSet_jmhType _jmh_tryInit_f_taskset3_G(InfraControl control) throws Throwable {
        SubmitCPUProbe_TaskSet_jmhType val = f_taskset3_G;
        if (val != null) {
            return val;
        }
        synchronized (this.getClass()) {
            try {
                if (control.isFailing) throw new FailureAssistException();
                val = f_taskset3_G;
                if (val != null) {
                    return val;
                }
                val = new SubmitCPUProbe_TaskSet_jmhType();
                val.readyTrial = true;
                f_taskset3_G = val;
                return val;
            } catch(Throwable t) {
                control.isFailing = true;
                throw t;
            }
        }
    }

    /**
     * This lookup takes no lock; the object is created on first use and kept until the last
     * iteration clears the field.
     */
    SubmitCPUProbe_ProbeCounter_jmhType _jmh_tryInit_f_probecounter2_1(InfraControl control) throws Throwable {
        if (control.isFailing) throw new FailureAssistException();
        SubmitCPUProbe_ProbeCounter_jmhType val = f_probecounter2_1;
        if (val == null) {
            val = new SubmitCPUProbe_ProbeCounter_jmhType();
            f_probecounter2_1 = val;
        }
        return val;
    }

    SubmitCPUProbe_jmhType _jmh_tryInit_f_submitcpuprobe0_0(InfraControl control) throws Throwable {
        if (control.isFailing) throw new FailureAssistException();
        SubmitCPUProbe_jmhType val = f_submitcpuprobe0_0;
        if (val == null) {
            val = new SubmitCPUProbe_jmhType();
            // The "backoff" parameter is injected reflectively into the benchmark instance
            Field f = SubmitCPUProbe.class.getDeclaredField("backoff");
            f.setAccessible(true);
            f.set(val, Integer.valueOf(control.getParam("backoff")));
            // setup() runs only after the parameter has been injected, so it already sees the
            // configured backoff value.
            val.setup(threadParams);
            f_submitcpuprobe0_0 = val;
        }
        return val;
    }
}
