/*
 * Drives SubmitOriginal.threadPool under four benchmark modes: throughput, average time, sample
 * time and single-shot time. Each mode's public method acts only for subgroup 0. It fetches one
 * state object that all threads share through tryInitState, runs untimed invocations until warmup
 * is released, and hands the timed loop to a static stub. It then runs untimed warmdown
 * invocations and scales the raw counts into a result. Every invocation goes through the same
 * three steps: a compare-and-set guarded setup when the state's readyInvocation flag is clear, the
 * threadPool call, and a guarded clear of that flag. Any exception sets control.isFailing, so
 * threads spinning on a guard abort with FailureAssistException.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitOriginal;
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
 * Each benchmark thread has its own instance, holding that thread's parameters and blackhole,
 * which init refreshes at the start of each mode method; only the static cachedState is shared
 * across instances.
 */
public final class SubmitOriginal_threadPool_jmhTest {

    /**
     * Sixteen byte fields followed by thirty-two long fields add 272 bytes of fields to each
     * instance; no method here reads or writes them.
     */
    byte  padding00;
    byte  padding01;
    byte  padding02;
    byte  padding03;
    byte  padding04;
    byte  padding05;
    byte  padding06;
    byte  padding07;
    byte  padding08;
    byte  padding09;
    byte  padding0a;
    byte  padding0b;
    byte  padding0c;
    byte  padding0d;
    byte  padding0e;
    byte  padding0f;
    long  padding10;
    long  padding11;
    long  padding12;
    long  padding13;
    long  padding14;
    long  padding15;
    long  padding16;
    long  padding17;
    long  padding18;
    long  padding19;
    long  padding1a;
    long  padding1b;
    long  padding1c;
    long  padding1d;
    long  padding1e;
    long  padding1f;
    long  padding20;
    long  padding21;
    long  padding22;
    long  padding23;
    long  padding24;
    long  padding25;
    long  padding26;
    long  padding27;
    long  padding28;
    long  padding29;
    long  padding2a;
    long  padding2b;
    long  padding2c;
    long  padding2d;
    long  padding2e;
    long  padding2f;

    /**
     * The constant handed to the Blackhole constructor; evaporate checks another string.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

    /**
     * init copies these from the InfraControl on every mode call, so they always reflect the
     * iteration being run.
     */
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    /**
     * Created on the first init of this instance and reused for every later iteration; it is the
     * blackhole passed to state.setup.
     */
    Blackhole blackhole;
    Control notifyControl;
    /**
     * Shared by all instances and threads. It is volatile so the unlocked read in tryInitState
     * sees a fully built state, and it is reset to null under the class lock on the last
     * iteration.
     */
    static volatile SubmitOriginal_jmhType cachedState;

    /**
     * Must run before anything else in a mode method, because the stubs and setup calls read these
     * fields; the null check keeps one Blackhole per instance across iterations.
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
     * Produces a ThroughputResult from the measured phase only; warmup and warmdown invocations
     * are added to allOps but never to measuredOps.
     */
    public BenchmarkTaskResult threadPool_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        // Only subgroup 0 is handled; any other index reaches the IllegalStateException in the
        // else branch.
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            // Must precede preSetup and the warmup loop, since both work on this shared state.
            SubmitOriginal_jmhType state = tryInitState(control);
            control.preSetup();
            {
                control.announceWarmupReady();
                // Untimed invocations keep this thread busy while control.warmupShouldWait stays
                // true; each pass adds 1 to allOps.
                while (control.warmupShouldWait) {
                    // Winning the 0-to-1 swap gives this thread the sole right to run setup. Setup
                    // runs only while readyInvocation is false, so among threads sharing the
                    // state, the first winner after the flag was cleared does the work and later
                    // winners skip it.
                    if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                        try {
                            // Checked inside the guard so that a failure raised by another thread
                            // stops this one before it touches the state.
                            if (control.isFailing) throw new FailureAssistException();
                            if (!state.readyInvocation) {
                                state.setup(benchmarkParams, blackhole);
                                state.readyInvocation = true;
                            }
                        } catch (Throwable t) {
                            // Publishing the failure lets other threads in their spin loops throw
                            // FailureAssistException rather than keep waiting on a broken state.
                            control.isFailing = true;
                            throw t;
                        }finally {
                            // Released in finally so the guard returns to 0 even when setup
                            // throws.
                            SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                        }
                    } else {
                        // A losing thread busy-waits until the holder releases the guard, so it
                        // never calls threadPool while setup is still in progress; a failure flag
                        // or an interrupt ends the wait with an exception.
                        while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                            if (control.isFailing) throw new FailureAssistException();
                            if (Thread.interrupted()) throw new InterruptedException();
                        }
                    }
                    {
                        state.threadPool();
                    }
                    // The tear-down guard only clears readyInvocation, which makes setup run again
                    // before the next invocation; no tear-down method is called.
                    if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                        try {
                            if (control.isFailing) throw new FailureAssistException();
                            if (state.readyInvocation) {
                                state.readyInvocation = false;
                            }
                        } catch (Throwable throwable) {
                            control.isFailing = true;
                            throw throwable;
                        }finally {
                            SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                            if (control.isFailing) throw new FailureAssistException();
                            if (Thread.interrupted()) throw new InterruptedException();
                        }
                    }
                    // When control.shouldYield is set, the thread gives up the CPU between untimed
                    // invocations.
                    if (control.shouldYield) Thread.yield();
                    res.allOps += 1.0;
                }
            }
            // These flags on the notify Control bracket the measured phase, set just before and
            // just after the stub.
            notifyControl.startMeasurement = true;
            {
                // The stub fills res.startTime, stopTime, realTime and measuredOps; warmup counts
                // stay in allOps.
                threadPool_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, state);
            }
            notifyControl.stopMeasurement = true;
            {
                // Warmdown mirrors warmup: it runs untimed invocations while
                // control.warmdownShouldWait holds and counts them into allOps.
                control.announceWarmdownReady();
                try {
                    while (control.warmdownShouldWait) {
                        if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                            try {
                                if (control.isFailing) throw new FailureAssistException();
                                if (!state.readyInvocation) {
                                    state.setup(benchmarkParams, blackhole);
                                    state.readyInvocation = true;
                                }
                            } catch (Throwable t) {
                                control.isFailing = true;
                                throw t;
                            }finally {
                                SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                            }
                        } else {
                            while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                                if (control.isFailing) throw new FailureAssistException();
                                if (Thread.interrupted()) throw new InterruptedException();
                            }
                        }
                        {
                            state.threadPool();
                        }
                        if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                            try {
                                if (control.isFailing) throw new FailureAssistException();
                                if (state.readyInvocation) {
                                    state.readyInvocation = false;
                                }
                            } catch (Throwable throwable) {
                                control.isFailing = true;
                                throw throwable;
                            }finally {
                                SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                            }
                        } else {
                            while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                                if (control.isFailing) throw new FailureAssistException();
                                if (Thread.interrupted()) throw new InterruptedException();
                            }
                        }
                        if (control.shouldYield) Thread.yield();
                        res.allOps += 1.0;
                    }
                } catch (Throwable e) {
                    // An InterruptedException from a spin loop ends warmdown quietly so the
                    // measured result is still returned; any other throwable propagates.
                    if (!(e instanceof InterruptedException)) throw e;
                }
            }
            control.preTearDown();
            // On the last iteration the shared state is dropped under the same class lock that
            // tryInitState uses, so the next call builds a new state with its parameters read
            // again.
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    cachedState = null;
                }
            }
            // The measured count is added to the untimed count, then both totals are multiplied by
            // opsPerInvocation and divided by batch size. Example: measuredOps 1000, untimed 40,
            // opsPerInv 4, batchSize 2 give allOps (40 + 1000) * 4 / 2 = 2080 and measuredOps
            // 2000.
            res.allOps += res.measuredOps;
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            // The double totals are truncated to long for the task result.
            BenchmarkTaskResult results = new BenchmarkTaskResult(
                            (long) res.allOps, (long) res.measuredOps
            );
            // The throughput figure pairs the scaled measuredOps with the span from res.getTime(),
            // expressed in the benchmark's time unit.
            results.add(new ThroughputResult(ResultRole.PRIMARY, "threadPool",
                    res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException(); // should not reach here.
        }
    }

    /**
     * Loops until control.isDone, counting one operation per pass. startTime and stopTime bracket
     * the whole loop, while realTime sums only the threadPool calls and excludes setup and flag
     * clearing. Because the loop is do-while, at least one invocation runs even if isDone is
     * already set on entry.
     */
    public static void threadPool_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal_jmhType state) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (!state.readyInvocation) {
                        state.setup(benchmarkParams, blackhole);
                        state.readyInvocation = true;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                }finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // measurement batch
            long rt = System.nanoTime();
            state.threadPool();
            // Only the threadPool call itself adds to realTime.
            realTime += System.nanoTime() - rt;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (state.readyInvocation) {
                        state.readyInvocation = false;
                    }
                } catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // Each pass counts as one operation; scaling by opsPerInvocation and batch size
            // happens in the caller.
            operations += 1L;
        } while (!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Runs the same phases, reset and scaling as the throughput method; only the result built from
     * the counts differs, here an AverageTimeResult.
     */
    public BenchmarkTaskResult threadPool_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitOriginal_jmhType state = tryInitState(control);
            control.preSetup();
            {
                control.announceWarmupReady();
                // Same untimed warmup as in throughput mode; its passes count toward allOps only.
                while (control.warmupShouldWait) {
                    if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                        try {
                            if (control.isFailing) throw new FailureAssistException();
                            if (!state.readyInvocation) {
                                state.setup(benchmarkParams, blackhole);
                                state.readyInvocation = true;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        }finally {
                            SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                            if (control.isFailing) throw new FailureAssistException();
                            if (Thread.interrupted()) throw new InterruptedException();
                        }
                    }
                    {
                        state.threadPool();
                    }
                    if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                        try {
                            if (control.isFailing) throw new FailureAssistException();
                            if (state.readyInvocation) {
                                state.readyInvocation = false;
                            }
                        } catch (Throwable throwable) {
                            control.isFailing = true;
                            throw throwable;
                        }finally {
                            SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                            if (control.isFailing) throw new FailureAssistException();
                            if (Thread.interrupted()) throw new InterruptedException();
                        }
                    }
                    if (control.shouldYield) Thread.yield();
                    res.allOps += 1.0;
                }
            }
            // Measured phase, bracketed by the notify flags as in throughput mode.
            notifyControl.startMeasurement = true;
            {
                threadPool_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, state);
            }
            notifyControl.stopMeasurement = true;
            {
                // Untimed warmdown while control.warmdownShouldWait holds; an interrupt ends it
                // without failing the iteration.
                control.announceWarmdownReady();
                try {
                    while (control.warmdownShouldWait) {
                        if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                            try {
                                if (control.isFailing) throw new FailureAssistException();
                                if (!state.readyInvocation) {
                                    state.setup(benchmarkParams, blackhole);
                                    state.readyInvocation = true;
                                }
                            } catch (Throwable t) {
                                control.isFailing = true;
                                throw t;
                            }finally {
                                SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                            }
                        } else {
                            while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                                if (control.isFailing) throw new FailureAssistException();
                                if (Thread.interrupted()) throw new InterruptedException();
                            }
                        }
                        {
                            state.threadPool();
                        }
                        if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                            try {
                                if (control.isFailing) throw new FailureAssistException();
                                if (state.readyInvocation) {
                                    state.readyInvocation = false;
                                }
                            } catch (Throwable throwable) {
                                control.isFailing = true;
                                throw throwable;
                            }finally {
                                SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                            }
                        } else {
                            while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                                if (control.isFailing) throw new FailureAssistException();
                                if (Thread.interrupted()) throw new InterruptedException();
                            }
                        }
                        if (control.shouldYield) Thread.yield();
                        res.allOps += 1.0;
                    }
                } catch (Throwable e) {
                    // Interrupts are absorbed here so the already measured numbers are still
                    // reported.
                    if (!(e instanceof InterruptedException)) throw e;
                }
            }
            // The shared state is released before the counts are scaled, and only on the last
            // iteration.
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    cachedState = null;
                }
            }
            // Same scaling as throughput mode: measuredOps 300, untimed 20, opsPerInv 1 and
            // batchSize 1 give allOps 320 and measuredOps 300.
            res.allOps += res.measuredOps;
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult(
                            (long) res.allOps, (long) res.measuredOps
            );
            // The average time is derived from the scaled measuredOps and res.getTime(), in the
            // benchmark's time unit.
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "threadPool",
                    res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException(); // should not reach here.
        }
    }

    /**
     * Runs the same loop as the throughput stub and fills the same RawResults fields; the two
     * modes differ only in what the caller builds from them.
     */
    public static void threadPool_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal_jmhType state) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (!state.readyInvocation) {
                        state.setup(benchmarkParams, blackhole);
                        state.readyInvocation = true;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                }finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // measurement batch
            long rt = System.nanoTime();
            state.threadPool();
            realTime += System.nanoTime() - rt;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (state.readyInvocation) {
                        state.readyInvocation = false;
                    }
                } catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            operations += 1L;
        } while (!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Samples batch durations into a SampleBuffer instead of using one overall span; warmup,
     * warmdown and state reset follow the other modes.
     */
    public BenchmarkTaskResult threadPool_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitOriginal_jmhType state = tryInitState(control);
            control.preSetup();
            {
                control.announceWarmupReady();
                // Same untimed warmup as the other modes.
                while (control.warmupShouldWait) {
                    if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                        try {
                            if (control.isFailing) throw new FailureAssistException();
                            if (!state.readyInvocation) {
                                state.setup(benchmarkParams, blackhole);
                                state.readyInvocation = true;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        }finally {
                            SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                            if (control.isFailing) throw new FailureAssistException();
                            if (Thread.interrupted()) throw new InterruptedException();
                        }
                    }
                    {
                        state.threadPool();
                    }
                    if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                        try {
                            if (control.isFailing) throw new FailureAssistException();
                            if (state.readyInvocation) {
                                state.readyInvocation = false;
                            }
                        } catch (Throwable throwable) {
                            control.isFailing = true;
                            throw throwable;
                        }finally {
                            SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                            if (control.isFailing) throw new FailureAssistException();
                            if (Thread.interrupted()) throw new InterruptedException();
                        }
                    }
                    if (control.shouldYield) Thread.yield();
                    res.allOps += 1.0;
                }
            }
            // The sample budget is 20 per millisecond of iteration duration, so a 1000 ms
            // iteration allows 20000 samples before the stub starts thinning them.
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            // Holds the per-batch timings that become the primary result; the stub halves it
            // whenever it outgrows the budget.
            SampleBuffer buffer = new SampleBuffer();
            notifyControl.startMeasurement = true;
            {
                // batchSize and opsPerInv are read before the stub because it uses them for every
                // batch and sample.
                threadPool_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, state);
            }
            notifyControl.stopMeasurement = true;
            {
                control.announceWarmdownReady();
                try {
                    // Untimed warmdown, counted per invocation into allOps, while
                    // control.warmdownShouldWait holds.
                    while (control.warmdownShouldWait) {
                        if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                            try {
                                if (control.isFailing) throw new FailureAssistException();
                                if (!state.readyInvocation) {
                                    state.setup(benchmarkParams, blackhole);
                                    state.readyInvocation = true;
                                }
                            } catch (Throwable t) {
                                control.isFailing = true;
                                throw t;
                            }finally {
                                SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                            }
                        } else {
                            while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                                if (control.isFailing) throw new FailureAssistException();
                                if (Thread.interrupted()) throw new InterruptedException();
                            }
                        }
                        {
                            state.threadPool();
                        }
                        if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                            try {
                                if (control.isFailing) throw new FailureAssistException();
                                if (state.readyInvocation) {
                                    state.readyInvocation = false;
                                }
                            } catch (Throwable throwable) {
                                control.isFailing = true;
                                throw throwable;
                            }finally {
                                SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                            }
                        } else {
                            while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                                if (control.isFailing) throw new FailureAssistException();
                                if (Thread.interrupted()) throw new InterruptedException();
                            }
                        }
                        if (control.shouldYield) Thread.yield();
                        res.allOps += 1.0;
                    }
                } catch (Throwable e) {
                    // Only InterruptedException is swallowed; any other failure still propagates.
                    if (!(e instanceof InterruptedException)) throw e;
                }
            }
            // The shared state is dropped after the last iteration, under the class lock.
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    cachedState = null;
                }
            }
            // Here measuredOps counts batches, so it is multiplied by batchSize before joining
            // allOps, and measuredOps itself is scaled by opsPerInv only. Example: 10 batches of
            // 5, 50 untimed invocations and opsPerInv 2 give allOps (50 + 50) * 2 / 5 = 40 and
            // measuredOps 20.
            res.allOps += res.measuredOps * batchSize;
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            BenchmarkTaskResult results = new BenchmarkTaskResult(
                            (long) res.allOps, (long) res.measuredOps
            );
            // The primary result comes from the buffer's samples, not from the counts above.
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "threadPool",
                    buffer, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException(); // should not reach here.
        }
    }

    /**
     * Each pass runs batchSize invocations and, when a pseudo-random test picks it, records the
     * batch's elapsed nanoseconds divided by opsPerInv. rndMask starts at 0, so every pass is
     * sampled at first. Each time the stride counter overruns targetSamples, the buffer is halved
     * and the mask gains a low bit (0, 1, 3, 7), so the test (rnd & rndMask) == 0 passes for about
     * half as many passes as before.
     */
    public static void threadPool_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, SubmitOriginal_jmhType state) throws Throwable {
        long realTime = 0;
        long operations = 0;
        // The seed is the low 32 bits of nanoTime, so the sampling pattern differs from run to
        // run.
        int rnd = (int) System.nanoTime();
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;
        do {
            long rt = System.nanoTime();
            // Integer overflow wraps, as intended. With an odd multiplier and an odd increment,
            // the lowest bit alternates on each step, so with mask 1 exactly every other pass is
            // sampled.
            rnd = (rnd * 1664525 + 1013904223);
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                // time is read only on sampled passes; its value on other passes is never used.
                time = System.nanoTime();
            }
            for (int b = 0; b < batchSize; b++) {
                // A set volatileSpoiler makes the stub return at once, without writing realTime or
                // measuredOps into result.
                if (control.volatileSpoiler) return;
                // Setup runs before each invocation; its time is kept out of the timed spans.
                long setupStart = System.nanoTime();
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (!state.readyInvocation) {
                            state.setup(benchmarkParams, blackhole);
                            state.readyInvocation = true;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    }finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                long setupTime = System.nanoTime() - setupStart;
                // Shifting both start marks forward by the setup time removes setup from the
                // timings; for example, a 3000 ns batch with 500 ns of setup records 2500 ns.
                rt += setupTime;
                time += setupTime;
                state.threadPool();
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (state.readyInvocation) {
                            state.readyInvocation = false;
                        }
                    } catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
            }
            if (sample) {
                // This is integer division by opsPerInv, so a 2500 ns batch with opsPerInv 2
                // records 1250; the batch time is not divided by batchSize.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // The post-increment compares the old count, so halving happens on the sample
                // taken when the counter already stands at targetSamples + 1; the counter then
                // restarts at 0.
                if (currentStride++ > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }
            // realTime covers the whole batch minus setup, including the tear-down guards and the
            // sampling work.
            realTime += System.nanoTime() - rt;
            // operations counts batches, not invocations; the caller multiplies it by batchSize.
            operations++;
        } while (!control.isDone);
        // startTime and stopTime are not set here; the sample-time method never calls
        // res.getTime().
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Runs one batch with no warmup or warmdown loops and reports a SingleShotResult over the span
     * res.getTime() gives for that batch.
     */
    public BenchmarkTaskResult threadPool_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            SubmitOriginal_jmhType state = tryInitState(control);
            control.preSetup();
            RawResults res = new RawResults();
            int batchSize = iterationParams.getBatchSize();
            notifyControl.startMeasurement = true;
            {
                threadPool_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, state);
            }
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    cachedState = null;
                }
            }
            // Both totals are just opsPerInvocation regardless of batch size; opsPerInv 3 with
            // batchSize 10 still reports 3.
            long totalOps = benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            results.add(new SingleShotResult(ResultRole.PRIMARY, "threadPool",
                    res.getTime(), totalOps, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException(); // should not reach here
        }
    }

    /**
     * Runs exactly batchSize invocations once, with no isDone check. startTime and stopTime
     * bracket the batch, and realTime sums only the threadPool calls. A batchSize of 0 runs
     * nothing, so the span is only the time between the two clock reads.
     */
    public static void threadPool_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, SubmitOriginal_jmhType state) throws Throwable {
        long realTime = 0;
        // record start time
        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; b++) {
            // Returns early when volatileSpoiler is set, leaving stopTime and realTime unset.
            if (control.volatileSpoiler) return;
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (!state.readyInvocation) {
                        state.setup(benchmarkParams, blackhole);
                        state.readyInvocation = true;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                }finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(state, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(state) == 1) {
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // Measurement
            long rt = System.nanoTime();
            state.threadPool();
            // Setup and flag clearing stay outside realTime, but they fall inside the
            // start-to-stop span.
            realTime += System.nanoTime() - rt;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(state, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
                    if (state.readyInvocation) {
                        state.readyInvocation = false;
                    }
                } catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(state, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(state) == 1) {
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
        }
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }

    // Lazily creates the shared benchmark state and injects the doSleep parameter.
    SubmitOriginal_jmhType tryInitState(InfraControl control) throws Throwable {
        // Fast path without the lock: once a state is published, every thread and iteration reuses
        // it until the last-iteration reset.
        SubmitOriginal_jmhType val = cachedState;
        if (val != null) {
            return val;
        }
        // The class monitor serializes creation with that reset. Reading cachedState again inside
        // the lock stops two threads that both missed the fast path from building two states.
        synchronized (this.getClass()) {
            try {
                // A failure already flagged by another thread aborts here, before any state is
                // built.
                if (control.isFailing) throw new FailureAssistException();
                val = cachedState;
                if (val != null) {
                    return val;
                }
                val = new SubmitOriginal_jmhType();
                // The field is looked up on SubmitOriginal and set on the new state object;
                // Field.set throws IllegalArgumentException if that object is not a
                // SubmitOriginal, and the catch below then flags the failure.
                Field f = SubmitOriginal.class.getDeclaredField("doSleep");
                f.setAccessible(true);
                // Boolean.valueOf on the parameter string yields true only for "true" in any
                // letter case; any other value gives false.
                f.set(val, Boolean.valueOf(control.getParam("doSleep")));
                // The state is marked trial-ready before it is published.
                val.readyTrial = true;
                // Published last, through the volatile field, so no thread can see a state whose
                // doSleep field is not yet set.
                cachedState = val;
                return val;
            } catch (Throwable t) {
                // Setting isFailing lets threads waiting on this lock, or spinning on a guard,
                // abort with FailureAssistException.
                control.isFailing = true;
                throw t;
            }
        }
    }
}
