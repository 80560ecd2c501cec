/*
 * Runs SubmitCPUMes.platform_fjp_set under JMH's throughput, average-time, sample-time and
 * single-shot modes. Each worker method binds the iteration's control, obtains the benchmark
 * instance and two trial-scoped states through the init methods, and calls the benchmark in
 * warmup. It then hands the measured loop to a static stub, calls the benchmark again in warmdown,
 * tears down shared state on the last iteration and turns raw counts into a result. The pool and
 * task-set states live in static volatile fields, so all instances of this class share one of each
 * per trial; the benchmark instance belongs to each object.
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

public final class SubmitCPUMes_platform_fjp_set_jmhTest {

    /**
     * The 16 bytes and 32 longs (272 bytes in all) keep the fields declared below away from
     * whatever sits in memory before this object, so frequent writes to them are less likely to
     * share a cache line with neighbouring data.
     */
    byte     pad00;
    byte     pad01;
    byte     pad02;
    byte     pad03;
    byte     pad04;
    byte     pad05;
    byte     pad06;
    byte     pad07;
    byte     pad08;
    byte     pad09;
    byte     pad0a;
    byte     pad0b;
    byte     pad0c;
    byte     pad0d;
    byte     pad0e;
    byte     pad0f;
    long     pad10;
    long     pad11;
    long     pad12;
    long     pad13;
    long     pad14;
    long     pad15;
    long     pad16;
    long     pad17;
    long     pad18;
    long     pad19;
    long     pad1a;
    long     pad1b;
    long     pad1c;
    long     pad1d;
    long     pad1e;
    long     pad1f;
    long     pad20;
    long     pad21;
    long     pad22;
    long     pad23;
    long     pad24;
    long     pad25;
    long     pad26;
    long     pad27;
    long     pad28;
    long     pad29;
    long     pad2a;
    long     pad2b;
    long     pad2c;
    long     pad2d;
    long     pad2e;
    long     pad2f;


    /**
     * The string the Blackhole constructor checks; evaporate, at the end of every worker
     * method, checks another one.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

    /**
     * These parameter references are copied from the control by init at the start of every worker
     * call, so they always describe the current iteration.
     */
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    /**
     * Created once per object by init and reused by later iterations; each worker passes it to its
     * stub.
     */
    Blackhole blackhole;
    /**
     * The worker sets startMeasurement just before the measured stub and stopMeasurement just
     * after it.
     */
    Control notifyControl;

    /**
     * Static so that every thread of the trial shares one instance; volatile so the unlocked read
     * in the init methods sees a fully published object. Both are reset to null on the last
     * iteration so the next trial builds fresh state.
     */
    static volatile PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax;
    static volatile SubmitCPUMes_TaskSet_jmhType taskSet;
    /**
     * Per-object benchmark instance, built lazily by initSubmitCPUMes and dropped on the last
     * iteration without locking.
     */
    SubmitCPUMes_jmhType submitCPUMes;


    /**
     * Must run first in every worker, because initSubmitCPUMes passes threadParams to setup. The
     * blackhole is only created when it is still null, so repeated iterations reuse one.
     */
    void init(InfraControl control, ThreadParams tp) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = tp;
        // initialize separate state
        if (this.blackhole == null) {
            // The constructor is given the challenge string and checks it.
            this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }

    /**
     * Worker for: platform_fjp_set, Throughput mode
     */
    @SuppressWarnings("RedundantThrows")
    public BenchmarkTaskResult platform_fjp_set_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        // Same flow as the other workers; only the stub and the result type differ.
        init(control, threadParams);

         PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax;
         SubmitCPUMes_TaskSet_jmhType _taskSet;
         SubmitCPUMes_jmhType _submitCPUMes;

        // Only subgroup index 0 is handled; any other index falls through to the
        // IllegalStateException below.
        if (threadParams.getSubgroupIndex() == 0) {
            // current worker is alone in its own subgroup
            RawResults res = new RawResults();
            
            // Set up the benchmark instance and its states.
             _submitCPUMes = initSubmitCPUMes (control);
            
             // The order is fixed: benchmark instance, then task set, then pool. initSubmitCPUMes
             // fails fast if the run is already failing.
             _taskSet = initTaskSet (control);
            
             _platformForkJoinPoolMax = initPlatformForkJoinPoolMax (control);
            
            // Called only after all three states exist, so the infrastructure sees setup as
            // complete.
            control.preSetup();
            
            
            // Warmup: until we are told to stop
            control.announceWarmupReady();
            // Warmup calls go into allOps but never into measuredOps, so they add to the total op
            // count without touching the score. They yield when shouldYield is set.
            while (control.warmupShouldWait) {
                _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            

             // notify infra: we are starting the measurement
            
            notifyControl.startMeasurement = true;
            // The measured loop runs in a static stub that gets every state as a parameter; it
            // fills res.startTime, stopTime and measuredOps.
            platform_fjp_set_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, _platformForkJoinPoolMax, _taskSet, _submitCPUMes);
            notifyControl.stopMeasurement = true;

            // Warmdown
            control.announceWarmdownReady();
            // Warmdown keeps the benchmark busy until released. An InterruptedException ends it
            // quietly, and any other throwable propagates.
            try {
                while (control.warmdownShouldWait) {
                    _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable ex) {
                // Only interruption is swallowed, since the infrastructure may interrupt this
                // thread to end warmdown.
                if (!(ex instanceof InterruptedException)) {
                    throw ex;
                }
            }

            // Teardown below happens only after preTearDown has been announced.
            control.preTearDown();



            // Trial state is released only after the last iteration. The thread whose
            // compareAndSet moves the mutex from 0 to 1 runs afterRun while the other threads wait
            // in the backoff loop.
            if (control.isLastIteration()) {
                // last completed iteration, tear down the states
                
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(_platformForkJoinPoolMax, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        // readyTrial makes afterRun run at most once per trial. A thread that
                        // takes the mutex after the first release finds it false and skips the
                        // call.
                        if (_platformForkJoinPoolMax.readyTrial) {
                            _platformForkJoinPoolMax.afterRun();
                             _platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        // The failure flag makes waiting threads and later init calls abort with
                        // FailureAssistException instead of hanging.
                        control.isFailing = true;
                        throw t;
                    } finally {
                        // The mutex is released in finally, so a failing afterRun cannot leave
                        // other threads spinning forever.
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(_platformForkJoinPoolMax, 0);
                    }
                } else {
                    // The sleep doubles on each pass and stays capped: 1, 2, 4 … 512, then 1024 ms
                    // for every pass after that. Each pass also checks for failure and
                    // interruption.
                    long backoffMs = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(_platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoffMs);
                        backoffMs = Math.min(1024, backoffMs * 2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }

                // The statics are cleared under the class lock the init methods use, so the next
                // trial's init cannot read a half-cleared state. The task set has no teardown call
                // here; it is only dropped.
                synchronized (getClass()) {
                    platformForkJoinPoolMax = null;
                }
                

                synchronized (getClass()) {
                    taskSet = null;
                }
                
                
                // Per-object field, so it needs no lock.
                submitCPUMes = null;
            }

            // Aggregate all counter-produced ops
            
             res.allOps += res.measuredOps;
            

            // Scale result by ops per invocation and batch size
            int batchSize = iterationParams.getBatchSize();
            
              // Both counts are scaled by ops per invocation and divided by batch size. For
              // example, measuredOps 1000, opsPerInv 4 and batch 2 gives 1000 × 4 / 2 = 2000.
              int opsPerInv = benchmarkParams.getOpsPerInvocation();
            
            // allOps now holds warmup, warmdown and measured calls; it is scaled the same way as
            // measuredOps.
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            
              res.measuredOps *= opsPerInv;
            
            res.measuredOps /= batchSize;
            

            // The casts are needed because RawResults stores the counts as doubles in this use.
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            // The primary score comes from the scaled measuredOps and the time elapsed between the
            // stub's startTime and stopTime.
            results.add(new ThroughputResult(ResultRole.PRIMARY, "platform_fjp_set", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            // evaporate checks its own challenge string and marks the end of this blackhole's use
            // for the iteration.
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            // Reached for any subgroup index other than 0.
            throw new IllegalStateException();
        }

    }

    /**
     * Multi-stub for Throughput mode, member of: [ThreadStub]
     */
    public static void platform_fjp_set_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax, SubmitCPUMes_TaskSet_jmhType _taskSet, SubmitCPUMes_jmhType _submitCPUMes) throws Throwable {
        // The do-while makes at least one call even when isDone is already set. Ops are counted in
        // a local and written to result only after the loop, with nanoTime taken just before and
        // just after it.
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        

        

        do {
            
            _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
            operations++;

        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        // Nothing in the loop adds to realTime, so this writes the initial 0.
        result.realTime = realTime;
        result.measuredOps = operations;
    }
    /**
     * Worker for: platform_fjp_set, AverageTime mode
     */
    @SuppressWarnings("RedundantThrows")
    public BenchmarkTaskResult platform_fjp_set_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        // Same flow as the throughput worker; only the stub and the AverageTimeResult differ.
        init(control, threadParams);

         PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax;
         SubmitCPUMes_TaskSet_jmhType _taskSet;
         SubmitCPUMes_jmhType _submitCPUMes;

        // Only subgroup index 0 is handled.
        if (threadParams.getSubgroupIndex() == 0) {
            // current worker is alone in its own subgroup
            RawResults res = new RawResults();
            
            // Set up the benchmark instance and its states.
             _submitCPUMes = initSubmitCPUMes (control);
            
             _taskSet = initTaskSet (control);
            
             _platformForkJoinPoolMax = initPlatformForkJoinPoolMax (control);
            
            control.preSetup();
            
            
            // Warmup: until we are told to stop
            control.announceWarmupReady();
            // Warmup calls count in allOps only.
            while (control.warmupShouldWait) {
                _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            

             // notify infra: we are starting the measurement
            
            notifyControl.startMeasurement = true;
            // The stub records start and stop times and measuredOps into res.
            platform_fjp_set_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, _platformForkJoinPoolMax, _taskSet, _submitCPUMes);
            notifyControl.stopMeasurement = true;

            // Warmdown
            control.announceWarmdownReady();
            // Only interruption ends warmdown silently.
            try {
                while (control.warmdownShouldWait) {
                    _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable ex) {
                if (!(ex instanceof InterruptedException)) {
                    throw ex;
                }
            }

            control.preTearDown();



            // Trial teardown runs once per trial under the pool's mutex, exactly as in the
            // throughput worker.
            if (control.isLastIteration()) {
                // last completed iteration, tear down the states
                
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(_platformForkJoinPoolMax, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (_platformForkJoinPoolMax.readyTrial) {
                            _platformForkJoinPoolMax.afterRun();
                             _platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(_platformForkJoinPoolMax, 0);
                    }
                } else {
                    long backoffMs = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(_platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoffMs);
                        backoffMs = Math.min(1024, backoffMs * 2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }

                // Shared states are cleared under the class lock so the next trial's init builds
                // new ones.
                synchronized (getClass()) {
                    platformForkJoinPoolMax = null;
                }
                

                synchronized (getClass()) {
                    taskSet = null;
                }
                
                
                submitCPUMes = null;
            }

            // Aggregate all counter-produced ops
            
             res.allOps += res.measuredOps;
            

            // Scale result by ops per invocation and batch size
            int batchSize = iterationParams.getBatchSize();
            
              // Scaling example: 600 measured ops, opsPerInv 1, batch 3 gives 200.
              int opsPerInv = benchmarkParams.getOpsPerInvocation();
            
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            
              res.measuredOps *= opsPerInv;
            
            res.measuredOps /= batchSize;
            

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            // AverageTimeResult is built from the same count and elapsed time that throughput
            // uses; only the result type differs.
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "platform_fjp_set", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            throw new IllegalStateException();
        }

    }

    /**
     * Multi-stub for AverageTime mode, member of: [ThreadStub]
     */
    public static void platform_fjp_set_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax, SubmitCPUMes_TaskSet_jmhType _taskSet, SubmitCPUMes_jmhType _submitCPUMes) throws Throwable {
        // Identical to the throughput stub: it runs at least one call and writes the count and
        // times after the loop.
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        

        

        do {
            
            _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
            operations++;

        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }
    /**
     * Worker for: platform_fjp_set, SampleTime mode
     */
    @SuppressWarnings("RedundantThrows")
    public BenchmarkTaskResult platform_fjp_set_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        // Sample-time flow: it records per-batch latencies into a SampleBuffer instead of one
        // total time.
        init(control, threadParams);

         PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax;
         SubmitCPUMes_TaskSet_jmhType _taskSet;
         SubmitCPUMes_jmhType _submitCPUMes;

        // Only subgroup index 0 is handled.
        if (threadParams.getSubgroupIndex() == 0) {
            // current worker is alone in its own subgroup
            RawResults res = new RawResults();
            
            // Set up the benchmark instance and its states.
             _submitCPUMes = initSubmitCPUMes (control);
            
             _taskSet = initTaskSet (control);
            
             _platformForkJoinPoolMax = initPlatformForkJoinPoolMax (control);
            
            control.preSetup();
            
            
            // Warmup: until we are told to stop
            control.announceWarmupReady();
            // Warmup calls are counted one per call in allOps.
            while (control.warmupShouldWait) {
                _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            

             // notify infra: we are starting the measurement
            
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            // targetSamples, computed just above, is 20 per millisecond of iteration duration; a
            // 1000 ms iteration gives 20000. Batch size and ops per invocation are read before the
            // stub because it loops batchSize calls per operation and divides each sample by
            // opsPerInv.
            int batchSize = iterationParams.getBatchSize();
            
              int opsPerInv = benchmarkParams.getOpsPerInvocation();
            
            SampleBuffer buffer = new SampleBuffer();
            notifyControl.startMeasurement = true;
            // The stub fills the buffer and sets measuredOps to the number of batches run.
            platform_fjp_set_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, _platformForkJoinPoolMax, _taskSet, _submitCPUMes);
            notifyControl.stopMeasurement = true;

            // Warmdown
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable ex) {
                if (!(ex instanceof InterruptedException)) {
                    throw ex;
                }
            }

            // Teardown follows preTearDown as in the other modes.
            control.preTearDown();



            // Trial teardown runs once per trial under the pool's mutex.
            if (control.isLastIteration()) {
                // last completed iteration, tear down the states
                
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(_platformForkJoinPoolMax, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (_platformForkJoinPoolMax.readyTrial) {
                            _platformForkJoinPoolMax.afterRun();
                             _platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(_platformForkJoinPoolMax, 0);
                    }
                } else {
                    long backoffMs = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(_platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoffMs);
                        backoffMs = Math.min(1024, backoffMs * 2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }

                synchronized (getClass()) {
                    platformForkJoinPoolMax = null;
                }
                

                synchronized (getClass()) {
                    taskSet = null;
                }
                
                
                submitCPUMes = null;
            }

            // Aggregate all counter-produced ops
            
             res.allOps += res.measuredOps * batchSize;
            

            // Scale result by ops per invocation and batch size
            
              res.allOps *= opsPerInv;
            
            // measuredOps counts batches, so it was multiplied by batchSize before being added to
            // allOps. Example: 100 warmup and warmdown calls plus 500 batches of 4, with opsPerInv
            // 1, gives (100 + 2000) / 4 = 525.
            res.allOps /= batchSize;
            
              // measuredOps stays in batches, scaled only by opsPerInv.
              res.measuredOps *= opsPerInv;
            
                
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            // The primary result is the latency buffer itself, not the op counts.
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "platform_fjp_set", buffer, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            throw new IllegalStateException();
        }

    }

    /**
     * Multi-stub for SampleTime mode, member of: [ThreadStub]
     */
    public static void platform_fjp_set_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax, SubmitCPUMes_TaskSet_jmhType _taskSet, SubmitCPUMes_jmhType _submitCPUMes) throws Throwable {
        // rndMask starts at 0, so every batch is timed at first. Each time a stride collects more
        // than targetSamples samples, the buffer is halved and the mask grows 0→1→3→7, which cuts
        // sampling to about 1 in 2, then 1 in 4, then 1 in 8.
        long operations = 0;
        long realTime = 0;
        
        // The seed is the low 32 bits of nanoTime after the int cast.
        int rnd = (int) System.nanoTime();
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;


        

        do {
            // A linear congruential step; int overflow wraps, which keeps the low bits cycling.
            rnd = (rnd * 1664525 + 1013904223);
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }

            

            for (int b = 0; b < batchSize; b++) {
                // If volatileSpoiler is set, the stub returns at once and writes nothing to
                // result.
                if (control.volatileSpoiler) return;
                _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
            }

            if (sample) {
                // The batch's elapsed nanoseconds are divided by opsPerInv: a batch of 8000 ns
                // with opsPerInv 2 records 4000.
                buffer.add((System.nanoTime() - time)/opsPerInv);
                // The post-increment compares the count before adding one. With targetSamples
                // 20000, the halving happens on the 20002nd sample of the stride.
                if (currentStride++ > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }

            // One operation per batch, not per call.
            operations++;

        } while(!control.isDone);
        result.realTime = realTime;
        result.measuredOps = operations;
    }
    /**
     * Worker for: platform_fjp_set, SingleShotTime mode
     */
    @SuppressWarnings("RedundantThrows")
    public BenchmarkTaskResult platform_fjp_set_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        // Single-shot flow: no warmup or warmdown loop; one batch is timed once.
        init(control, threadParams);

         PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax;
         SubmitCPUMes_TaskSet_jmhType _taskSet;
         SubmitCPUMes_jmhType _submitCPUMes;

        // Only subgroup index 0 is handled.
        if (threadParams.getSubgroupIndex() == 0) {
            
            // Set up the benchmark instance and its states.
             _submitCPUMes = initSubmitCPUMes (control);
            
             _taskSet = initTaskSet (control);
            
             _platformForkJoinPoolMax = initPlatformForkJoinPoolMax (control);
            
            control.preSetup();
            

            RawResults res = new RawResults();
            int batchSize = iterationParams.getBatchSize();
            
            // notify infra: we are starting the actual measurement.
            
             notifyControl.startMeasurement = true;
            // The stub times a single pass of batchSize calls.
            platform_fjp_set_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, _platformForkJoinPoolMax, _taskSet, _submitCPUMes);

            control.preTearDown();



            // Trial teardown runs once per trial under the pool's mutex.
            if (control.isLastIteration()) {
                // last completed iteration, tear down the states
                
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(_platformForkJoinPoolMax, 0, 1)) {
                    try {
                        if (control.isFailing) throw new FailureAssistException();
                        if (_platformForkJoinPoolMax.readyTrial) {
                            _platformForkJoinPoolMax.afterRun();
                             _platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch(Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(_platformForkJoinPoolMax, 0);
                    }
                } else {
                    long backoffMs = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(_platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoffMs);
                        backoffMs = Math.min(1024, backoffMs * 2);
                        if (control.isFailing) throw new FailureAssistException();
                        if (Thread.interrupted()) throw new InterruptedException();
                    }
                }

                synchronized (getClass()) {
                    platformForkJoinPoolMax = null;
                }
                

                synchronized (getClass()) {
                    taskSet = null;
                }
                
                
                submitCPUMes = null;
            }

            // The op count reported for both totals is taken from getOpsPerInvocation alone.
            long totalOps = benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);

            // The score pairs the single timed span with that op count.
            results.add(new SingleShotResult(ResultRole.PRIMARY, "platform_fjp_set", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;

        } else {
            throw new IllegalStateException();
        }

    }

    /**
     * Multi-stub for SingleShotTime mode, member of: [ThreadStub]
     */
    public static void platform_fjp_set_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, PlatformForkJoinPoolMax_jmhType _platformForkJoinPoolMax, SubmitCPUMes_TaskSet_jmhType _taskSet, SubmitCPUMes_jmhType _submitCPUMes) throws Throwable {
        // It times one batch between two nanoTime reads. If volatileSpoiler is set, it returns
        // before stopTime is written.
        long realTime = 0;
        result.startTime = System.nanoTime();
        

        
        for (int b = 0; b < batchSize; b++) {
            if (control.volatileSpoiler) return;
            _submitCPUMes.platform_fjp_set (_platformForkJoinPoolMax, _taskSet );
        }
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }


    /**
     * Level.Trial method for State org.openjdk.obrorio.loom.util.PlatformForkJoinPoolMax
     */
    PlatformForkJoinPoolMax_jmhType initPlatformForkJoinPoolMax(InfraControl control) throws Throwable {
        // Double-checked creation: the unlocked volatile read returns an existing state quickly,
        // and the re-read under the class lock stops two threads from both creating one.
        PlatformForkJoinPoolMax_jmhType val = platformForkJoinPoolMax;
        if (val != null) return val;
        synchronized (getClass()) {
            try {
                // While the run is failing, no new state is created; the caller gets
                // FailureAssistException.
                if (control.isFailing) throw new FailureAssistException();
                val = platformForkJoinPoolMax;
                if (val != null) return val;
                val = new PlatformForkJoinPoolMax_jmhType();

                // initialize the class
                val.readyTrial = true;
                
                platformForkJoinPoolMax = val;
            } catch(Throwable t) {
                // Any throwable here marks the whole run as failing before propagating.
                control.isFailing = true;
                throw t;
            }
        }
        return val;
    }

    /**
     * Level.Trial method for State org.openjdk.obrorio.loom.submit.SubmitCPUMes$TaskSet
     */
    SubmitCPUMes_TaskSet_jmhType initTaskSet(InfraControl control) throws Throwable {
        // Same double-checked creation under the class lock as the pool state, for the shared task
        // set.
        SubmitCPUMes_TaskSet_jmhType val = taskSet;
        if (val != null) return val;
        synchronized (getClass()) {
            try {
                // A failing run gets FailureAssistException instead of a new state.
                if (control.isFailing) throw new FailureAssistException();
                val = taskSet;
                if (val != null) return val;
                val = new SubmitCPUMes_TaskSet_jmhType();

                // initialize the class
                val.readyTrial = true;
                
                taskSet = val;
            } catch(Throwable t) {
                // Failures are published to all threads through the control.
                control.isFailing = true;
                throw t;
            }
        }
        return val;
    }

    /**
     * Setup (test) method for benchmark org.openjdk.obrorio.loom.submit.SubmitCPUMes#platform_fjp_set
     */
    
    SubmitCPUMes_jmhType initSubmitCPUMes(InfraControl control) throws Throwable {
        // The failure check runs even when an instance already exists, so a failing run stops at
        // the next iteration.
        if (control.isFailing) throw new FailureAssistException();

        SubmitCPUMes_jmhType val = submitCPUMes; // read the state instance
        // Created only on the first call for this object, or again after the last iteration set it
        // to null.
        if (val == null) {

            val = new SubmitCPUMes_jmhType(); // construct the benchmark


            
            {   Field f0 = SubmitCPUMes.class.getDeclaredField("backoff");
                // The backoff parameter is read as a string and parsed with Integer.valueOf before
                // being written through reflection. A missing or non-integer value throws
                // NumberFormatException. The field is looked up on SubmitCPUMes and set on val.
                f0.setAccessible(true);
                f0.set(val, Integer.valueOf(control.getParam("backoff")));
            }
            

            // Setup receives the threadParams that init stored, which is why init must run before
            // this method.
            val.setup (threadParams); // run user-provided setup

            // Later calls for this object return this instance without running setup again.
            submitCPUMes = val; // assign the field, read again on the next call
        }
        return val;
    }


}
