/*
 * Runs the benchmark method platformFJPPerTaskLatch on a per-thread SubmitOriginal1_jmhType under
 * four JMH measurement modes: throughput, average time, sampled time and single shot. Each mode's
 * entry method refreshes parameters through init and gets the per-thread state and the shared
 * PlatformForkJoinPoolMax_jmhType from the lazy _jmh_tryInit_ helpers. It then runs warmup calls,
 * hands the timed loop to a static stub, runs warmdown calls, and on the last iteration tears the
 * shared state down. The shared state sits in a static volatile field guarded by the class lock,
 * so all instances use one object, while the per-thread state sits in an instance field. Setup on
 * the per-thread object runs before every benchmark call, and every stub keeps that setup out of
 * the measured time.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitOriginal1;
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
 * Instance fields hold one thread's parameters, blackhole, notify control and per-thread state;
 * the single static field is what all instances share.
 */
public final class SubmitOriginal1_platformFJPPerTaskLatch_jmhTest {
    byte p00; byte p01; byte p02; byte p03; byte p04; byte p05; byte p06; byte p07;
    byte p08; byte p09; byte p0a; byte p0b; byte p0c; byte p0d; byte p0e; byte p0f;
    long p10; long p11; long p12; long p13; long p14; long p15; long p16; long p17;
    long p18; long p19; long p1a; long p1b; long p1c; long p1d; long p1e; long p1f;
    long p20; long p21; long p22; long p23; long p24; long p25; long p26; long p27;
    long p28; long p29; long p2a; long p2b; long p2c; long p2d; long p2e; long p2f;

    /**
     * The string the Blackhole constructor checks; evaporate checks another one.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

    // initializers
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    /**
     * Created at most once per instance by init and reused across later entry calls; every entry
     * method calls evaporate on it just before returning its results.
     */
    Blackhole blackhole;

    // control elements
    Control notifyControl;

    // state shared by all benchmark threads
    static volatile PlatformForkJoinPoolMax_jmhType f_platformforkjoinpoolmax1_G;

    // per-thread state
    SubmitOriginal1_jmhType f_submitoriginal10_0;

    /**
     * The parameters are copied from the control on every entry call, so a reused instance sees
     * the current iteration's values. The null check keeps an existing blackhole rather than
     * building a new one each iteration.
     */
    void init(InfraControl control, ThreadParams threadParams) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = threadParams;
        if (blackhole == null) {
            blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }

    /**
     * Warmup and warmdown calls are counted only into allOps, and the stub records the measured
     * count and time. The primary ThroughputResult is built from measuredOps and res.getTime() in
     * the benchmark's time unit.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        // Only threads with subgroup index 0 go on; any other thread fails before it touches
        // either state object.
        if (threadParams.getSubgroupIndex() != 0) {
            // Swallow excessive threads (example: asymmetric benchmarks)
            throw new IllegalStateException();
        }

        RawResults res = new RawResults();

        // The per-thread helper checks isFailing on every call, so a thread that starts after
        // another thread failed stops here with FailureAssistException.
        SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);

        // The shared helper checks isFailing only when it has to create the instance; a thread
        // that finds one already published gets it back without that check.
        PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);


        // preSetup runs after both state objects exist and before the warmup handshake begins.
        control.preSetup();

        // warmup
        control.announceWarmupReady();
        // These calls are never timed; they only add to allOps, which later feeds the total but
        // not the measured count.
        while (control.warmupShouldWait) {
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            // When the control sets shouldYield, the loop gives up the CPU between calls.
            if (control.shouldYield) Thread.yield();
            res.allOps++;
        }

        // special edge for notifying control about start
        notifyControl.startMeasurement = true;
        // The stub loops until control.isDone and fills res with the start and stop stamps, the
        // real time and the measured count; the notifyControl flags are set around it.
        platformFJPPerTaskLatch_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_platformforkjoinpoolmax1_G, l_submitoriginal10_0);
        // special edge for notifying control about stop
        notifyControl.stopMeasurement = true;

        // Warmdown keeps calling the benchmark until warmdownShouldWait clears, so the call load
        // continues while measurement ends elsewhere.
        control.announceWarmdownReady();
        try {
            while (control.warmdownShouldWait) {
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            if (control.shouldYield) Thread.yield();
            res.allOps++;
            }
        } catch (Throwable t) {
            // An InterruptedException from warmdown is swallowed so this thread still reaches
            // preTearDown and trial teardown; any other throwable is rethrown.
            if (!(t instanceof InterruptedException)) {
                throw t;
            }
        }

        control.preTearDown();

        // Trial teardown runs only on the last iteration. The one thread that wins the
        // compareAndSet of the mutex from 0 to 1 calls afterRun on the shared state if readyTrial
        // is still set, then clears readyTrial so a later winner does not repeat it. Any throwable
        // marks the control failing, and the finally releases the mutex back to 0 either way.
        if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                try {
                    // If the run is already failing, the winner skips afterRun; the catch below
                    // marks failure again and rethrows.
                    if (control.isFailing) throw new FailureAssistException();
                    if (l_platformforkjoinpoolmax1_G.readyTrial) {
                        l_platformforkjoinpoolmax1_G.afterRun();
                        l_platformforkjoinpoolmax1_G.readyTrial = false;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                }
            } else {
                // Threads that lose the race wait for the winner to release the mutex, sleeping 1,
                // 2, 4, … ms up to 1024 ms; after ten sleeps the delay stays at 1024. They stop
                // with FailureAssistException if the run fails, or with InterruptedException if
                // interrupted, and Thread.interrupted clears the flag.
                long backoff = 1;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                    Thread.sleep(backoff);
                    backoff = Math.min(1024, backoff * 2);
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // Every thread clears the shared reference under the class lock that the shared helper
            // also takes, so a later trial builds a fresh shared instance; clearing the per-thread
            // field likewise makes the next per-thread helper call build a new one.
            synchronized (getClass()) {
                f_platformforkjoinpoolmax1_G = null;
            }
            this.f_submitoriginal10_0 = null;
        }

        // allOps becomes warmup plus warmdown plus measured calls, and both counts are then
        // multiplied by opsPerInvocation and divided by batchSize. For example, 200 unmeasured and
        // 1000 measured calls with 2 ops per invocation and batch size 1 give allOps 2400 and
        // measuredOps 2000.
        res.allOps += res.measuredOps;
        int batchSize = iterationParams.getBatchSize();
        int opsPerInv = benchmarkParams.getOpsPerInvocation();
        res.allOps *= opsPerInv;
        res.allOps /= batchSize;
        res.measuredOps *= opsPerInv;
        res.measuredOps /= batchSize;

        BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);

        results.add(new ThroughputResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));

        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");


        return results;
    }

    /**
     * The do-while makes at least one measured call even if isDone is already set. realTime adds
     * up only the spans around the benchmark call, leaving out setup, while startTime and stopTime
     * bracket the whole loop, setup included.
     */
    public static void platformFJPPerTaskLatch_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            long time = System.nanoTime();
            l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            realTime += System.nanoTime() - time;
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Follows the throughput sequence step for step; only the primary result differs, an
     * AverageTimeResult built from the same measured count and time.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        // The same subgroup rule applies: in this mode too, threads outside subgroup 0 throw
        // before any state is created.
        if (threadParams.getSubgroupIndex() != 0) {
            // Swallow excessive threads (example: asymmetric benchmarks)
            throw new IllegalStateException();
        }

        RawResults res = new RawResults();

        SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);

        PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);


        control.preSetup();

        // warmup
        control.announceWarmupReady();
        while (control.warmupShouldWait) {
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            if (control.shouldYield) Thread.yield();
            res.allOps++;
        }

        // special edge for notifying control about start
        notifyControl.startMeasurement = true;
        // The average-time stub fills res the same way as the throughput stub; the mode differs
        // only in which result class reads res.
        platformFJPPerTaskLatch_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_platformforkjoinpoolmax1_G, l_submitoriginal10_0);
        // special edge for notifying control about stop
        notifyControl.stopMeasurement = true;

        control.announceWarmdownReady();
        try {
            while (control.warmdownShouldWait) {
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            if (control.shouldYield) Thread.yield();
            res.allOps++;
            }
        } catch (Throwable t) {
            // Interrupts during warmdown are absorbed here as well, so the last-iteration teardown
            // below still runs.
            if (!(t instanceof InterruptedException)) {
                throw t;
            }
        }

        control.preTearDown();

        if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (l_platformforkjoinpoolmax1_G.readyTrial) {
                        l_platformforkjoinpoolmax1_G.afterRun();
                        l_platformforkjoinpoolmax1_G.readyTrial = false;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                }
            } else {
                // A loser's total wait grows geometrically, 1 + 2 + 4 + … ms; once the cap is
                // reached, each further check of the mutex comes about a second apart.
                long backoff = 1;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                    Thread.sleep(backoff);
                    backoff = Math.min(1024, backoff * 2);
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            synchronized (getClass()) {
                f_platformforkjoinpoolmax1_G = null;
            }
            this.f_submitoriginal10_0 = null;
        }

        // With batch size 1 and one op per invocation, both counts pass through the scaling
        // unchanged.
        res.allOps += res.measuredOps;
        int batchSize = iterationParams.getBatchSize();
        int opsPerInv = benchmarkParams.getOpsPerInvocation();
        res.allOps *= opsPerInv;
        res.allOps /= batchSize;
        res.measuredOps *= opsPerInv;
        res.measuredOps /= batchSize;

        BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);

        results.add(new AverageTimeResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));

        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");


        return results;
    }

    /**
     * The loop body and recorded fields are identical to the throughput stub.
     */
    public static void platformFJPPerTaskLatch_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            long time = System.nanoTime();
            l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            realTime += System.nanoTime() - time;
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Instead of one total, the stub fills a SampleBuffer with per-batch latencies, and that
     * buffer becomes the primary result.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() != 0) {
            // Swallow excessive threads (example: asymmetric benchmarks)
            throw new IllegalStateException();
        }

        RawResults res = new RawResults();

        SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);

        PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);


        control.preSetup();

        control.announceWarmupReady();
        // warmup
        while (control.warmupShouldWait) {
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            if (control.shouldYield) Thread.yield();
            res.allOps++;
        }

        // The sample budget is 20 per millisecond of iteration duration; for example, a 1000 ms
        // iteration gives targetSamples 20000. The product is taken as a long before the cast to
        // int.
        int targetSamples = (int) (20 * control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS));
        int batchSize = iterationParams.getBatchSize();
        int opsPerInv = benchmarkParams.getOpsPerInvocation();

        // A fresh buffer per call means samples never carry over from one iteration to the next.
        SampleBuffer buffer = new SampleBuffer();
        // special edge for notifying control about start
        notifyControl.startMeasurement = true;
        // This stub gets the buffer, the sample budget, opsPerInv and batchSize, and it records
        // measuredOps as a count of batches rather than single calls.
        platformFJPPerTaskLatch_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_platformforkjoinpoolmax1_G, l_submitoriginal10_0);
        // special edge for notifying control about stop
        notifyControl.stopMeasurement = true;

        control.announceWarmdownReady();
        try {
            while (control.warmdownShouldWait) {
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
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
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (l_platformforkjoinpoolmax1_G.readyTrial) {
                        l_platformforkjoinpoolmax1_G.afterRun();
                        l_platformforkjoinpoolmax1_G.readyTrial = false;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                }
            } else {
                long backoff = 1;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                    Thread.sleep(backoff);
                    backoff = Math.min(1024, backoff * 2);
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            synchronized (getClass()) {
                f_platformforkjoinpoolmax1_G = null;
            }
            this.f_submitoriginal10_0 = null;
        }

        // measuredOps counts batches here, so it is multiplied by batchSize before joining allOps,
        // which counts single warmup and warmdown calls; only allOps is then divided by batchSize.
        // Example: 100 unmeasured calls and 50 batches of 4 with opsPerInv 1 give allOps (100 +
        // 200) / 4 = 75 and measuredOps 50.
        res.allOps += res.measuredOps * batchSize;
        res.allOps *= opsPerInv;
        res.allOps /= batchSize;
        res.measuredOps *= opsPerInv;


        BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);

        // The primary result comes from the buffer alone; the times in res do not feed it.
        results.add(new SampleTimeResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", buffer, benchmarkParams.getTimeUnit()));

        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");


        return results;
    }

    /**
     * rnd is seeded from the clock and decides which batches get timed into the buffer; realTime
     * and the batch count cover every batch.
     */
    public static void platformFJPPerTaskLatch_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long realTime = 0;
        long operations = 0;
        int rnd = (int) System.nanoTime();
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;
        do {
            long curTime = System.nanoTime();
            // Each batch advances rnd by one linear congruential step, and a batch is sampled when
            // rnd & rndMask is zero; since rndMask starts at 0, every batch is sampled at first.
            rnd = (rnd*1664525 + 1013904223);
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }
            // Each pass runs batchSize calls. If volatileSpoiler is set, the stub returns at once,
            // without storing realTime or measuredOps.
            for (int b = 0; b < batchSize; b++) {
                if (control.volatileSpoiler) return;
                // Setup runs before each invocation; its time is kept out of the timed spans.
                long setupStart = System.nanoTime();
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                long setupTime = System.nanoTime() - setupStart;
                curTime += setupTime;
                time += setupTime;
                l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            }
            if (sample) {
                // The stored value is the batch's elapsed time less setup, divided by opsPerInv
                // rather than batchSize: a batch of 4 calls taking 800 ns with opsPerInv 2 stores
                // 400.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // Because of the post-increment, halving fires when currentStride was
                // targetSamples + 1, that is after targetSamples + 2 samples since the last reset.
                // The buffer is then halved and the mask gains a low bit (0, 1, 3, 7 …), so about
                // half, then a quarter, then an eighth of batches are sampled from then on.
                if (currentStride++ > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }
            // curTime was pushed forward by each setup span, so realTime also leaves out setup; it
            // is added for every batch, sampled or not.
            realTime += System.nanoTime() - curTime;
            operations++;
        } while(!control.isDone);
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * No warmup or warmdown loop runs: one pass of batchSize calls is timed, and the reported
     * operation count ignores how many calls were made.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() != 0) {
            // Swallow excessive threads (example: asymmetric benchmarks)
            throw new IllegalStateException();
        }

        SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);

        PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);


        control.preSetup();

        // res is created only after preSetup in this mode, and only the stub writes to it.
        RawResults res = new RawResults();

        int batchSize = iterationParams.getBatchSize();
        // special edge for notifying control about start
        notifyControl.startMeasurement = true;
        platformFJPPerTaskLatch_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, l_platformforkjoinpoolmax1_G, l_submitoriginal10_0);

        control.preTearDown();

        if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (l_platformforkjoinpoolmax1_G.readyTrial) {
                        l_platformforkjoinpoolmax1_G.afterRun();
                        l_platformforkjoinpoolmax1_G.readyTrial = false;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                }
            } else {
                long backoff = 1;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                    Thread.sleep(backoff);
                    backoff = Math.min(1024, backoff * 2);
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            synchronized (getClass()) {
                f_platformforkjoinpoolmax1_G = null;
            }
            this.f_submitoriginal10_0 = null;
        }

        // totalOps is just opsPerInvocation: with batch size 10 and opsPerInv 1, both the all and
        // measured counts are still 1.
        long totalOps = benchmarkParams.getOpsPerInvocation();

        BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);

        results.add(new SingleShotResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));

        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");


        return results;
    }

    /**
     * There is no isDone check; the loop makes exactly batchSize calls unless volatileSpoiler is
     * set, in which case it returns before stopTime and realTime are stored. With batchSize 0 no
     * call is made and realTime stays 0.
     */
    public static void platformFJPPerTaskLatch_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long realTime = 0;
        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; b++) {
            if (control.volatileSpoiler) return;
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            long time = System.nanoTime();
            l_submitoriginal10_0.platformFJPPerTaskLatch(l_platformforkjoinpoolmax1_G);
            realTime += System.nanoTime() - time;
        }
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }

    /**
     * Lazily builds the single shared instance with double-checked locking. The unlocked read
     * returns an existing instance without taking the lock; otherwise the class lock serializes
     * creators, and the second read inside it prevents a second construction. Any throwable here,
     * including one for a run that is already failing, sets isFailing and is rethrown.
     */
    PlatformForkJoinPoolMax_jmhType _jmh_tryInit_f_platformforkjoinpoolmax1_G(InfraControl control) throws Throwable {
        PlatformForkJoinPoolMax_jmhType val = f_platformforkjoinpoolmax1_G;
        if (val != null) {
            return val;
        }
        synchronized (getClass()) {
            try {
                if (control.isFailing) throw new FailureAssistException();
                val = f_platformforkjoinpoolmax1_G;
                if (val != null) {
                    return val;
                }
                val = new PlatformForkJoinPoolMax_jmhType();
                // readyTrial is set before the volatile field is written, so a thread that picks
                // up the instance through the unlocked read never sees it unmarked; the mark tells
                // teardown that afterRun is still owed.
                val.readyTrial = true;
                f_platformforkjoinpoolmax1_G = val;
                return val;
            } catch (Throwable t) {
                control.isFailing = true;
                throw t;
            }
        }
    }

    /**
     * The per-thread instance is built once and cached until last-iteration teardown clears it.
     * doSleep comes from the run's parameter string through Boolean.valueOf, so only a
     * case-insensitive "true" yields true, and anything else, null included, yields false.
     */
    SubmitOriginal1_jmhType _jmh_tryInit_f_submitoriginal10_0(InfraControl control) throws Throwable {
        if (control.isFailing) {
            throw new FailureAssistException();
        }
        SubmitOriginal1_jmhType val = this.f_submitoriginal10_0;
        if (val == null) {
            val = new SubmitOriginal1_jmhType();
            // set the doSleep field from the run's parameters
            Field f;
            // The field is looked up on SubmitOriginal1 and made accessible before being written
            // into the new object; if the field is absent, getDeclaredField throws
            // NoSuchFieldException to the caller.
            f = SubmitOriginal1.class.getDeclaredField("doSleep");
            f.setAccessible(true);
            f.set(val, Boolean.valueOf(control.getParam("doSleep")));
            // The cache is written only after the reflective set succeeds, so a failure leaves the
            // field null and the next call tries again.
            this.f_submitoriginal10_0 = val;
        }
        return val;
    }

}
