/*
 * Drives the SubmitOriginal.virtualThreadPerTaskJoin benchmark under JMH in four modes:
 * throughput, average time, sample time and single-shot time. Each mode method calls init, fetches
 * the shared benchmark object through _jmh_tryInit_f_submitoriginal0_G, runs unmeasured warmup
 * calls while InfraControl asks it to wait, hands the timed loop to a static stub, runs warmdown
 * calls, and then scales the raw counts into a BenchmarkTaskResult. Around every benchmark call,
 * setup runs when readyInvocation is false and readyInvocation is cleared afterwards, each step
 * guarded by a compare-and-set mutex kept in SubmitOriginal_jmhType. The shared object lives in
 * one static volatile field that is built once under the class lock and dropped after the last
 * iteration. Any failure raises control.isFailing, so threads spinning on a mutex give up instead
 * of waiting.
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
 * Instances keep their own copies of the parameters and Blackhole that init fills in; the
 * benchmark object itself is shared between all instances through the static field
 * f_submitoriginal0_G.
 */
public final class SubmitOriginal_virtualThreadPerTaskJoin_jmhTest {


    /**
     * Throughput mode runs these steps in order: init, shared-object fetch, preSetup, warmup loop,
     * timed stub, warmdown loop, preTearDown, then result scaling. init must run first because the
     * loops and the stub read benchmarkParams, iterationParams, blackhole and notifyControl from
     * the fields it sets.
     */
    public BenchmarkTaskResult virtualThreadPerTaskJoin_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        // Only subgroup index 0 is handled; a thread with any other index does no work and gets
        // IllegalStateException from the else branch.
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            // Every thread receives the same object from the static field; the first thread to get
            // here builds it, and the others reuse it.
            SubmitOriginal_jmhType l_submitoriginal0_G = this._jmh_tryInit_f_submitoriginal0_G(control);
            control.preSetup();
            control.announceWarmupReady();
            // Warmup calls repeat until control.warmupShouldWait turns false; they add to
            // res.allOps but record no time and do not touch measuredOps.
            while (control.warmupShouldWait) {
                // Only the thread whose compare-and-set moves the setup mutex from 0 to 1 may call
                // setup, and it skips setup when readyInvocation is already true, so a thread that
                // arrives after another has prepared the object does not run setup again.
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        // isFailing is checked inside the mutex, so once any thread has failed, no
                        // other thread starts a new setup.
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.setup(this.benchmarkParams, this.blackhole);
                            l_submitoriginal0_G.readyInvocation = true;
                        }
                    } catch (Throwable t) {
                        // A failing setup raises control.isFailing before rethrowing; threads
                        // spinning in the else branch see the flag and throw
                        // FailureAssistException instead of waiting on a mutex that may never
                        // matter again.
                        control.isFailing = true;
                        throw t;
                    } finally {
                        // The release sits in finally so that a throwing setup still returns the
                        // mutex to 0 and does not leave other threads spinning.
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    // Threads that lose the compare-and-set spin only while the mutex reads 1 and
                    // do not check readyInvocation themselves; an interrupt during the spin clears
                    // the interrupt flag and turns into InterruptedException.
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }

                // The benchmark's return value, if any, is discarded here, and no timing is taken
                // during warmup.
                l_submitoriginal0_G.virtualThreadPerTaskJoin();

                // Invocation teardown has its own mutex and only clears readyInvocation, which
                // makes the next pass call setup again; no teardown method on the object is
                // called.
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.readyInvocation = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // When control.shouldYield is set, the thread yields after each warmup call.
                if (control.shouldYield) Thread.yield();
                res.allOps += 1;
            }
            // startMeasurement and stopMeasurement bracket the stub call, so anything reading
            // notifyControl sees the flags change exactly around the timed loop.
            this.notifyControl.startMeasurement = true;
            SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.virtualThreadPerTaskJoin_thrpt_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, l_submitoriginal0_G);
            this.notifyControl.stopMeasurement = true;
            // Warmdown mirrors warmup: calls go on until control.warmdownShouldWait turns false,
            // and each one adds to res.allOps.
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                        try {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (!l_submitoriginal0_G.readyInvocation) {
                                l_submitoriginal0_G.setup(this.benchmarkParams, this.blackhole);
                                l_submitoriginal0_G.readyInvocation = true;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        } finally {
                            SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    }

                    l_submitoriginal0_G.virtualThreadPerTaskJoin();

                    if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                        try {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (l_submitoriginal0_G.readyInvocation) {
                                l_submitoriginal0_G.readyInvocation = false;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        } finally {
                            SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    }
                    if (control.shouldYield) Thread.yield();
                    res.allOps += 1;
                }
            } catch (Throwable e) {
                // Interruption ends warmdown quietly: an InterruptedException from the spin loops
                // is swallowed here, while any other throwable, including FailureAssistException,
                // propagates out of the method.
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }
            control.preTearDown();
            // After the last iteration, the static field is cleared under the same class lock that
            // _jmh_tryInit uses, so the next call builds a fresh object and reads doSleep again.
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.f_submitoriginal0_G = null;
                }
            }
            // Warmup and warmdown counts are combined with measured ops and then scaled; for
            // example, 50 unmeasured and 1000 measured calls with opsPerInvocation 2 and batchSize
            // 1 give allOps 1050*2/1 = 2100 and measuredOps 1000*2/1 = 2000.
            res.allOps += res.measuredOps;
            int batchSize = this.iterationParams.getBatchSize();
            int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            // allOps and measuredOps are doubles in RawResults and are cast to long here, so any
            // fractional part left by the division by batchSize is dropped.
            BenchmarkTaskResult results = new BenchmarkTaskResult((long) (res.allOps), (long) (res.measuredOps));
            results.add(new ThroughputResult(ResultRole.PRIMARY, "virtualThreadPerTaskJoin", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
            // evaporate checks its own string, not the one the blackhole was built with in init
            // and held in BLACKHOLE_CHALLENGE.
            this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Throughput timed loop. It is a do-while, so it makes at least one call even if
     * control.isDone is already true on entry. startTime and stopTime span the whole loop,
     * including setup, teardown and mutex waits, while realTime sums only the time spent inside
     * virtualThreadPerTaskJoin.
     */
    public static void virtualThreadPerTaskJoin_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                        l_submitoriginal0_G.readyInvocation = true;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // Only the benchmark call itself lies between these two nanoTime reads; the elapsed
            // time is added to realTime.
            long rt = System.nanoTime();
            l_submitoriginal0_G.virtualThreadPerTaskJoin();
            realTime += System.nanoTime() - rt;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.readyInvocation = false;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            // One operation is counted per benchmark call; the batch size plays no part in this
            // loop.
            operations++;
        } while(!control.isDone);

        // stopTime is read after the loop exits, so the time of the final isDone check and the
        // last teardown is included in the span.
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Average-time mode follows the same steps and arithmetic as throughput mode; only the stub it
     * calls and the result type it reports are different.
     */
    public BenchmarkTaskResult virtualThreadPerTaskJoin_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitOriginal_jmhType l_submitoriginal0_G = this._jmh_tryInit_f_submitoriginal0_G(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.setup(this.benchmarkParams, this.blackhole);
                            l_submitoriginal0_G.readyInvocation = true;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }

                l_submitoriginal0_G.virtualThreadPerTaskJoin();

                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.readyInvocation = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                if (control.shouldYield) Thread.yield();
                res.allOps += 1;
            }
            this.notifyControl.startMeasurement = true;
            SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.virtualThreadPerTaskJoin_avgt_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, l_submitoriginal0_G);
            this.notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                        try {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (!l_submitoriginal0_G.readyInvocation) {
                                l_submitoriginal0_G.setup(this.benchmarkParams, this.blackhole);
                                l_submitoriginal0_G.readyInvocation = true;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        } finally {
                            SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    }

                    l_submitoriginal0_G.virtualThreadPerTaskJoin();

                    if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                        try {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (l_submitoriginal0_G.readyInvocation) {
                                l_submitoriginal0_G.readyInvocation = false;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        } finally {
                            SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    }
                    if (control.shouldYield) Thread.yield();
                    res.allOps += 1;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.f_submitoriginal0_G = null;
                }
            }
            res.allOps += res.measuredOps;
            int batchSize = this.iterationParams.getBatchSize();
            int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long) (res.allOps), (long) (res.measuredOps));
            // The AverageTimeResult is built from the same scaled measuredOps and res.getTime() as
            // the throughput result, so the two modes differ only in how JMH reports those
            // figures.
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "virtualThreadPerTaskJoin", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
            this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Average-time timed loop, the same as the throughput stub step for step: at least one call,
     * startTime/stopTime around the whole loop, realTime around the calls only, and measuredOps
     * equal to the loop count.
     */
    public static void virtualThreadPerTaskJoin_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                        l_submitoriginal0_G.readyInvocation = true;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            long rt = System.nanoTime();
            l_submitoriginal0_G.virtualThreadPerTaskJoin();
            realTime += System.nanoTime() - rt;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.readyInvocation = false;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            operations++;
        } while(!control.isDone);

        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Parameters for the current benchmark, copied from control by init at the start of every mode
     * method and passed to setup.
     */
    BenchmarkParams benchmarkParams;

    /**
     * Iteration settings; the mode methods read the batch size from here.
     */
    IterationParams iterationParams;

    /**
     * The ThreadParams passed to the latest mode-method call; the stubs receive it as an argument.
     */
    ThreadParams threadParams;

    /**
     * Built once per instance by init and then reused; it is passed to setup and receives
     * evaporate before each result is returned.
     */
    Blackhole blackhole;

    /**
     * Taken from control by init; the mode methods set its startMeasurement and stopMeasurement
     * flags around the timed stub.
     */
    Control notifyControl;

    /**
     * Sample-time mode: warmup and warmdown match the other modes, but the timed stub records
     * individual call durations into a SampleBuffer rather than one overall time.
     */
    public BenchmarkTaskResult virtualThreadPerTaskJoin_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitOriginal_jmhType l_submitoriginal0_G = this._jmh_tryInit_f_submitoriginal0_G(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.setup(this.benchmarkParams, this.blackhole);
                            l_submitoriginal0_G.readyInvocation = true;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }

                l_submitoriginal0_G.virtualThreadPerTaskJoin();

                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.readyInvocation = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                if (control.shouldYield) Thread.yield();
                res.allOps += 1;
            }
            // Sets the sample count at which the stub halves the buffer to twenty per millisecond
            // of iteration time; for example, a 10-second iteration gives 10000 * 20 = 200000.
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            int batchSize = this.iterationParams.getBatchSize();
            int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
            // A new SampleBuffer is made for each call and is filled only by the stub; it alone
            // feeds the SampleTimeResult below.
            SampleBuffer buffer = new SampleBuffer();
            this.notifyControl.startMeasurement = true;
            // opsPerInv is an int here and is widened to the stub's long parameter, so the later
            // division of each sample happens in long arithmetic.
            SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.virtualThreadPerTaskJoin_sample_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_submitoriginal0_G);
            this.notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                        try {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (!l_submitoriginal0_G.readyInvocation) {
                                l_submitoriginal0_G.setup(this.benchmarkParams, this.blackhole);
                                l_submitoriginal0_G.readyInvocation = true;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        } finally {
                            SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    }

                    l_submitoriginal0_G.virtualThreadPerTaskJoin();

                    if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                        try {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (l_submitoriginal0_G.readyInvocation) {
                                l_submitoriginal0_G.readyInvocation = false;
                            }
                        } catch (Throwable t) {
                            control.isFailing = true;
                            throw t;
                        } finally {
                            SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                        }
                    } else {
                        while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                            if (control.isFailing) {
                                throw new FailureAssistException();
                            }
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    }
                    if (control.shouldYield) Thread.yield();
                    res.allOps += 1;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.f_submitoriginal0_G = null;
                }
            }
            // Here measuredOps counts batches, so it is first multiplied by batchSize to get
            // calls; for example, 10 unmeasured calls and 100 measured batches with batchSize 4
            // and opsPerInvocation 2 give allOps (10 + 400) * 2 / 4 = 205 and measuredOps 100 * 2
            // = 200.
            res.allOps += res.measuredOps * batchSize;
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long) (res.allOps), (long) (res.measuredOps));
            // Only the buffer goes into the result; the sample stub never sets res.startTime or
            // res.stopTime, so no overall duration is used in this mode.
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "virtualThreadPerTaskJoin", buffer, this.benchmarkParams.getTimeUnit()));
            this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Sample-time timed loop. Each pass of the outer loop runs one batch of batchSize calls and
     * counts as one operation. Passes are sampled at random, and the sampling rate halves each
     * time the number of samples passes targetSamples, which keeps the buffer's size bounded over
     * a long iteration.
     */
    public static void virtualThreadPerTaskJoin_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long realTime = 0;
        long operations = 0;
        // The random state is seeded from the low 32 bits of nanoTime, so the sampling pattern is
        // different on each run.
        int rnd = (int) System.nanoTime();
        // With a mask of 0, (rnd & rndMask) == 0 always holds, so every pass is sampled until the
        // first halving.
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;
        do {
            long rt = System.nanoTime();

            // Do sampling even if micro-batching is enabled
            rnd = rnd * 1664525 + 1013904223;
            // rnd advances as a linear congruential sequence that wraps on int overflow; a pass is
            // sampled when all bits under rndMask are zero, so a mask of 3 samples about one pass
            // in four.
            boolean sample = (rnd & rndMask) == 0;

            if (sample) {
                // The sample clock starts before the batch loop, so a sample covers the whole
                // batch rather than a single call.
                time = System.nanoTime();
            }

            for (int b = 0; b < batchSize; b++) {
                // If control.volatileSpoiler reads true, the stub returns at once, before realTime
                // and measuredOps are written to result.
                if (control.volatileSpoiler) return;
                // Setup runs before each invocation; its time is kept out of the timed spans.
                long setupStart = System.nanoTime();
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (!l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                            l_submitoriginal0_G.readyInvocation = true;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // Moving both start marks forward by the setup time removes that time from the
                // pass; for example, a batch taking 1000 ns in total, 300 ns of it in setup,
                // contributes 700 ns, while teardown and mutex-wait time stay in.
                long setupTime = System.nanoTime() - setupStart;
                rt += setupTime;
                time += setupTime;
                l_submitoriginal0_G.virtualThreadPerTaskJoin();
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.readyInvocation = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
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
                // A sample is the batch's elapsed time divided by opsPerInv, not by batchSize; for
                // example, a batch of 4 calls taking 8000 ns with opsPerInv 1 records 8000.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // Because the increment is a post-increment, halving happens on the sample where
                // the count before incrementing exceeds targetSamples; with targetSamples 3, that
                // is the fifth sample after the last reset.
                if (currentStride++ > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    // After the buffer is halved, the mask gains one more low bit (0, 1, 3, 7, and
                    // so on), which halves how often later passes are sampled.
                    rndMask = (rndMask << 1) + 1;
                }
            }

            // realTime accumulates for every pass, sampled or not, with setup time already taken
            // out through rt.
            realTime += System.nanoTime() - rt;
            // The count goes up once per batch, not once per call, which is why the caller
            // multiplies measuredOps by batchSize before scaling allOps.
            operations++;
        } while(!control.isDone);

        // Only realTime and measuredOps are stored; startTime and stopTime are left untouched by
        // this stub.
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Single-shot mode has no warmup or warmdown loops: after init and the shared-object fetch it
     * runs the stub once and builds the result from that run's time.
     */
    public BenchmarkTaskResult virtualThreadPerTaskJoin_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        this.init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            SubmitOriginal_jmhType l_submitoriginal0_G = this._jmh_tryInit_f_submitoriginal0_G(control);
            control.preSetup();
            RawResults res = new RawResults();
            int batchSize = this.iterationParams.getBatchSize();
            // Only startMeasurement is set in this mode; stopMeasurement is not set after the stub
            // returns.
            this.notifyControl.startMeasurement = true;
            SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.virtualThreadPerTaskJoin_ss_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, batchSize, l_submitoriginal0_G);
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (this.getClass()) {
                    SubmitOriginal_virtualThreadPerTaskJoin_jmhTest.f_submitoriginal0_G = null;
                }
            }
            // The reported op count is opsPerInvocation alone and does not grow with batchSize;
            // for example, batchSize 5 with opsPerInvocation 1 reports 1 for both totals.
            long totalOps = this.benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            results.add(new SingleShotResult(ResultRole.PRIMARY, "virtualThreadPerTaskJoin", res.getTime(), totalOps, this.benchmarkParams.getTimeUnit()));
            this.blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Single-shot timed loop: it makes exactly batchSize calls, each wrapped in the same setup and
     * teardown handshake. startTime and stopTime span all of them, including setup and mutex
     * waits, while realTime sums only the time inside the benchmark calls; with batchSize 0 no
     * call is made.
     */
    public static void virtualThreadPerTaskJoin_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long realTime = 0;
        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; b++) {
            // An early return on volatileSpoiler leaves result.stopTime and result.realTime
            // unwritten for this call.
            if (control.volatileSpoiler) return;
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (!l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                        l_submitoriginal0_G.readyInvocation = true;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }
            long rt = System.nanoTime();
            l_submitoriginal0_G.virtualThreadPerTaskJoin();
            realTime += System.nanoTime() - rt;
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.readyInvocation = false;
                    }
                } catch (Throwable t) {
                    control.isFailing = true;
                    throw t;
                } finally {
                    SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                }
            } else {
                while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                    if (control.isFailing) {
                        throw new FailureAssistException();
                    }
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                }
            }

        }

        // stopTime is read after the last teardown, so the span includes every setup, teardown and
        // mutex wait in the batch.
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }

    /**
     * The one benchmark object shared by all threads and instances of this class. It is written
     * only while holding the class lock, and volatile lets the lock-free read in _jmh_tryInit see
     * an object whose fields are already set.
     */
    static volatile SubmitOriginal_jmhType f_submitoriginal0_G;

    /**
     * Returns the shared object, creating it at most once per trial using double-checked locking
     * on the static volatile field; creation reads doSleep from the control parameters and marks
     * the object as trial-ready.
     */
    SubmitOriginal_jmhType _jmh_tryInit_f_submitoriginal0_G(InfraControl control) throws Throwable {
        // Fast path without the lock: once the object exists, callers return here without
        // synchronizing.
        SubmitOriginal_jmhType val = f_submitoriginal0_G;
        if (val != null) {
            return val;
        }
        synchronized (this.getClass()) {
            try {
                // If another thread has already failed, creation stops here with
                // FailureAssistException instead of building an object.
                if (control.isFailing) {
                    throw new FailureAssistException();
                }
                // Re-check under the lock in case another thread already created the shared state
                val = f_submitoriginal0_G;
                if (val != null) {
                    return val;
                }
                val = new SubmitOriginal_jmhType();
                // doSleep is set by reflection on the field declared in SubmitOriginal;
                // Boolean.valueOf yields true only for "true" in any letter case, so values like
                // "yes", "1" or a missing (null) parameter all give false.
                Field f = SubmitOriginal.class.getDeclaredField("doSleep");
                f.setAccessible(true);
                f.set(val, Boolean.valueOf(control.getParam("doSleep")));
                // readyTrial is set to true without any trial-level setup call on this path.
                val.readyTrial = true;
                // The object is published to the static field only after doSleep and readyTrial
                // are set, so a thread taking the fast path never sees it half-built.
                f_submitoriginal0_G = val;
                return val;
            } catch (Throwable t) {
                // Any failure during creation, including reflection errors such as a missing
                // field, raises control.isFailing before rethrowing.
                control.isFailing = true;
                throw t;
            }
        }
    }

    /**
     * Refreshes the parameter fields from control on every call, so each mode method works with
     * the current iteration's settings; the Blackhole is created only on the first call and kept
     * for the instance's lifetime.
     */
    void init(InfraControl control, ThreadParams tp) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = tp;
        if (this.blackhole == null) this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
    }

    byte	p00, p01, p02, p03, p04, p05, p06, p07,
            p08, p09, p0a, p0b, p0c, p0d, p0e, p0f;

    long 	p10, p11, p12, p13, p14, p15, p16, p17, 
    		p18, p19, p1a, p1b, p1c, p1d, p1e, p1f,
    		p20, p21, p22, p23, p24, p25, p26, p27, 
    		p28, p29, p2a, p2b, p2c, p2d, p2e, p2f;

    /**
     * The string the Blackhole constructor checks; evaporate above checks another one.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";
}
