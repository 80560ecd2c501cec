/*
 * Runs the benchmark method platformFJPPerTaskLatch on a SubmitOriginal_jmhType state in four
 * timing modes: throughput, average time, sampled latency and single shot. Each mode's entry
 * method binds run parameters through init and fetches two states that all threads share through
 * the tryInit methods. Most modes then run untimed warmup calls, hand the timed loop to a static
 * stub, run untimed warmdown calls, and on the last iteration tear the shared states down and
 * clear them. The shared states live in static volatile fields guarded by the class lock.
 * Per-invocation setup and teardown are serialized by compare-and-set mutexes, and any failure
 * sets control.isFailing so threads waiting on a mutex abort instead of spinning forever.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitOriginal;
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
 * Instance fields hold the parameters and Blackhole bound by init, while the two static fields
 * hold state that every instance of this class shares.
 */
public final class SubmitOriginal_platformFJPPerTaskLatch_jmhTest {
    byte i00;
    byte i01;
    byte i02;
    byte i03;
    byte i04;
    byte i05;
    byte i06;
    byte i07;
    byte i08;
    byte i09;
    byte i0a;
    byte i0b;
    byte i0c;
    byte i0d;
    byte i0e;
    byte i0f;
    long l10;
    long l11;
    long l12;
    long l13;
    long l14;
    long l15;
    long l16;
    long l17;
    long l18;
    long l19;
    long l1a;
    long l1b;
    long l1c;
    long l1d;
    long l1e;
    long l1f;
    long l20;
    long l21;
    long l22;
    long l23;
    long l24;
    long l25;
    long l26;
    long l27;
    long l28;
    long l29;
    long l2a;
    long l2b;
    long l2c;
    long l2d;
    long l2e;
    long l2f;
    /**
     * Challenge text that the Blackhole constructor checks; evaporate checks another one.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";
    /**
     * The four parameter and control fields are overwritten from the InfraControl on every init
     * call, so each entry method sees the settings of the current iteration.
     */
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    /**
     * The Blackhole is built on the first init call and kept afterwards; each entry method passes
     * it to state setup and calls evaporate on it before returning.
     */
    Blackhole blackhole;
    Control notifyControl;
    /**
     * Created lazily by tryInitSharedPlatformForkJoinPoolMax and set back to null after the last
     * iteration, so a later trial starts from a new object; volatile lets the unlocked fast path
     * in the tryInit method see a fully published reference.
     */
    static volatile PlatformForkJoinPoolMax_jmhType sharedPlatformForkJoinPoolMax;
    /**
     * Created lazily by tryInitSharedSubmitOriginal with the doSleep parameter already injected,
     * and cleared after the last iteration in the same way as the pool state.
     */
    static volatile SubmitOriginal_jmhType sharedSubmitOriginal;

    /**
     * On every call the per-iteration parameters are copied from control, but the null check keeps
     * an existing Blackhole, so one instance reuses a single Blackhole across iterations.
     */
    void init(InfraControl control, ThreadParams threadParams) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = threadParams;
        if (this.blackhole == null) {
            this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }

    /**
     * Runs one throughput iteration for this thread and reports measured operations over the
     * stub's time span. res.allOps collects warmup and warmdown calls as well, so the task's total
     * count covers every call while only the stub's calls feed the score.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        // Only subgroup index 0 is accepted; any other index throws IllegalStateException before
        // anything is counted or set up.
        if (threadParams.getSubgroupIndex() != 0) {
            throw new IllegalStateException();
        }
        // allOps and measuredOps are doubles, so the later scaling by opsPerInv and batchSize
        // keeps fractional parts until the final cast to long.
        RawResults res = new RawResults();
        // Both shared states are fetched before preSetup; warmup, the timed stub and warmdown then
        // reuse these same two objects.
        SubmitOriginal_jmhType submitOriginalState = this.tryInitSharedSubmitOriginal(control);
        PlatformForkJoinPoolMax_jmhType poolState = this.tryInitSharedPlatformForkJoinPoolMax(control);
        control.preSetup();
        // After announcing readiness, this thread keeps calling the benchmark untimed for as long
        // as control.warmupShouldWait stays true.
        control.announceWarmupReady();
        while (control.warmupShouldWait) {
            // The thread whose compare-and-set moves the mutex from 0 to 1 runs setup, and the
            // finally block releases the mutex even when setup throws.
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    // readyInvocation stops setup from running twice for one invocation cycle: a
                    // thread taking the mutex after setup has already run sees true and skips it
                    // until teardown clears the flag.
                    if (!submitOriginalState.readyInvocation) {
                        submitOriginalState.setup(this.benchmarkParams, this.blackhole);
                        submitOriginalState.readyInvocation = true;
                    }
                }
                catch (Throwable throwable) {
                    // Marking the run as failing lets threads spinning on either mutex leave with
                    // FailureAssistException instead of waiting forever on a mutex that may never
                    // be released.
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                // A losing thread busy-spins until the winner releases the mutex and then proceeds
                // without running setup itself; the checks inside keep the spin from outliving a
                // failed or interrupted run.
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    // Thread.interrupted clears the interrupt flag while reporting it, and the
                    // waiter turns it into an InterruptedException.
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // Warmup calls are untimed and count only towards allOps.
            submitOriginalState.platformFJPPerTaskLatch(poolState);
            // Invocation teardown only clears readyInvocation, which makes the next cycle's setup
            // run again; it uses its own mutex with the same winner-runs, losers-spin pattern.
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (submitOriginalState.readyInvocation) {
                        submitOriginalState.readyInvocation = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // When the harness sets shouldYield, the thread gives up the CPU between warmup calls.
            if (control.shouldYield) {
                Thread.yield();
            }
            // Each warmup call adds exactly 1 to allOps, before the later scaling by opsPerInv and
            // batchSize.
            res.allOps += 1.0;
        }
        // The startMeasurement and stopMeasurement flags on notifyControl bracket the timed stub,
        // so code holding that Control can tell measured calls from untimed ones.
        this.notifyControl.startMeasurement = true;
        SubmitOriginal_platformFJPPerTaskLatch_jmhTest.platformFJPPerTaskLatch_thrpt_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, poolState, submitOriginalState);
        this.notifyControl.stopMeasurement = true;
        // Warmdown mirrors warmup: untimed calls go on while warmdownShouldWait is true, and each
        // one is counted into allOps.
        control.announceWarmdownReady();
        try {
            while (control.warmdownShouldWait) {
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!submitOriginalState.readyInvocation) {
                            submitOriginalState.setup(this.benchmarkParams, this.blackhole);
                            submitOriginalState.readyInvocation = true;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                submitOriginalState.platformFJPPerTaskLatch(poolState);
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (submitOriginalState.readyInvocation) {
                            submitOriginalState.readyInvocation = false;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                if (control.shouldYield) {
                    Thread.yield();
                }
                res.allOps += 1.0;
            }
        }
        catch (Throwable throwable) {
            // An InterruptedException raised in a spin wait ends warmdown quietly so that teardown
            // and result reporting still run; any other throwable is rethrown.
            if (!(throwable instanceof InterruptedException)) {
                throw throwable;
            }
        }
        control.preTearDown();
        // Trial-level teardown happens only on the last iteration; earlier iterations keep both
        // shared states alive for reuse.
        if (control.isLastIteration()) {
            // The thread that wins this mutex calls afterRun only while readyTrial is still set,
            // and then clears it, so a thread taking the mutex later finds nothing left to do.
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (poolState.readyTrial) {
                        poolState.afterRun();
                        poolState.readyTrial = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                }
            } else {
                // A losing thread waits with exponential backoff, sleeping 1, 2, 4 ms and so on up
                // to 1024 ms, which is reached after ten doublings and then held.
                long sleepTime = 1L;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                    Thread.sleep(sleepTime);
                    sleepTime = Math.min(1024L, sleepTime * 2L);
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // Clearing the static fields under the class lock, which is the same lock the tryInit
            // methods take, makes the next trial build new states instead of reusing torn-down
            // ones.
            synchronized (this.getClass()) {
                sharedPlatformForkJoinPoolMax = null;
            }
            synchronized (this.getClass()) {
                sharedSubmitOriginal = null;
            }
        }
        // The stub's measured count joins the warmup and warmdown count, and both totals are
        // multiplied by opsPerInvocation and divided by the batch size; for example, 1000 measured
        // calls with 4 ops per invocation and batch size 2 give 1000 * 4 / 2 = 2000 measured ops.
        res.allOps += res.measuredOps;
        int batchSize = this.iterationParams.getBatchSize();
        int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
        res.allOps *= opsPerInv;
        res.allOps /= batchSize;
        res.measuredOps *= opsPerInv;
        res.measuredOps /= batchSize;
        // The totals are truncated to long for the task result, while the throughput score uses
        // the double measuredOps over the stub's recorded time.
        BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
        results.add(new ThroughputResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
        return results;
    }

    /**
     * Timed loop that calls the benchmark until control.isDone turns true. The do-while runs at
     * least one call even if isDone is already set. startTime and stopTime span the whole loop,
     * setup and teardown included, while realTime sums only the spans around the benchmark call.
     */
    public static void platformFJPPerTaskLatch_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType poolState, SubmitOriginal_jmhType submitOriginalState) throws Throwable {
        long operations = 0L;
        long realTime = 0L;
        result.startTime = System.nanoTime();
        do {
            // Invocation setup repeats in the timed loop, so every measured call starts from a
            // freshly set-up state.
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!submitOriginalState.readyInvocation) {
                        submitOriginalState.setup(benchmarkParams, blackhole);
                        submitOriginalState.readyInvocation = true;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // t0 is read after setup and before the call, so setup and teardown stay out of
            // realTime.
            long t0 = System.nanoTime();
            submitOriginalState.platformFJPPerTaskLatch(poolState);
            realTime += System.nanoTime() - t0;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (submitOriginalState.readyInvocation) {
                        submitOriginalState.readyInvocation = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // The count stays in a local long and is written to result only after the loop ends.
            ++operations;
        } while (!control.isDone);
        // stopTime is read before the result fields are written, so those writes add nothing to
        // the measured span.
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Average-time iteration with the same phases, subgroup check and counting as the throughput
     * entry; only the result type differs, with AverageTimeResult deriving time per operation from
     * the same measured ops and time.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        if (threadParams.getSubgroupIndex() != 0) {
            throw new IllegalStateException();
        }
        RawResults res = new RawResults();
        SubmitOriginal_jmhType submitOriginalState = this.tryInitSharedSubmitOriginal(control);
        // The SubmitOriginal state is fetched first, as in every mode, so its doSleep field is set
        // before any warmup call runs.
        PlatformForkJoinPoolMax_jmhType poolState = this.tryInitSharedPlatformForkJoinPoolMax(control);
        control.preSetup();
        control.announceWarmupReady();
        // Warmup loop: setup, untimed call and teardown repeat while warmupShouldWait holds, each
        // pass adding 1 to allOps.
        while (control.warmupShouldWait) {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!submitOriginalState.readyInvocation) {
                        submitOriginalState.setup(this.benchmarkParams, this.blackhole);
                        submitOriginalState.readyInvocation = true;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // This call is untimed; only allOps grows.
            submitOriginalState.platformFJPPerTaskLatch(poolState);
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (submitOriginalState.readyInvocation) {
                        submitOriginalState.readyInvocation = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            if (control.shouldYield) {
                Thread.yield();
            }
            res.allOps += 1.0;
        }
        this.notifyControl.startMeasurement = true;
        // Only the calls made inside this stub are counted as measured; warmup and warmdown never
        // reach measuredOps.
        SubmitOriginal_platformFJPPerTaskLatch_jmhTest.platformFJPPerTaskLatch_avgt_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, poolState, submitOriginalState);
        this.notifyControl.stopMeasurement = true;
        control.announceWarmdownReady();
        try {
            // Warmdown calls keep the shared state cycling through setup and teardown after this
            // thread's measurement has stopped.
            while (control.warmdownShouldWait) {
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!submitOriginalState.readyInvocation) {
                            submitOriginalState.setup(this.benchmarkParams, this.blackhole);
                            submitOriginalState.readyInvocation = true;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                submitOriginalState.platformFJPPerTaskLatch(poolState);
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (submitOriginalState.readyInvocation) {
                            submitOriginalState.readyInvocation = false;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                if (control.shouldYield) {
                    Thread.yield();
                }
                res.allOps += 1.0;
            }
        }
        catch (Throwable throwable) {
            // Interruption during warmdown is absorbed so the iteration can still finish its
            // teardown and report.
            if (!(throwable instanceof InterruptedException)) {
                throw throwable;
            }
        }
        control.preTearDown();
        // On the final iteration each thread reaches this block, but the readyTrial flag inside
        // lets afterRun run only once.
        if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (poolState.readyTrial) {
                        poolState.afterRun();
                        poolState.readyTrial = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                }
            } else {
                // Backoff sequence for waiters: 1, 2, 4, 8 ms doubling, capped at 1024 ms, with
                // failure and interrupt checked after each sleep.
                long sleepTime = 1L;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                    Thread.sleep(sleepTime);
                    sleepTime = Math.min(1024L, sleepTime * 2L);
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // Both static references are dropped under the class lock, so tryInit in a following
            // trial will construct new objects.
            synchronized (this.getClass()) {
                sharedPlatformForkJoinPoolMax = null;
            }
            synchronized (this.getClass()) {
                sharedSubmitOriginal = null;
            }
        }
        res.allOps += res.measuredOps;
        int batchSize = this.iterationParams.getBatchSize();
        int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
        res.allOps *= opsPerInv;
        // With batchSize 1 and opsPerInv 1 the counts pass through unchanged; a batch size of 10
        // would divide both totals by 10.
        res.allOps /= batchSize;
        res.measuredOps *= opsPerInv;
        res.measuredOps /= batchSize;
        BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
        // AverageTimeResult receives the same measured ops and time span that the throughput mode
        // reports.
        results.add(new AverageTimeResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
        return results;
    }

    /**
     * Timed loop with the same shape as the throughput stub; the average is later derived from the
     * count and the start and stop times it records.
     */
    public static void platformFJPPerTaskLatch_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType poolState, SubmitOriginal_jmhType submitOriginalState) throws Throwable {
        long operations = 0L;
        long realTime = 0L;
        result.startTime = System.nanoTime();
        do {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!submitOriginalState.readyInvocation) {
                        submitOriginalState.setup(benchmarkParams, blackhole);
                        submitOriginalState.readyInvocation = true;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            long t0 = System.nanoTime();
            submitOriginalState.platformFJPPerTaskLatch(poolState);
            // Only the span around the benchmark call is added to realTime, not the setup or
            // teardown around it.
            realTime += System.nanoTime() - t0;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (submitOriginalState.readyInvocation) {
                        submitOriginalState.readyInvocation = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // Each completed call raises the count by one; the loop condition is checked only
            // after the call.
            ++operations;
        } while (!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Sampled-latency iteration: warmup and warmdown match the other modes, but the timed stub
     * records individual pass durations into a SampleBuffer, and that buffer becomes the score.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        if (threadParams.getSubgroupIndex() != 0) {
            throw new IllegalStateException();
        }
        RawResults res = new RawResults();
        SubmitOriginal_jmhType submitOriginalState = this.tryInitSharedSubmitOriginal(control);
        PlatformForkJoinPoolMax_jmhType poolState = this.tryInitSharedPlatformForkJoinPoolMax(control);
        control.preSetup();
        control.announceWarmupReady();
        // Warmup runs before targetSamples and the buffer are prepared, so none of its calls are
        // sampled.
        while (control.warmupShouldWait) {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!submitOriginalState.readyInvocation) {
                        submitOriginalState.setup(this.benchmarkParams, this.blackhole);
                        submitOriginalState.readyInvocation = true;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            submitOriginalState.platformFJPPerTaskLatch(poolState);
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (submitOriginalState.readyInvocation) {
                        submitOriginalState.readyInvocation = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            if (control.shouldYield) {
                Thread.yield();
            }
            res.allOps += 1.0;
        }
        // targetSamples is 20 per millisecond of iteration duration; a 1000 ms iteration aims for
        // 20000 samples before the sampler starts thinning. The cast to int truncates the long
        // product.
        int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
        int batchSize = this.iterationParams.getBatchSize();
        int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
        // A new buffer is created for each iteration, so samples from different iterations are
        // never mixed.
        SampleBuffer buffer = new SampleBuffer();
        this.notifyControl.startMeasurement = true;
        // opsPerInv and batchSize are passed in so the stub can divide each sample and run whole
        // batches per pass.
        SubmitOriginal_platformFJPPerTaskLatch_jmhTest.platformFJPPerTaskLatch_sample_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, buffer, targetSamples, opsPerInv, batchSize, poolState, submitOriginalState);
        this.notifyControl.stopMeasurement = true;
        control.announceWarmdownReady();
        try {
            // Warmdown here is untimed and writes nothing to the sample buffer.
            while (control.warmdownShouldWait) {
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!submitOriginalState.readyInvocation) {
                            submitOriginalState.setup(this.benchmarkParams, this.blackhole);
                            submitOriginalState.readyInvocation = true;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                submitOriginalState.platformFJPPerTaskLatch(poolState);
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (submitOriginalState.readyInvocation) {
                            submitOriginalState.readyInvocation = false;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                if (control.shouldYield) {
                    Thread.yield();
                }
                res.allOps += 1.0;
            }
        }
        catch (Throwable throwable) {
            // Only an InterruptedException is swallowed, which lets the sample buffer still be
            // reported after an interrupted warmdown.
            if (!(throwable instanceof InterruptedException)) {
                throw throwable;
            }
        }
        control.preTearDown();
        // Trial teardown follows the same rule as the other modes: afterRun once, on the last
        // iteration only.
        if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (poolState.readyTrial) {
                        poolState.afterRun();
                        poolState.readyTrial = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                }
            } else {
                // Waiting threads sleep with doubling intervals capped at 1024 ms while another
                // thread runs afterRun.
                long sleepTime = 1L;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                    Thread.sleep(sleepTime);
                    sleepTime = Math.min(1024L, sleepTime * 2L);
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // Resetting both shared fields makes the next trial in this class start from scratch.
            synchronized (this.getClass()) {
                sharedPlatformForkJoinPoolMax = null;
            }
            synchronized (this.getClass()) {
                sharedSubmitOriginal = null;
            }
        }
        // Here measuredOps counts outer passes of batchSize invocations each, so it is multiplied
        // by batchSize before joining allOps, and the total is then scaled by opsPerInv /
        // batchSize. For example, 100 passes with batch 5, 2 ops per invocation and no warmup
        // calls give allOps 100 * 5 * 2 / 5 = 200 and measuredOps 100 * 2 = 200.
        res.allOps += res.measuredOps * batchSize;
        res.allOps *= opsPerInv;
        res.allOps /= batchSize;
        res.measuredOps *= opsPerInv;
        BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
        // The score is built from the buffered sample times, not from the operation counts.
        results.add(new SampleTimeResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", buffer, this.benchmarkParams.getTimeUnit()));
        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
        return results;
    }

    /**
     * Records latency samples: each outer pass runs batchSize invocations, and a chosen pass adds
     * its duration divided by opsPerInv to buffer. Sampling starts at every pass and thins by
     * powers of two each time the buffer fills past targetSamples, so the buffer stays bounded on
     * long iterations.
     */
    public static void platformFJPPerTaskLatch_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, PlatformForkJoinPoolMax_jmhType poolState, SubmitOriginal_jmhType submitOriginalState) throws Throwable {
        long realTime = 0L;
        long operations = 0L;
        // The seed is the low 32 bits of nanoTime, so the sampling pattern differs between runs.
        int rnd = (int)System.nanoTime();
        int rndMask = 0;
        long time = 0L;
        int currentStride = 0;
        do {
            long t0 = System.nanoTime();
            // A linear congruential step advances rnd, and a pass is sampled when the bits
            // selected by rndMask are all zero. With rndMask 0 every pass is sampled, with 1 about
            // every second pass, and with 3 about every fourth.
            rnd = rnd * 1664525 + 1013904223;
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                // time is set only for sampled passes; unsampled passes never read it.
                time = System.nanoTime();
            }
            for (int b = 0; b < batchSize; ++b) {
                if (control.volatileSpoiler) {
                    return;
                }
                // Setup runs before each invocation; its time is kept out of the timed spans.
                long setupStart = System.nanoTime();
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!submitOriginalState.readyInvocation) {
                            submitOriginalState.setup(benchmarkParams, blackhole);
                            submitOriginalState.readyInvocation = true;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // Moving both t0 and time forward by the setup duration removes it from realTime
                // and from the sample; a 5000 ns pass with 1000 ns of setup is recorded as 4000
                // ns.
                long setupTime = System.nanoTime() - setupStart;
                t0 += setupTime;
                time += setupTime;
                // The benchmark call itself is not wrapped in its own timer here; its cost is
                // captured by the pass-level spans.
                submitOriginalState.platformFJPPerTaskLatch(poolState);
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (submitOriginalState.readyInvocation) {
                            submitOriginalState.readyInvocation = false;
                        }
                    }
                    catch (Throwable throwable) {
                        control.isFailing = true;
                        throw throwable;
                    }
                    finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
            }
            if (sample) {
                // The sample is in nanoseconds per operation, for example 4000 ns with opsPerInv 2
                // records 2000.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // Once more than targetSamples samples have been added since the last thinning,
                // the buffer is halved, the counter restarts and one more mask bit is set. With
                // targetSamples 20000, the post-increment compares the old value, so the first
                // thinning happens on the 20002nd sample.
                if (currentStride++ > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }
            // realTime covers the whole pass, teardown and sampling included, except the setup
            // time already folded into t0.
            realTime += System.nanoTime() - t0;
            // The count goes up once per outer pass, not once per invocation, which is why the
            // caller multiplies by batchSize.
            ++operations;
        } while (!control.isDone);
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Single-shot iteration: there are no warmup or warmdown loops, and the stub runs batchSize
     * invocations once, its elapsed time becoming the score.
     */
    public BenchmarkTaskResult platformFJPPerTaskLatch_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        if (threadParams.getSubgroupIndex() != 0) {
            throw new IllegalStateException();
        }
        // Shared states are fetched exactly as in the looping modes, so a single-shot iteration
        // can still be the one that tears them down.
        SubmitOriginal_jmhType submitOriginalState = this.tryInitSharedSubmitOriginal(control);
        PlatformForkJoinPoolMax_jmhType poolState = this.tryInitSharedPlatformForkJoinPoolMax(control);
        control.preSetup();
        RawResults res = new RawResults();
        int batchSize = this.iterationParams.getBatchSize();
        // Measurement is flagged as started just before the one batch runs.
        this.notifyControl.startMeasurement = true;
        SubmitOriginal_platformFJPPerTaskLatch_jmhTest.platformFJPPerTaskLatch_ss_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, batchSize, poolState, submitOriginalState);
        // Teardown follows directly after the batch, since this mode has no warmdown phase.
        control.preTearDown();
        if (control.isLastIteration()) {
            // As in the other modes, afterRun runs only if readyTrial is still true when this
            // thread holds the mutex.
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(poolState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (poolState.readyTrial) {
                        poolState.afterRun();
                        poolState.readyTrial = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(poolState, 0);
                }
            } else {
                // Losing threads sleep 1 ms, then 2, 4 and so on, never more than 1024 ms between
                // checks.
                long sleepTime = 1L;
                while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(poolState) == 1) {
                    Thread.sleep(sleepTime);
                    sleepTime = Math.min(1024L, sleepTime * 2L);
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // Both shared references are cleared under the class lock after the final iteration.
            synchronized (this.getClass()) {
                sharedPlatformForkJoinPoolMax = null;
            }
            synchronized (this.getClass()) {
                sharedSubmitOriginal = null;
            }
        }
        // The reported operation count is opsPerInvocation regardless of batchSize, and the same
        // value is used for both total and measured counts.
        long totalOps = this.benchmarkParams.getOpsPerInvocation();
        BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
        // SingleShotResult is given the batch's elapsed time together with that operation count.
        results.add(new SingleShotResult(ResultRole.PRIMARY, "platformFJPPerTaskLatch", res.getTime(), totalOps, this.benchmarkParams.getTimeUnit()));
        this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
        return results;
    }

    /**
     * Runs one batch in a for loop bounded by batchSize rather than by isDone, so its length
     * depends only on the batch size. startTime and stopTime frame the whole batch including setup
     * and teardown, while realTime sums only the benchmark calls.
     */
    public static void platformFJPPerTaskLatch_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, PlatformForkJoinPoolMax_jmhType poolState, SubmitOriginal_jmhType submitOriginalState) throws Throwable {
        long realTime = 0L;
        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; ++b) {
            if (control.volatileSpoiler) {
                return;
            }
            // Setup runs before each invocation in the batch, under the same mutex and
            // readyInvocation rules as the looping modes.
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!submitOriginalState.readyInvocation) {
                        submitOriginalState.setup(benchmarkParams, blackhole);
                        submitOriginalState.readyInvocation = true;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // t0 is taken after setup, so realTime holds only the time spent inside the benchmark
            // calls.
            long t0 = System.nanoTime();
            submitOriginalState.platformFJPPerTaskLatch(poolState);
            realTime += System.nanoTime() - t0;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(submitOriginalState, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (submitOriginalState.readyInvocation) {
                        submitOriginalState.readyInvocation = false;
                    }
                }
                catch (Throwable throwable) {
                    control.isFailing = true;
                    throw throwable;
                }
                finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(submitOriginalState, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(submitOriginalState) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
        }
        // stopTime is read once after the whole batch, so it also covers every setup and teardown
        // in between.
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }

    /**
     * Double-checked lazy creation: an unlocked read of the volatile field returns an existing
     * state, and otherwise the class lock is taken and the field re-read, so concurrent callers
     * all receive one object. readyTrial starts true, which later lets the last iteration's
     * teardown call afterRun.
     */
    PlatformForkJoinPoolMax_jmhType tryInitSharedPlatformForkJoinPoolMax(InfraControl control) throws Throwable {
        PlatformForkJoinPoolMax_jmhType val = sharedPlatformForkJoinPoolMax;
        if (val != null) {
            return val;
        }
        synchronized (this.getClass()) {
            try {
                // A run already marked failing gets FailureAssistException instead of a new state;
                // the catch sets isFailing, which is already true in that case, and rethrows.
                if (control.isFailing) {
                    throw new FailureAssistException();
                }
                val = sharedPlatformForkJoinPoolMax;
                if (val != null) {
                    return val;
                }
                val = new PlatformForkJoinPoolMax_jmhType();
                // readyTrial is set before the state is stored in the volatile field, so a thread
                // reading that field sees the flag already set.
                val.readyTrial = true;
                sharedPlatformForkJoinPoolMax = val;
                return val;
            }
            catch (Throwable throwable) {
                control.isFailing = true;
                throw throwable;
            }
        }
    }

    /**
     * Uses the same double-checked creation as the pool state, and also writes the doSleep
     * parameter into the new object before it is published.
     */
    SubmitOriginal_jmhType tryInitSharedSubmitOriginal(InfraControl control) throws Throwable {
        SubmitOriginal_jmhType val = sharedSubmitOriginal;
        if (val != null) {
            return val;
        }
        synchronized (this.getClass()) {
            try {
                if (control.isFailing) {
                    throw new FailureAssistException();
                }
                val = sharedSubmitOriginal;
                if (val != null) {
                    return val;
                }
                val = new SubmitOriginal_jmhType();
                // doSleep is looked up on SubmitOriginal and written through reflection, with
                // setAccessible allowing a non-public field to be written. Boolean.valueOf gives
                // true only for a case-insensitive "true", and any other value, null included,
                // gives false. A missing field makes getDeclaredField throw NoSuchFieldException,
                // which the catch turns into a run failure.
                Field f_0 = SubmitOriginal.class.getDeclaredField("doSleep");
                f_0.setAccessible(true);
                f_0.set(val, Boolean.valueOf(control.getParam("doSleep")));
                // readyTrial is set only after doSleep has been written, and both happen before
                // the state becomes visible through the static field.
                val.readyTrial = true;
                sharedSubmitOriginal = val;
                return val;
            }
            catch (Throwable throwable) {
                control.isFailing = true;
                throw throwable;
            }
        }
    }
}
