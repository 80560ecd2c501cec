/*
 * Runs the benchmark method platform_fjp_set_externalsubmit_from_fjp of SubmitCPUMes in four JMH
 * modes: throughput, average time, sampled time and single shot. Each mode's entry method runs
 * init, gets the per-instance benchmark object and the three static shared state objects through
 * the tryInit methods, and warms up until InfraControl releases it. It then passes the timed loop
 * to a static stub and warms down. On the last iteration, whichever thread wins each pool state's
 * teardown mutex runs afterRun, while other threads wait with backoff, and the fields are cleared
 * so the next trial builds fresh objects. Counts are then scaled by ops per invocation and batch
 * size into a BenchmarkTaskResult.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitCPUMes;
import org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType;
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

public final class SubmitCPUMes_platform_fjp_set_externalsubmit_from_fjp_jmhTest {

    /**
     * These fields are never read. They only take up room ahead of the fields below, so writes to
     * whatever lies before this object in memory are less likely to share a cache line with them.
     */
    byte pad00, pad01, pad02, pad03, pad04, pad05, pad06, pad07, pad08, pad09, pad0a, pad0b, pad0c, pad0d, pad0e, pad0f;
    long pad10, pad11, pad12, pad13, pad14, pad15, pad16, pad17, pad18, pad19, pad1a, pad1b, pad1c, pad1d, pad1e, pad1f;
    long pad20, pad21, pad22, pad23, pad24, pad25, pad26, pad27, pad28, pad29, pad2a, pad2b, pad2c, pad2d, pad2e, pad2f;
    /**
     * The string the Blackhole constructor checks; evaporate checks another one.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

    /**
     * These are reassigned by init on every mode entry, so they always hold the parameters of the
     * iteration now running.
     */
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    /**
     * Created once per instance of this class in init and reused on later calls; each entry method
     * calls evaporate on it just before returning.
     */
    Blackhole blackhole;
    /**
     * The entry methods set startMeasurement just before the timed stub and stopMeasurement just
     * after it, so code that watches this Control can tell the measured window apart from warmup
     * and warmdown.
     */
    Control notifyControl;

    /**
     * Static, so every instance of this class shares one object per trial. Volatile, so the
     * unlocked first read in the tryInit method sees a fully published object. The field is null
     * before the first tryInit of a trial and again after last-iteration teardown.
     */
    static volatile org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType f_platformforkjoinpoolmax1_G;
    static volatile org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType f_platformforkjoinpoolmax23_G;
    /**
     * Unlike the two pool states, this shared object gets no afterRun call here; teardown only
     * clears the field.
     */
    static volatile org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType f_taskset2_G;
    /**
     * Per-instance rather than static, and created without locking, so it is never shared across
     * instances of this class. Its tryInit also injects the backoff parameter and calls setup.
     */
    org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType f_submitcpumes0_0;

    /**
     * Must run before the tryInit calls, because the benchmark object's setup reads
     * this.threadParams, which is assigned here.
     */
    void init(InfraControl control, ThreadParams tp) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = tp;

        // The null check keeps one Blackhole across iterations instead of building a new one each
        // time a mode entry method runs.
        if (this.blackhole == null) {
            this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }

    /**
     * Throughput entry point: runs warmup, the measured loop and warmdown for one iteration, and
     * reports calls per unit of time.
     */
    public BenchmarkTaskResult platform_fjp_set_externalsubmit_from_fjp_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        // Only subgroup index 0 is handled; any other index reaches the IllegalStateException at
        // the end.
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            // The per-instance object is fetched first, then the shared ones. Any tryInit that
            // reaches its checked path while control.isFailing is set throws
            // FailureAssistException, so a failure in another thread stops this one before it
            // measures.
            SubmitCPUMes_jmhType l_submitcpumes0_0 = _jmh_tryInit_f_submitcpumes0_0(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G = _jmh_tryInit_f_platformforkjoinpoolmax23_G(control);
            org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G = _jmh_tryInit_f_taskset2_G(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            // Called after all state objects exist and before the warmup loop starts.
            control.preSetup();

            // warmup
            control.announceWarmupReady();
            // Keeps calling the benchmark until the infrastructure clears warmupShouldWait, so
            // this thread stays loaded while others get ready. These calls count only toward
            // allOps, never toward measuredOps.
            while (control.warmupShouldWait) {
                l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
                // Yielding lets other threads be scheduled when the infrastructure asks for it,
                // for example when there are more threads than CPUs.
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            // Set before the stub starts its clock, so the flag is already up for the whole timed
            // loop.
            notifyControl.startMeasurement = true;

            // The stub fills res.startTime, res.stopTime, res.realTime and res.measuredOps; only
            // those values feed the throughput figure.
            platform_fjp_set_externalsubmit_from_fjp_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G, l_submitcpumes0_0);

            // Set as soon as the timed loop returns, before the warmdown calls start.
            notifyControl.stopMeasurement = true;

            control.announceWarmdownReady();

            try {
                // Warmdown keeps this thread calling the benchmark while warmdownShouldWait is
                // set, so threads still measuring keep the same load. As in warmup, these calls
                // add only to allOps.
                while (control.warmdownShouldWait) {
                    l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                // An InterruptedException ends warmdown quietly, because interruption is one way
                // the loop can be stopped. Any other Throwable is rethrown and ends the iteration.
                if (!(e instanceof InterruptedException)) throw e;
            }

            // no reentries into the benchmark, finish all levels that obtain the iteration:
            control.preTearDown();
            // Trial-level teardown runs only after the final iteration. Earlier iterations keep
            // the shared objects and the benchmark object so they carry over.
            if (control.isLastIteration()) {
                // The compareAndSet from 0 to 1 is a try-lock: only the thread that flips it runs
                // afterRun on this pool state, and every other thread goes to the wait loop below.
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    try {
                        // If some thread has already failed, this one throws
                        // FailureAssistException instead of tearing down, and the finally block
                        // below still releases the mutex.
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        // readyTrial was set to true when the object was built and is cleared
                        // right after afterRun. A thread that takes the mutex later in the same
                        // trial finds it false and skips, so afterRun runs once per trial.
                        if (l_platformforkjoinpoolmax1_G.readyTrial) {
                            l_platformforkjoinpoolmax1_G.afterRun();
                            l_platformforkjoinpoolmax1_G.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        // Marking the run as failing makes threads spinning in the wait loop, and
                        // later tryInit calls, throw FailureAssistException instead of waiting
                        // forever.
                        control.isFailing = true;
                        throw t;
                    } finally {
                        // Released in finally, so waiting threads leave their loop whether
                        // afterRun succeeded or threw.
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax1_G, 0);
                    }
                } else {
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    // Sleep doubles from 1 ms up to a cap of 1024 ms. For example, the sleeps run
                    // 1, 2, 4 … 512 ms, a total of 1023 ms, before they reach the cap, after which
                    // each check waits 1024 ms.
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024, l_platformforkjoinpoolmax1_G_backoff * 2);
                        // This is checked after every sleep, so a failure in the tearing-down
                        // thread reaches this waiter within one backoff period.
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        // Thread.interrupted also clears the interrupt flag; this turns it into an
                        // InterruptedException so the waiter stops.
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // Same mutex, readyTrial and backoff handling as above, applied to the second pool
                // state with its own mutex. It runs only after the first pool's teardown or wait
                // has finished.
                if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax23_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_platformforkjoinpoolmax23_G.readyTrial) {
                            l_platformforkjoinpoolmax23_G.afterRun();
                            l_platformforkjoinpoolmax23_G.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax23_G, 0);
                    }
                } else {
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax23_G_backoff = 1;
                    // Same 1 to 1024 ms doubling backoff as for the first pool, with the same
                    // failure and interrupt checks after each sleep.
                    while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax23_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax23_G_backoff);
                        l_platformforkjoinpoolmax23_G_backoff = Math.min(1024, l_platformforkjoinpoolmax23_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // Cleared under the same class lock the tryInit methods use, so a concurrent
                // tryInit sees either the old object or null. A null field makes the next trial
                // build a new object with readyTrial set to true.
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    // The task set is dropped without an afterRun call, so the next trial gets a
                    // new one from its constructor.
                    f_taskset2_G = null;
                }
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax23_G = null;
                }
                // Clearing this makes the next call to its tryInit build a new benchmark object,
                // injecting the backoff parameter and running setup again.
                f_submitcpumes0_0 = null;
            }

            // allOps so far holds only warmup and warmdown calls; adding measuredOps makes it the
            // total number of calls in the iteration.
            res.allOps += res.measuredOps;

            // note we do batch size adjustments post-hoc
            int batchSize = iterationParams.getBatchSize();
            // Worked example: with measuredOps 1000, opsPerInv 4 and batchSize 2, measuredOps
            // becomes 1000 × 4 / 2 = 2000. With the default of 1 for both, the counts stay as
            // counted.
            int opsPerInv = benchmarkParams.getOpsPerInvocation();

            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;

            // allOps and measuredOps go into the task result as longs, separate from the
            // throughput figure added on the next line.
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            // Throughput is built from the scaled measuredOps and the elapsed time that
            // res.getTime() derives from the times the stub recorded, in the benchmark's
            // configured time unit.
            results.add(new ThroughputResult(ResultRole.PRIMARY, "platform_fjp_set_externalsubmit_from_fjp", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
            // This must be called with this exact string; it is the last use of the Blackhole
            // before the result is returned.
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            // Reached for any subgroup index other than 0.
            throw new IllegalStateException();
        }
    }

    /**
     * Static timed loop for throughput mode. It takes the state objects as arguments, so the loop
     * body touches only locals. The do-while makes at least one call even if control.isDone is
     * already set.
     */
    public static void platform_fjp_set_externalsubmit_from_fjp_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType l_submitcpumes0_0) throws Throwable {
        // initialize loop-local iteration-invariant parameters
        long operations = 0;
        // realTime is never changed in this loop, so the stub always records 0.
        long realTime = 0;

        // The clock is read only around the whole loop, not per call, so each call adds only the
        // operations++ increment and the volatile isDone read.
        result.startTime = System.nanoTime();
        do {
            l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);

            // operations counts benchmark calls one by one; the entry method scales it by batch
            // size and ops per invocation afterwards.
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }
    /**
     * Average-time entry point. Warmup, warmdown, teardown and count scaling match the throughput
     * entry; only the stub it calls and the kind of result it reports differ.
     */
    public BenchmarkTaskResult platform_fjp_set_externalsubmit_from_fjp_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        // As in throughput mode, only subgroup index 0 proceeds; any other index falls through to
        // the IllegalStateException.
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            // The same fetch order as the throughput entry: per-instance object first, then the
            // three shared objects.
            SubmitCPUMes_jmhType l_submitcpumes0_0 = _jmh_tryInit_f_submitcpumes0_0(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G = _jmh_tryInit_f_platformforkjoinpoolmax23_G(control);
            org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G = _jmh_tryInit_f_taskset2_G(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            control.preSetup();

            // warmup
            control.announceWarmupReady();
            // Warmup calls add only to allOps, and they continue until the infrastructure clears
            // warmupShouldWait.
            while (control.warmupShouldWait) {
                l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            notifyControl.startMeasurement = true;

            // The avgt stub fills start and stop times and measuredOps exactly as the throughput
            // stub does.
            platform_fjp_set_externalsubmit_from_fjp_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G, l_submitcpumes0_0);

            notifyControl.stopMeasurement = true;

            control.announceWarmdownReady();

            try {
                // Warmdown keeps this thread busy while others finish measuring; these calls also
                // count only toward allOps.
                while (control.warmdownShouldWait) {
                    l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                // Only interruption ends warmdown silently; any other Throwable is rethrown.
                if (!(e instanceof InterruptedException)) throw e;
            }

            // no reentries into the benchmark, finish all levels that obtain the iteration:
            control.preTearDown();
            // Trial teardown happens only on the last iteration, with the same per-state mutex as
            // in throughput mode.
            if (control.isLastIteration()) {
                // Only the thread whose compareAndSet flips 0 to 1 tears down the first pool
                // state; the rest wait below.
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        // The readyTrial check makes afterRun run once per trial, however many
                        // threads take the mutex in turn.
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
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    // The wait doubles from 1 ms and caps at 1024 ms, and it aborts on a failure
                    // or an interrupt.
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024, l_platformforkjoinpoolmax1_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // The second pool state gets the same guarded teardown once the first pool's
                // teardown or wait has finished.
                if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax23_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_platformforkjoinpoolmax23_G.readyTrial) {
                            l_platformforkjoinpoolmax23_G.afterRun();
                            l_platformforkjoinpoolmax23_G.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax23_G, 0);
                    }
                } else {
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax23_G_backoff = 1;
                    // Same capped doubling backoff as for the first pool, checking the failure
                    // flag and interrupt status after every sleep.
                    while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax23_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax23_G_backoff);
                        l_platformforkjoinpoolmax23_G_backoff = Math.min(1024, l_platformforkjoinpoolmax23_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // Clearing under the class lock matches the locking in the tryInit methods, so the
                // next trial builds fresh objects.
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    f_taskset2_G = null;
                }
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax23_G = null;
                }
                // The next call rebuilds the per-instance benchmark object, with parameter
                // injection and setup.
                f_submitcpumes0_0 = null;
            }

            // Makes allOps the total of warmup, measured and warmdown calls before scaling.
            res.allOps += res.measuredOps;

            // note we do batch size adjustments post-hoc
            int batchSize = iterationParams.getBatchSize();
            // The same post-hoc scaling as throughput mode: both counts are multiplied by
            // opsPerInv, then divided by batchSize.
            int opsPerInv = benchmarkParams.getOpsPerInvocation();

            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            // AverageTimeResult is given the same scaled measuredOps and elapsed time as the
            // throughput result; only the result type differs.
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "platform_fjp_set_externalsubmit_from_fjp", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Timed loop for average-time mode, the same as the throughput stub. It makes at least one
     * call, sets realTime to 0 and counts single calls in operations.
     */
    public static void platform_fjp_set_externalsubmit_from_fjp_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType l_submitcpumes0_0) throws Throwable {
        // initialize loop-local iteration-invariant parameters
        long operations = 0;
        long realTime = 0;

        result.startTime = System.nanoTime();
        do {
            l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);

            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }
    /**
     * Sampled-time entry point: it times a random subset of batches into a SampleBuffer instead of
     * timing the whole loop.
     */
    public BenchmarkTaskResult platform_fjp_set_externalsubmit_from_fjp_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            SubmitCPUMes_jmhType l_submitcpumes0_0 = _jmh_tryInit_f_submitcpumes0_0(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G = _jmh_tryInit_f_platformforkjoinpoolmax23_G(control);
            org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G = _jmh_tryInit_f_taskset2_G(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            control.preSetup();

            // warmup
            control.announceWarmupReady();
            // Warmup calls are counted one by one in allOps and are never timed or sampled.
            while (control.warmupShouldWait) {
                l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            // The target is 20 samples per millisecond of iteration time. For example, a 1000 ms
            // iteration gives 20 000, the point at which the stub starts thinning its sampling.
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();

            // Created fresh for each iteration; the stub adds latencies to it, and it becomes the
            // primary result at the end.
            SampleBuffer buffer = new SampleBuffer();

            notifyControl.startMeasurement = true;

            // Besides the state objects, the stub gets the buffer, the sample target, opsPerInv
            // and batchSize, because it samples and divides inside the loop.
            platform_fjp_set_externalsubmit_from_fjp_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G, l_submitcpumes0_0);

            notifyControl.stopMeasurement = true;

            control.announceWarmdownReady();

            try {
                // Warmdown works as in the other modes: single calls added to allOps, and an
                // interrupt ends it without error.
                while (control.warmdownShouldWait) {
                    l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) throw e;
            }

            // no reentries into the benchmark, finish all levels that obtain the iteration:
            control.preTearDown();
            // Last-iteration trial teardown, the same as in the other modes: guarded afterRun for
            // each pool, then the fields are cleared.
            if (control.isLastIteration()) {
                // The compareAndSet picks a single thread to tear down the first pool state;
                // losers wait for the flag to return to 0.
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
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
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    // Waiters sleep with capped doubling backoff and stop early on a failure or an
                    // interrupt.
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024, l_platformforkjoinpoolmax1_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // The second pool state's teardown follows the same mutex and readyTrial pattern.
                if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax23_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_platformforkjoinpoolmax23_G.readyTrial) {
                            l_platformforkjoinpoolmax23_G.afterRun();
                            l_platformforkjoinpoolmax23_G.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax23_G, 0);
                    }
                } else {
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax23_G_backoff = 1;
                    while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax23_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax23_G_backoff);
                        l_platformforkjoinpoolmax23_G_backoff = Math.min(1024, l_platformforkjoinpoolmax23_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // Fields are cleared under the class lock so a following trial's tryInit creates
                // new objects.
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    f_taskset2_G = null;
                }
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax23_G = null;
                }
                f_submitcpumes0_0 = null;
            }

            // Here measuredOps counts batches, not calls, so it is multiplied by batchSize first.
            // For example, 500 batches of 4 add 2000 calls to the warmup and warmdown calls
            // already in allOps.
            res.allOps += res.measuredOps * batchSize;

            // note we do batch size adjustments post-hoc
            res.allOps *= opsPerInv;
            // measuredOps is multiplied by opsPerInv but not divided by batchSize, unlike the
            // other modes, because the stub already counts whole batches.
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            // The primary result comes from the sampled latencies in the buffer, not from the
            // operation counts above.
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "platform_fjp_set_externalsubmit_from_fjp", buffer, this.benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Sampled-time loop. Each pass runs one batch of batchSize calls and times it only when the
     * pseudo-random value matches the mask. The mask widens whenever enough samples have been
     * stored, so the buffer stays bounded however long the iteration runs.
     */
    public static void platform_fjp_set_externalsubmit_from_fjp_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType l_submitcpumes0_0) throws Throwable {
        // initialize loop-local iteration-invariant parameters
        long realTime = 0;

        long operations = 0;
        // The seed is the low 32 bits of the current nanoTime, so different runs pick different
        // batches to time.
        int rnd = (int)System.nanoTime();
        // A mask of 0 makes (rnd & rndMask) always 0, so at first every batch is sampled.
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;
        do {
            // A multiply-add step that wraps in int arithmetic advances the pseudo-random value
            // once per batch, so which batches get timed does not follow a fixed pattern.
            rnd = (rnd * 1664525 + 1013904223);
            // Only the bits under the mask are tested. With mask 1 about one batch in 2 is timed,
            // with 3 about one in 4, with 7 about one in 8.
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }

            for (int b = 0; b < batchSize; b++) {
                // When volatileSpoiler is set, the stub returns at once, even in the middle of a
                // batch.
                if (control.volatileSpoiler) return;
                l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
            }

            if (sample) {
                // Elapsed nanoseconds for the whole batch, divided by opsPerInv. For example, 800
                // ns with opsPerInv 2 stores 400.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // The post-increment compares the old count, so this fires on sample targetSamples
                // + 2 of the current stride. For example, with a target of 20 000 it fires on the
                // 20 002nd timed batch.
                if (currentStride++ > targetSamples) {
                    // After buffer.half(), the stride restarts, and the mask gains one low bit, so
                    // from then on batches are timed about half as often as before.
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }
            // Counts batches, timed or not; the entry method multiplies by batchSize to get calls.
            operations++;
        } while(!control.isDone);
        result.realTime = realTime;
        result.measuredOps = operations;
    }
    /**
     * Single-shot entry point: no warmup or warmdown loops, just one timed batch followed by the
     * same last-iteration teardown.
     */
    public BenchmarkTaskResult platform_fjp_set_externalsubmit_from_fjp_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            // State is fetched in the same order as the other modes, so injection, setup and
            // shared-object creation behave the same.
            SubmitCPUMes_jmhType l_submitcpumes0_0 = _jmh_tryInit_f_submitcpumes0_0(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G = _jmh_tryInit_f_platformforkjoinpoolmax23_G(control);
            org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G = _jmh_tryInit_f_taskset2_G(control);
            org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G = _jmh_tryInit_f_platformforkjoinpoolmax1_G(control);

            control.preSetup();

            RawResults res = new RawResults();

            // The batch size decides how many calls the single timed pass makes.
            int batchSize = iterationParams.getBatchSize();

            notifyControl.startMeasurement = true;

            // After the stub returns, teardown starts right away, with no warmdown phase and no
            // stopMeasurement flag.
            platform_fjp_set_externalsubmit_from_fjp_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G, l_submitcpumes0_0);
            control.preTearDown();
            // As in the other modes, trial state is torn down only on the final iteration.
            if (control.isLastIteration()) {
                // Only one thread runs afterRun on the first pool; others wait with backoff.
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax1_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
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
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax1_G_backoff = 1;
                    // Capped doubling backoff, from 1 ms up to 1024 ms, with failure and interrupt
                    // checks after each sleep.
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax1_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax1_G_backoff);
                        l_platformforkjoinpoolmax1_G_backoff = Math.min(1024, l_platformforkjoinpoolmax1_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // The second pool state is torn down with its own mutex after the first one.
                if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_platformforkjoinpoolmax23_G, 0, 1)) {
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (l_platformforkjoinpoolmax23_G.readyTrial) {
                            l_platformforkjoinpoolmax23_G.afterRun();
                            l_platformforkjoinpoolmax23_G.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_platformforkjoinpoolmax23_G, 0);
                    }
                } else {
                    // another thread is tearing down; wait until it is done
                    long l_platformforkjoinpoolmax23_G_backoff = 1;
                    // Same backoff wait for the second pool's teardown flag.
                    while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_platformforkjoinpoolmax23_G) == 1) {
                        Thread.sleep(l_platformforkjoinpoolmax23_G_backoff);
                        l_platformforkjoinpoolmax23_G_backoff = Math.min(1024, l_platformforkjoinpoolmax23_G_backoff * 2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                // Shared fields are cleared under the class lock so the next trial rebuilds them.
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax1_G = null;
                }
                synchronized (getClass()) {
                    f_taskset2_G = null;
                }
                synchronized (getClass()) {
                    f_platformforkjoinpoolmax23_G = null;
                }
                // Dropping the per-instance object forces injection and setup again on the next
                // trial.
                f_submitcpumes0_0 = null;
            }

            // The reported count is ops per invocation alone, whatever the batch size. For
            // example, a batch of 10 calls with opsPerInv 1 reports 1 op.
            long totalOps = benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            // SingleShotResult takes the elapsed time from res, set by the stub around the batch,
            // together with totalOps.
            results.add(new SingleShotResult(ResultRole.PRIMARY, "platform_fjp_set_externalsubmit_from_fjp", res.getTime(), totalOps, this.benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Runs exactly batchSize calls between two clock reads and does not check control.isDone.
     */
    public static void platform_fjp_set_externalsubmit_from_fjp_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType l_platformforkjoinpoolmax1_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType l_taskset2_G, org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType l_platformforkjoinpoolmax23_G, org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType l_submitcpumes0_0) throws Throwable {
        // initialize loop-local iteration-invariant parameters
        long realTime = 0;

        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; b++) {
            // Checked before each call; when set, the stub returns without recording stopTime.
            if (control.volatileSpoiler) return;
            l_submitcpumes0_0.platform_fjp_set_externalsubmit_from_fjp(l_platformforkjoinpoolmax1_G, l_taskset2_G, l_platformforkjoinpoolmax23_G);
        }
        // stopTime is recorded only after every call in the batch has completed.
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }

    /**
     * Lazily creates the first pool's shared state with double-checked locking. The unlocked
     * volatile read serves later callers, and the locked re-read stops two threads from both
     * constructing it. The isFailing check runs only on the locked path. A constructor failure
     * marks the run as failing before it is rethrown, so other threads give up too.
     */
    org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType _jmh_tryInit_f_platformforkjoinpoolmax1_G(InfraControl control) throws Throwable {
        org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType val = f_platformforkjoinpoolmax1_G;
        if (val != null) {
            return val;
        }
        synchronized (getClass()) {
            if (control.isFailing) { throw new FailureAssistException(); }
            val = f_platformforkjoinpoolmax1_G;
            if (val != null) {
                return val;
            }
            try {
                val = new org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType();
                // readyTrial true marks the new object as needing afterRun at trial end; the
                // teardown code clears it.
                val.readyTrial = true;
                f_platformforkjoinpoolmax1_G = val;
            } catch (Throwable t) {
                control.isFailing = true;
                throw t;
            }
        }
        return val;
    }

    /**
     * The same double-checked, class-locked lazy creation for the second pool state, which marks
     * readyTrial and publishes the object through the volatile field.
     */
    org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType _jmh_tryInit_f_platformforkjoinpoolmax23_G(InfraControl control) throws Throwable {
        org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType val = f_platformforkjoinpoolmax23_G;
        if (val != null) {
            return val;
        }
        synchronized (getClass()) {
            if (control.isFailing) { throw new FailureAssistException(); }
            val = f_platformforkjoinpoolmax23_G;
            if (val != null) {
                return val;
            }
            try {
                val = new org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax2_jmhType();
                // Set before the object is published, so a teardown that reads it later in the
                // trial finds the flag already set.
                val.readyTrial = true;
                f_platformforkjoinpoolmax23_G = val;
            } catch (Throwable t) {
                control.isFailing = true;
                throw t;
            }
        }
        return val;
    }

    /**
     * The same lazy, class-locked creation for the task set. readyTrial is set here, but teardown
     * only clears the field without checking the flag.
     */
    org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType _jmh_tryInit_f_taskset2_G(InfraControl control) throws Throwable {
        org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType val = f_taskset2_G;
        if (val != null) {
            return val;
        }
        synchronized (getClass()) {
            if (control.isFailing) { throw new FailureAssistException(); }
            val = f_taskset2_G;
            if (val != null) {
                return val;
            }
            try {
                val = new org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_TaskSet_jmhType();
                val.readyTrial = true;
                f_taskset2_G = val;
            } catch (Throwable t) {
                control.isFailing = true;
                throw t;
            }
        }
        return val;
    }

    /**
     * Creates the per-instance benchmark object without locking, since it is stored in an instance
     * field. The isFailing check runs on every call, including the cached path. Parsing the
     * backoff parameter with Integer.valueOf throws NumberFormatException for non-numeric text.
     * setup reads this.threadParams, so init must have run first.
     */
    org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType _jmh_tryInit_f_submitcpumes0_0(InfraControl control) throws Throwable {
        if (control.isFailing) { throw new FailureAssistException(); }
        org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType val = f_submitcpumes0_0;
        if (val == null) {
            val = new org.openjdk.obrorio.loom.submit.jmh_generated.SubmitCPUMes_jmhType();
            // inject the @Param value into the benchmark's private field
            Field f = SubmitCPUMes.class.getDeclaredField("backoff");
            // setAccessible is needed because the field is private in SubmitCPUMes; Field.set also
            // requires val to be an instance of that class.
            f.setAccessible(true);
            f.set(val, Integer.valueOf(control.getParam("backoff")));
            // setup runs after the parameter is injected, so it already sees the backoff value.
            val.setup(threadParams);
            // Stored only after setup returns, so a failed setup leaves the field null and the
            // next call tries again.
            f_submitcpumes0_0 = val;
        }
        return val;
    }

}
