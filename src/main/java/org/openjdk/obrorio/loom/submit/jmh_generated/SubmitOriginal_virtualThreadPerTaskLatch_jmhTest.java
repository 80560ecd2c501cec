/*
 * Runs SubmitOriginal.virtualThreadPerTaskLatch under four measurement modes (throughput, average
 * time, sampled time and single-shot time) and turns the counts and timings into a
 * BenchmarkTaskResult. Each mode method first copies run settings in init and then gets the one
 * benchmark instance shared by all threads from _jmh_tryInit_f_submitoriginal0_G. The throughput,
 * average-time and sample modes then call the benchmark during warmup until the control stops it,
 * hand off to a static stub for the measured loop, call it again during warmdown, and scale the op
 * counts; single-shot runs only its stub. Around every call, two atomic mutexes on the shared
 * instance let one thread at a time run setup or clear the ready flag while the others spin, and a
 * failure in any thread sets control.isFailing so that the others abort. On the last iteration the
 * shared instance is dropped, so the next trial builds a new one.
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
 * Each mode method requires threadParams subgroup index 0 and throws IllegalStateException
 * otherwise; per-thread state lives in the instance fields, while the benchmark object itself is
 * the static f_submitoriginal0_G.
 */
public final class SubmitOriginal_virtualThreadPerTaskLatch_jmhTest {

    /**
     * Fixed challenge string passed to the Blackhole constructor in init; the Blackhole
     * constructor takes this string as its argument.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    /**
     * Created lazily in init and then kept, so repeated mode calls on the same instance reuse one
     * Blackhole; it is handed to setup on every setup call.
     */
    Blackhole blackhole;
    Control notifyControl;

    /**
     * Must run at the start of every mode method, because the stubs and result code read
     * benchmarkParams, iterationParams and notifyControl from these fields.
     */
    void init(InfraControl control, ThreadParams tp)
    {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl   = control.notifyControl;

        this.threadParams = tp;
        // The null check keeps an existing Blackhole, so only the first init on an instance
        // constructs one.
        if (blackhole == null) blackhole = new Blackhole(BLACKHOLE_CHALLENGE);

    }

    /**
     * Returns ops counted in warmup, measurement and warmdown, plus a ThroughputResult built from
     * measured ops and the stub's timing; a thread in any subgroup other than 0 gets
     * IllegalStateException.
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            // we are going to measure throughput

        RawResults res = new RawResults();

        // warmup
            SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
            // preSetup precedes announceWarmupReady so that control work tied to setup happens
            // before this thread reports it is ready to warm up.
            control.preSetup();
            control.announceWarmupReady();
            // Warmup calls run until the control clears warmupShouldWait; they are counted only in
            // allOps, never in measuredOps.
            while (control.warmupShouldWait) {
                // Per-invocation setup: the thread whose compareAndSet moves the mutex from 0 to 1
                // runs setup, and readyInvocation stops a second setup before teardown clears it.
                // For example, with three threads, one wins the CAS, runs setup and sets the flag,
                // and the other two spin until the mutex drops back to 0.
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (!l_submitoriginal0_G.readyInvocation) {
                            l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                            l_submitoriginal0_G.readyInvocation = true;
                        }
                    } catch (Throwable t) {
                        // Marking the run as failing before rethrowing makes every other thread
                        // spinning on either mutex throw FailureAssistException instead of waiting
                        // forever.
                        control.isFailing = true;
                        throw t;
                    } finally {
                        // Releasing in finally returns the mutex to 0 even when setup throws, so
                        // the spinning threads do not wait forever.
                        SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                    }
                } else {
                    // Busy-waits while another thread holds the setup mutex; Thread.interrupted
                    // clears the interrupt flag and turns an interrupt into an
                    // InterruptedException.
                    while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                l_submitoriginal0_G.virtualThreadPerTaskLatch();
                // Per-invocation teardown uses a separate mutex with the same CAS pattern; here it
                // only resets readyInvocation so that the next setup runs again.
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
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
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                // shouldYield lets the control ask warming threads to give up the CPU between
                // calls.
                if (control.shouldYield) Thread.yield();
                res.allOps += 1;
            }
        // measurement
        notifyControl.startMeasurement = true;
        // The stub sets result.startTime, stopTime, realTime and measuredOps, and then this method
        // reads them back from res.
        virtualThreadPerTaskLatch_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_submitoriginal0_G);
        notifyControl.stopMeasurement = true;

        // ...and then do a normal run for sanity-check results
        // warmdown
        control.announceWarmdownReady();
                // Warmdown calls keep the benchmark busy while other threads finish measuring; the
                // surrounding try absorbs only InterruptedException.
                try {
                    while (control.warmdownShouldWait) {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            
            l_submitoriginal0_G.virtualThreadPerTaskLatch();
            
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            if (control.shouldYield) Thread.yield();
            res.allOps += 1;
        }
                } catch (Throwable e) {
                    // An interrupt raised while spinning ends warmdown quietly, but any other
                    // Throwable, including FailureAssistException, still propagates.
                    if (!(e instanceof InterruptedException)) throw e;
                }
        control.preTearDown();

        // Only after the last iteration is the shared instance dropped, under the same class lock
        // that _jmh_tryInit_f_submitoriginal0_G takes, so the next trial constructs and configures
        // a fresh one.
        if (control.isLastIteration()) {
            synchronized (getClass()) {
                f_submitoriginal0_G = null;
            }
        }

        // accumulate allOps of warmup and measurement results
        res.allOps += res.measuredOps;

        // allOps now holds warmup, warmdown and measured calls together. The counts are scaled to
        // operations: for example, 1000 measured calls with opsPerInvocation 2 and batch size 1
        // give 1000 × 2 / 1 = 2000 ops.
        int batchSize = iterationParams.getBatchSize();
        int opsPerInv = benchmarkParams.getOpsPerInvocation();

        res.allOps *= opsPerInv;
        res.allOps /= batchSize;

        res.measuredOps *= opsPerInv;
        res.measuredOps /= batchSize;


        // The first two constructor arguments are the scaled total and measured op counts; the
        // ThroughputResult added next carries measuredOps with res.getTime() in the configured
        // time unit.
        BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
        results.add(new ThroughputResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            // Passed its own challenge string, not the constructor's, once per mode call before
            // returning.
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Measured loop for throughput. It is a do-while, so at least one call runs even if isDone is
     * already set. startTime and stopTime bracket the whole loop, including setup and teardown,
     * while realTime adds up only the spans spent inside virtualThreadPerTaskLatch.
     */
    public static void virtualThreadPerTaskLatch_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();

        do {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // Timing starts after setup has finished or been waited out, so setup cost stays out
            // of realTime.
            long rt = System.nanoTime();

                l_submitoriginal0_G.virtualThreadPerTaskLatch();

            realTime += System.nanoTime() - rt;

            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // Each iteration makes exactly one benchmark call, so operations equals the number of
            // calls made in the measured window.
            operations++;
        } while (!control.isDone);
        // stopTime is read after the loop sees isDone, so the window includes the final iteration.
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }


    /**
     * Follows the same order as the throughput method but reports an AverageTimeResult built from
     * measured ops and res.getTime().
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            // we are going to measure average time

        RawResults res = new RawResults();

        // warmup
            SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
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
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                l_submitoriginal0_G.virtualThreadPerTaskLatch();
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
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
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                if (control.shouldYield) Thread.yield();
                res.allOps += 1;
            }
        // measurement
        notifyControl.startMeasurement = true;
        // The average-time stub has the same loop and timing as the throughput stub; only the
        // result type differs.
        virtualThreadPerTaskLatch_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_submitoriginal0_G);
        notifyControl.stopMeasurement = true;

        // ...and then do a normal run for sanity-check results
        // warmdown
        control.announceWarmdownReady();
                // Same warmdown as in throughput: calls continue until warmdownShouldWait clears,
                // and an InterruptedException ends the loop without failing.
                try {
                    while (control.warmdownShouldWait) {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            
            l_submitoriginal0_G.virtualThreadPerTaskLatch();
            
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            if (control.shouldYield) Thread.yield();
            res.allOps += 1;
        }
                } catch (Throwable e) {
                    if (!(e instanceof InterruptedException)) throw e;
                }
        control.preTearDown();

        if (control.isLastIteration()) {
            synchronized (getClass()) {
                f_submitoriginal0_G = null;
            }
        }

        // accumulate allOps of warmup and measurement results
        res.allOps += res.measuredOps;

        // Same scaling as throughput: measured, warmup and warmdown calls are multiplied by
        // opsPerInvocation and divided by batch size.
        int batchSize = iterationParams.getBatchSize();
        int opsPerInv = benchmarkParams.getOpsPerInvocation();

        res.allOps *= opsPerInv;
        res.allOps /= batchSize;

        res.measuredOps *= opsPerInv;
        res.measuredOps /= batchSize;


        BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
        // The average-time result receives measured ops and elapsed time; it derives time per op
        // from those two values.
        results.add(new AverageTimeResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Identical to the throughput stub. It records startTime and stopTime around the do-while and
     * sums realTime over calls only.
     */
    public static void virtualThreadPerTaskLatch_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();

        do {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            long rt = System.nanoTime();

                l_submitoriginal0_G.virtualThreadPerTaskLatch();

            realTime += System.nanoTime() - rt;

            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            operations++;
        } while (!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }


    /**
     * Sample mode times randomly chosen batches into a SampleBuffer; the buffer, not the op
     * counts, forms the primary SampleTimeResult.
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            // we are going to sample the time per operation

        RawResults res = new RawResults();

        // warmup
            SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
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
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                l_submitoriginal0_G.virtualThreadPerTaskLatch();
                if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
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
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }
                if (control.shouldYield) Thread.yield();
                res.allOps += 1;
            }

        // The sample target grows with iteration length. For example, a 10 s iteration gives 10000
        // ms × 20 = 200000 target samples before the stub starts thinning.
        int targetSamples = (int)(control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20); // at most 20 samples per millisecond
        int batchSize = iterationParams.getBatchSize();
        int opsPerInv = benchmarkParams.getOpsPerInvocation();

        // The buffer is created once per call and filled by the stub; SampleTimeResult later reads
        // it directly.
        SampleBuffer buffer = new SampleBuffer();
        notifyControl.startMeasurement = true;
        // Batch size and opsPerInv are passed in so the stub can run several invocations per
        // sampled span and divide each span by opsPerInv.
        virtualThreadPerTaskLatch_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_submitoriginal0_G);
        notifyControl.stopMeasurement = true;

        // ...and then do a normal run for sanity-check results
        // warmdown
        control.announceWarmdownReady();
                try {
                    while (control.warmdownShouldWait) {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            
            l_submitoriginal0_G.virtualThreadPerTaskLatch();
            
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            if (control.shouldYield) Thread.yield();
            res.allOps += 1;
        }
                } catch (Throwable e) {
                    if (!(e instanceof InterruptedException)) throw e;
                }
        control.preTearDown();

        if (control.isLastIteration()) {
            synchronized (getClass()) {
                f_submitoriginal0_G = null;
            }
        }

        // accumulate allOps of warmup and measurement results
        res.allOps += res.measuredOps * batchSize;

        // In sample mode, measuredOps counts batches, so multiplying it by batchSize before
        // dividing the sum by batchSize leaves measured calls unchanged while scaling the warmup
        // and warmdown calls. For example, 100 batches of 4 and 40 other calls give (40 + 400) ×
        // opsPerInv / 4.
        res.allOps *= opsPerInv;
        res.allOps /= batchSize;

        // measuredOps is not divided by batch size here, so it stays a count of batches times
        // opsPerInv.
        res.measuredOps *= opsPerInv;


        BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
        // The primary result comes only from the sample buffer and the time unit; the op counts
        // above feed the BenchmarkTaskResult totals.
        results.add(new SampleTimeResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", buffer, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Each outer iteration runs one batch of batchSize invocations and may time it as one sample.
     * realTime sums every batch's span, with setup excluded, and measuredOps counts batches. This
     * stub does not write startTime or stopTime.
     */
    public static void virtualThreadPerTaskLatch_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long realTime = 0;
        long operations = 0;

        // A seed from nanoTime gives a different sampling pattern on each run.
        int rnd = (int)System.nanoTime();
        // The mask starts at 0, so (rnd & 0) == 0 samples every batch until the first thinning.
        int rndMask = 0;
        int currentStride = 0;
        long time = 0;
        do {
            long rt = System.nanoTime();

            // A linear congruential step in 32-bit int arithmetic; overflow wraps silently, which
            // is what makes the sequence cycle.
            rnd = (rnd * 1664525 + 1013904223);
            // Sampling probability is 1/(rndMask+1). With rndMask 3, only values whose low two
            // bits are zero pass, so about one batch in four is timed.
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }
        for (int b = 0; b < batchSize; b++) {
            // volatileSpoiler makes the stub return at once, even in the middle of a batch, before
            // result.realTime and measuredOps are written.
            if (control.volatileSpoiler) return;

            // Setup runs before each invocation; its time is kept out of the timed spans.
            long setupStart = System.nanoTime();
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            long setupTime = System.nanoTime() - setupStart;
            // Moving both start marks forward by setupTime removes the setup span from the batch
            // span and from the sample span alike.
            rt += setupTime;
            time += setupTime;
            l_submitoriginal0_G.virtualThreadPerTaskLatch();
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }

        }
            // The sample value is the whole batch's time divided by opsPerInv. For example, a 4000
            // ns batch with opsPerInv 2 records 2000.
            if (sample) {
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // The post-increment compares the value before it is raised, so with targetSamples
                // 20000 the thinning runs when the 20002nd sample since the last reset is added.
                if ((currentStride++) > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    // After buffer.half the mask widens from 0 to 1, 3, 7 and so on, halving the
                    // sampling rate each time and keeping the buffer's growth bounded.
                    rndMask = (rndMask << 1) + 1;
                }
            }

            // rt was taken before the random draw, so realTime also includes the sampling
            // bookkeeping but not setup.
            realTime += System.nanoTime() - rt;

            operations++;
        } while (!control.isDone);
        // Only realTime and the batch count are returned through result; the sample data travels
        // through buffer.
        result.realTime = realTime;
        result.measuredOps = operations;
    }


    /**
     * Single-shot mode has no warmup or warmdown loop. It runs one batch through the stub and
     * reports opsPerInvocation as both the total and the measured op count.
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            // we are going to measure single op time

        SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
        // preSetup still precedes the stub, as in the other modes, even without a warmup phase.
        control.preSetup();

        RawResults res = new RawResults();
        int batchSize = iterationParams.getBatchSize();
        notifyControl.startMeasurement = true;
        // The stub runs batchSize invocations once and fills the start, stop and realTime values
        // that res.getTime() later reads.
        virtualThreadPerTaskLatch_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, l_submitoriginal0_G);



            // preTearDown follows the stub directly, since there is no warmdown to wait for.
            control.preTearDown();

        if (control.isLastIteration()) {
            synchronized (getClass()) {
                f_submitoriginal0_G = null;
            }
        }


        // The op count does not scale with batch size here; a batch of 5 with opsPerInvocation 1
        // still reports 1 op.
        long totalOps = benchmarkParams.getOpsPerInvocation();

        BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
        // Single-shot results take the elapsed time from res and the op count, in the configured
        // time unit.
        results.add(new SingleShotResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Runs exactly batchSize invocations unless volatileSpoiler forces an early return. Each
     * invocation goes through the same setup and teardown mutexes as the other stubs, and realTime
     * counts only the benchmark calls.
     */
    public static void virtualThreadPerTaskLatch_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
        long realTime = 0;
        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; b++) {
            // A return here skips writing stopTime and realTime, leaving them at their values in
            // the new RawResults.
            if (control.volatileSpoiler) return;
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
            // Timing brackets only the benchmark call; setup and teardown waits stay outside
            // realTime but inside the startTime–stopTime window.
            long rt = System.nanoTime();

                    l_submitoriginal0_G.virtualThreadPerTaskLatch();

            realTime += System.nanoTime() - rt;

            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                try {
                    if (control.isFailing) throw new FailureAssistException();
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
                    if (control.isFailing) throw new FailureAssistException();
                    if (Thread.interrupted()) throw new InterruptedException();
                }
            }
        }
        // stopTime covers the whole batch loop, while realTime keeps only the summed call spans.
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }


    /**
     * Double-checked lazy creation of the shared instance. The unlocked volatile read serves the
     * common case, and the recheck under the class lock makes concurrent first calls all return
     * one object. Any failure sets isFailing before rethrowing.
     */
    SubmitOriginal_jmhType _jmh_tryInit_f_submitoriginal0_G(InfraControl control) throws Throwable {
        SubmitOriginal_jmhType val = f_submitoriginal0_G;
        if (val != null) {
            return val;
        }
        synchronized (getClass()) {
            try {
                // A thread that arrives after another has failed does not build a new instance; it
                // aborts with FailureAssistException.
                if (control.isFailing) throw new FailureAssistException();
                // The second read under the lock catches an instance published by a thread that
                // held the lock first.
                val = f_submitoriginal0_G;
                if (val != null) {
                    return val;
                }
                val = new SubmitOriginal_jmhType();
                Field f;
                // Field.set needs val to be an instance of SubmitOriginal, so the holder type is
                // used as one here; setAccessible is needed because the field may not be public.
                f = SubmitOriginal.class.getDeclaredField("doSleep");
                f.setAccessible(true);
                // Boolean.valueOf yields true only for the text "true" in any letter case; any
                // other value, including null, sets doSleep to false.
                f.set(val, Boolean.valueOf(control.getParam("doSleep")));
                // readyTrial is set before publication, so no thread receives an instance that is
                // not yet marked ready.
                val.readyTrial = true;
                // The volatile write comes last, after configuration, so the unlocked fast path
                // never sees a half-configured instance.
                f_submitoriginal0_G = val;
                return val;
            } catch (Throwable t) {
                // Marking failure here stops other threads waiting on setup mutexes or entering
                // this method.
                control.isFailing = true;
                throw t;
            }
        }
    }

    /**
     * Static and volatile: one instance is shared by every thread of this class for a trial, and
     * it is cleared after the last iteration.
     */
    static volatile SubmitOriginal_jmhType f_submitoriginal0_G;

    /**
     * Sixteen byte fields followed by 32 long fields add 16 + 32 × 8 = 272 bytes to each
     * instance's field space after the working fields.
     */
    byte padByte00;
    byte padByte01;
    byte padByte02;
    byte padByte03;
    byte padByte04;
    byte padByte05;
    byte padByte06;
    byte padByte07;
    byte padByte08;
    byte padByte09;
    byte padByte0a;
    byte padByte0b;
    byte padByte0c;
    byte padByte0d;
    byte padByte0e;
    byte padByte0f;
    long padLong10;
    long padLong11;
    long padLong12;
    long padLong13;
    long padLong14;
    long padLong15;
    long padLong16;
    long padLong17;
    long padLong18;
    long padLong19;
    long padLong1a;
    long padLong1b;
    long padLong1c;
    long padLong1d;
    long padLong1e;
    long padLong1f;
    long padLong20;
    long padLong21;
    long padLong22;
    long padLong23;
    long padLong24;
    long padLong25;
    long padLong26;
    long padLong27;
    long padLong28;
    long padLong29;
    long padLong2a;
    long padLong2b;
    long padLong2c;
    long padLong2d;
    long padLong2e;
    long padLong2f;

}
