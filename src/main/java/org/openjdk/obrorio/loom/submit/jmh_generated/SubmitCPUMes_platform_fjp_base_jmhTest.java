/*
 * Runs the SubmitCPUMes platform_fjp_base operation under four JMH measurement modes: throughput,
 * average time, sampled time and single-shot time. Each mode's entry method runs on a worker
 * thread and follows the same path. It sets up the thread's benchmark state and the shared pool
 * state, repeats the operation through warmup, a timed stub and warmdown, and on the last
 * iteration tears the shared state down. It then turns the raw counts into a result. The pool
 * state sits in a volatile static that every instance shares, guarded by the class monitor and a
 * CAS mutex so that only one thread runs its afterRun. init must run before the state
 * initializers, because setup receives the threadParams that init stores.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitCPUMes;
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
 * Every field below the padding belongs to one instance, except platformForkJoinPoolMax, which is
 * static and shared by all instances of the class.
 */
public final class SubmitCPUMes_platform_fjp_base_jmhTest {

    // padding against false sharing
    byte            pad00;
    byte            pad01,  pad02,  pad03,  pad04,  pad05,  pad06,  pad07;
    byte    pad08,  pad09,  pad0a,  pad0b,  pad0c,  pad0d,  pad0e,  pad0f;
    long    pad10,  pad11,  pad12,  pad13,  pad14,  pad15,  pad16,  pad17;
    long    pad18,  pad19,  pad1a,  pad1b,  pad1c,  pad1d,  pad1e,  pad1f;
    long    pad20,  pad21,  pad22,  pad23,  pad24,  pad25,  pad26,  pad27;
    long    pad28,  pad29,  pad2a,  pad2b,  pad2c,  pad2d,  pad2e,  pad2f;
    /**
     * Blackhole's constructor checks this exact text as its challenge argument, so it is passed
     * through unchanged.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";


    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams    threadParams;
    Blackhole       blackhole;
    Control         notifyControl;

    /**
     * This field is volatile so that the unlocked first read in
     * _jmh_tryInit_platformForkJoinPoolMax sees a fully constructed instance. It is set back to
     * null on the last iteration so that the next trial builds a fresh one.
     */
    static volatile PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax;

    /**
     * Built lazily by _jmh_tryInit_submitCPUMes, reused by later iterations on this instance, and
     * dropped only when the last iteration sets it to null.
     */
    SubmitCPUMes_jmhType submitCPUMes;

    /**
     * The parameters are refreshed on every call, but the Blackhole is created only on the first
     * call and is then reused by every later iteration.
     */
    void init(InfraControl control, ThreadParams tp) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = tp;
        if (blackhole == null) {
            blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }


    /**
     * Only subgroup index 0 is served and any other index throws IllegalStateException. The order
     * is state init, preSetup, warmup until warmupShouldWait clears, the timed stub, warmdown,
     * then teardown.
     */
    public BenchmarkTaskResult platform_fjp_base_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            // The thread-local state is set up before the shared pool state, and its setup reads
            // the threadParams field that init has just stored.
            SubmitCPUMes_jmhType submitState = _jmh_tryInit_submitCPUMes(control);
            PlatformForkJoinPoolMax_jmhType poolState = _jmh_tryInit_platformForkJoinPoolMax(control);
            control.preSetup();
            control.announceWarmupReady();
            // Warmup calls go into allOps only, never into measuredOps, so they add to the total
            // count without changing the score.
            while (control.warmupShouldWait) {
                submitState.platform_fjp_base(poolState);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            notifyControl.startMeasurement = true;
            platform_fjp_base_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, poolState, submitState);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            // An InterruptedException raised during warmdown just ends the loop, so the iteration
            // still reports its result; any other throwable propagates.
            try {
                while (control.warmdownShouldWait) {
                    submitState.platform_fjp_base(poolState);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable t) {
                if (!(t instanceof InterruptedException)) {
                    throw t;
                }
            }
            control.preTearDown();

            // Trial teardown runs only on the last iteration. The thread that wins the CAS from 0
            // to 1 runs afterRun, and only if readyTrial is still true, which stops it running
            // twice. The finally block resets the mutex to 0 even when afterRun throws.
            if (control.isLastIteration()) {
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                    try {
                        // If another thread has already set isFailing, this thread throws
                        // FailureAssistException instead of tearing down state from a failed run.
                        if (control.isFailing) throw new FailureAssistException();
                        if (poolState.readyTrial) {
                            poolState.afterRun();
                            poolState.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                    }
                } else {
                    // Threads that lose the CAS wait for the winner to finish. They sleep 1, 2, 4
                    // and so on up to 512 ms, then 1024 ms per round, and stop early on failure or
                    // interrupt.
                    long backoff = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                // The static is cleared under the same class lock that
                // _jmh_tryInit_platformForkJoinPoolMax uses, so a re-initialization cannot
                // interleave with the reset.
                synchronized(getClass()) {
                    platformForkJoinPoolMax = null;
                }
                submitCPUMes = null;
            }

            // Measured calls are added to the warmup and warmdown count, and both totals are
            // scaled by opsPerInv/batchSize. For example, with 300 warmup calls, 1000 measured,
            // opsPerInv 4 and batchSize 2, allOps becomes 1300*4/2 = 2600 and measuredOps becomes
            // 2000.
            res.allOps += res.measuredOps;
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            // The score is the scaled measuredOps over the span between the stub's startTime and
            // stopTime.
            results.add(new ThroughputResult(ResultRole.PRIMARY, "platform_fjp_base", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * The do-while makes at least one call even if isDone is already set. isDone is read after
     * every call, and only the calls between the two nanoTime stamps count as measured. realTime
     * stays 0.
     */
    public static void platform_fjp_base_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType poolState, SubmitCPUMes_jmhType submitState) throws Throwable {
        long operations = 0;
        long realTime = 0;

        result.startTime = System.nanoTime();
        do {
            submitState.platform_fjp_base(poolState);
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();

        result.realTime = realTime;
        result.measuredOps = operations;

    }


    /**
     * Follows the same flow and scaling as the throughput method. Only the result type differs:
     * AverageTimeResult reports time per operation instead of operations per time.
     */
    public BenchmarkTaskResult platform_fjp_base_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            SubmitCPUMes_jmhType submitState = _jmh_tryInit_submitCPUMes(control);
            PlatformForkJoinPoolMax_jmhType poolState = _jmh_tryInit_platformForkJoinPoolMax(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                submitState.platform_fjp_base(poolState);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            notifyControl.startMeasurement = true;
            platform_fjp_base_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, poolState, submitState);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    submitState.platform_fjp_base(poolState);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable t) {
                if (!(t instanceof InterruptedException)) {
                    throw t;
                }
            }
            control.preTearDown();

            if (control.isLastIteration()) {
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (poolState.readyTrial) {
                            poolState.afterRun();
                            poolState.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                    }
                } else {
                    long backoff = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                synchronized(getClass()) {
                    platformForkJoinPoolMax = null;
                }
                submitCPUMes = null;
            }

            res.allOps += res.measuredOps;
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "platform_fjp_base", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Identical to the throughput stub: it counts calls until isDone and stamps the start and stop
     * times around the loop.
     */
    public static void platform_fjp_base_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType poolState, SubmitCPUMes_jmhType submitState) throws Throwable {
        long operations = 0;
        long realTime = 0;

        result.startTime = System.nanoTime();
        do {
            submitState.platform_fjp_base(poolState);
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();

        result.realTime = realTime;
        result.measuredOps = operations;

    }


    /**
     * Sampled mode times individual batches into a SampleBuffer instead of counting calls over the
     * whole span. Warmup, warmdown and teardown match the other modes.
     */
    public BenchmarkTaskResult platform_fjp_base_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            SubmitCPUMes_jmhType submitState = _jmh_tryInit_submitCPUMes(control);
            PlatformForkJoinPoolMax_jmhType poolState = _jmh_tryInit_platformForkJoinPoolMax(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                submitState.platform_fjp_base(poolState);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            // The target is 20 samples per millisecond of iteration, so a one-second iteration
            // allows about 20000 samples before the buffer is thinned.
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            SampleBuffer buffer = new SampleBuffer();
            notifyControl.startMeasurement = true;
            platform_fjp_base_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, poolState, submitState);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    submitState.platform_fjp_base(poolState);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable t) {
                if (!(t instanceof InterruptedException)) {
                    throw t;
                }
            }
            control.preTearDown();

            if (control.isLastIteration()) {
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (poolState.readyTrial) {
                            poolState.afterRun();
                            poolState.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                    }
                } else {
                    long backoff = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                synchronized(getClass()) {
                    platformForkJoinPoolMax = null;
                }
                submitCPUMes = null;
            }

            // In the sample stub each counted operation is a whole batch, so it is multiplied by
            // batchSize before the shared division by batchSize. For example, 50 warmup calls, 100
            // batches, batchSize 5 and opsPerInv 1 give allOps (50+500)/5 = 110 and measuredOps
            // 100.
            res.allOps += res.measuredOps * batchSize;
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            // The score comes from the latency samples in the buffer, not from the operation
            // counts.
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "platform_fjp_base", buffer, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Each loop pass runs one batch of batchSize calls. A pass is timed only when the masked
     * pseudo-random value is zero, which keeps the sampling rate bounded while the buffer stays
     * near targetSamples. The stub returns at once when control.volatileSpoiler is set.
     */
    public static void platform_fjp_base_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, PlatformForkJoinPoolMax_jmhType poolState, SubmitCPUMes_jmhType submitState) throws Throwable {
        long realTime = 0;
        long operations = 0;


        // The generator is seeded from the clock. Because rndMask starts at 0, every batch is
        // timed until the first thinning.
        int rnd = (int) System.nanoTime(), rndMask = 0;
        long time = 0L;
        int currentStride = 0;

        do {

            // Linear congruential step. With an odd multiplier and an odd increment the low bit
            // flips on every step, so a mask of 1 times exactly every other batch; wider masks
            // test more bits and sample less often.
            rnd = (rnd * 1664525 + 1013904223);
            boolean doSample = (rnd & rndMask) == 0;

            if (doSample) {
                time = System.nanoTime();
            }

            for (int b = 0; b < batchSize; b++) {
                if (control.volatileSpoiler) {
                    return;
                }
                submitState.platform_fjp_base(poolState);
            }

            if (doSample) {
                // The sample is the batch's elapsed nanoseconds divided by opsPerInv.
                buffer.add((System.nanoTime() - time) / opsPerInv);

                // too many samples: halve the buffer and sample half as often
                if (currentStride++ > targetSamples) {
                    // The counter is compared before it is incremented, so with targetSamples
                    // 20000 thinning happens on the sample seen when the counter already holds
                    // 20001. Each thinning widens the mask from 0 to 1, then 3, then 7.
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }

            // Counts batches, not single calls, which is why the caller multiplies measuredOps by
            // batchSize for allOps.
            operations++;
        } while (!control.isDone);

        result.realTime = realTime;
        result.measuredOps = operations;

    }


    /**
     * Single-shot mode has no warmup or warmdown loops. It times one batch and then runs the same
     * last-iteration teardown as the other modes.
     */
    public BenchmarkTaskResult platform_fjp_base_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            SubmitCPUMes_jmhType submitState = _jmh_tryInit_submitCPUMes(control);
            PlatformForkJoinPoolMax_jmhType poolState = _jmh_tryInit_platformForkJoinPoolMax(control);
            control.preSetup();
            RawResults res = new RawResults();
            int batchSize = iterationParams.getBatchSize();
            notifyControl.startMeasurement = true;
            platform_fjp_base_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, poolState, submitState);
            control.preTearDown();

            if (control.isLastIteration()) {
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (poolState.readyTrial) {
                            poolState.afterRun();
                            poolState.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                    }
                } else {
                    long backoff = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                synchronized(getClass()) {
                    platformForkJoinPoolMax = null;
                }
                submitCPUMes = null;
            }

            // The reported count is opsPerInvocation for both totals, whatever batchSize is.
            long totalOps = benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            results.add(new SingleShotResult(ResultRole.PRIMARY, "platform_fjp_base", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Times batchSize back-to-back calls as a single measurement between startTime and stopTime.
     */
    public static void platform_fjp_base_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, PlatformForkJoinPoolMax_jmhType poolState, SubmitCPUMes_jmhType submitState) throws Throwable {
        long realTime = 0;


        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; b++) {
            if (control.volatileSpoiler) {
                return;
            }
            submitState.platform_fjp_base(poolState);
        }
        result.stopTime = System.nanoTime();

        result.realTime = realTime;

    }


    /**
     * Double-checked initialization: the unlocked volatile read is the fast path, and the recheck
     * under the class lock ensures one instance per trial. readyTrial marks the instance so that
     * teardown runs its afterRun. Any failure sets isFailing so other threads abort.
     */
    PlatformForkJoinPoolMax_jmhType _jmh_tryInit_platformForkJoinPoolMax(InfraControl control) throws Throwable {
        PlatformForkJoinPoolMax_jmhType val = platformForkJoinPoolMax;
        if (val != null) {
            return val;
        }
        synchronized(getClass()) {
            try {
                if (control.isFailing) throw new FailureAssistException();
                val = platformForkJoinPoolMax;
                if (val != null) {
                    return val;
                }
                val = new PlatformForkJoinPoolMax_jmhType();
                val.readyTrial = true;
                platformForkJoinPoolMax = val;
                return val;
            } catch (Throwable t) {
                control.isFailing = true;
                throw t;
            }
        }
    }

    /**
     * This state is per instance and built without a lock. The "backoff" parameter is a string
     * parsed by Integer.valueOf, so a non-integer value throws NumberFormatException. setup
     * receives threadParams, so init must have run first.
     */
    SubmitCPUMes_jmhType _jmh_tryInit_submitCPUMes(InfraControl control) throws Throwable {
        if (control.isFailing) throw new FailureAssistException();
        SubmitCPUMes_jmhType val = submitCPUMes;
        if (val == null) {
            val = new SubmitCPUMes_jmhType();
            // inject the @Param value into the benchmark's private field
            Field f = SubmitCPUMes.class.getDeclaredField("backoff");
            f.setAccessible(true);
            f.set(val, Integer.valueOf(control.getParam("backoff")));
            val.setup(threadParams);
            submitCPUMes = val;
        }
        return val;
    }

}
