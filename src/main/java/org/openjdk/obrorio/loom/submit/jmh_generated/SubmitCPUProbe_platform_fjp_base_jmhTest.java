/*
 * Runs the platform_fjp_base benchmark of SubmitCPUProbe in four JMH modes: throughput, average
 * time, sample time and single-shot time. Each mode method first binds the run parameters through
 * init. It then obtains three state objects: a benchmark instance with its backoff field set, a
 * probe counter held per harness object, and one PlatformForkJoinPoolMax shared through a static
 * field. The first three modes run a warmup loop, a timed static stub, a warmdown loop and
 * teardown, then turn the counts into a BenchmarkTaskResult; single-shot skips the warmup and
 * warmdown loops. On the last iteration an atomic mutex lets one thread at a time run afterRun on
 * the shared state, and each thread then drops its references so the next trial builds new
 * instances.
 */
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
 * Each benchmark thread uses its own instance of this class, so the non-static fields below are
 * per-thread, while platformForkJoinPoolMaxInstance is the one object every thread shares.
 */
public final class SubmitCPUProbe_platform_fjp_base_jmhTest {

    /**
     * These padding fields add 16 bytes and 32 longs to every instance and are never read; this is
     * the usual JMH layout for reducing false sharing between harness objects.
     */
    byte pad00, pad01, pad02, pad03, pad04, pad05, pad06, pad07, pad08, pad09, pad0a, pad0b, pad0c, pad0d, pad0e, pad0f;
    long pad10, pad11, pad12, pad13, pad14, pad15, pad16, pad17;
    long pad18, pad19, pad1a, pad1b, pad1c, pad1d, pad1e, pad1f;
    long pad20, pad21, pad22, pad23, pad24, pad25, pad26, pad27;
    long pad28, pad29, pad2a, pad2b, pad2c, pad2d, pad2e, pad2f;
    
    /**
     * Blackhole's constructor checks for this exact string; evaporate checks another one.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

    /**
     * These fields are overwritten by init at the start of every mode method, so they always
     * reflect the InfraControl and ThreadParams of the current call.
     */
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    Blackhole blackhole;
    org.openjdk.jmh.infra.Control notifyControl;

    /**
     * Must run before anything else in a mode method, because the stubs and the final result code
     * read the fields it sets. The Blackhole is created only on the first call and then reused
     * across iterations on this harness object.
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
     * Throughput mode: warmup calls are counted only in allOps, the stub counts measured calls
     * over the timed window, and the primary result is measured operations per elapsed time in the
     * benchmark's time unit.
     */
    public BenchmarkTaskResult platform_fjp_base_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        // Only subgroup 0 is valid here; any other index falls through to the
        // IllegalStateException at the end of the method.
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            // The benchmark object and probe counter are per-harness, so they are built once per
            // trial; the pool state comes from the static field, so concurrent threads get the
            // same object.
            SubmitCPUProbe_jmhType submitCPUProbe = tryInitSubmitCPUProbe(control);
            SubmitCPUProbe_ProbeCounter_jmhType probeCounter = tryInitProbeCounter(control);
            PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
            // Signals the framework that state setup is complete before any benchmark call is
            // made.
            control.preSetup();

            // pre-zero counters
            probeCounter.probeChange = 0;

            // After announcing readiness, the thread keeps invoking the benchmark until all
            // threads are ready. This keeps the load steady while others are still warming up, and
            // these calls are never timed.
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                
                // Warmup calls share the same probe counter that was just zeroed, so anything they
                // add to probeChange is included in the secondary result.
                submitCPUProbe.platform_fjp_base(
                    platformForkJoinPoolMax, 
                                            probeCounter
                                   );
                
                if (control.shouldYield) Thread.yield();
                // Warmup calls go only into allOps, never into measuredOps.
                res.allOps++;
            }

            // The flag is raised before the stub starts and lowered right after it returns, so it
            // brackets exactly the timed loop.
            notifyControl.startMeasurement = true;
            platform_fjp_base_thrpt_jmhStub(
                control, res, 
                benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, 
                    platformForkJoinPoolMax,probeCounter, submitCPUProbe
            );
            notifyControl.stopMeasurement = true;

            // Warmdown keeps the thread busy while slower threads finish measuring; its calls are
            // again counted only in allOps.
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    
                    submitCPUProbe.platform_fjp_base(
                        platformForkJoinPoolMax, 
                                                probeCounter
                                       );
                    
                     if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                // interruption only ends the warmdown
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }

            // Marks the start of teardown; afterRun below runs only when the iteration is the last
            // one of the trial.
            control.preTearDown();
            // Shared state is torn down only after the final iteration, because earlier iterations
            // reuse the same instances.
            if (control.isLastIteration()) {
                // The compareAndSet from 0 to 1 lets exactly one thread enter at a time. Every
                // other thread takes the else branch and waits instead of running afterRun a
                // second time.
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
                    // We own the state save/flush/destroy responsibility.
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        // readyTrial is set true when the state is created and cleared here. A
                        // thread that wins the mutex after an earlier winner released it finds it
                        // false and skips afterRun.
                        if (platformForkJoinPoolMax.readyTrial) {
                            platformForkJoinPoolMax.afterRun();
                            platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        // A failure in afterRun is broadcast through isFailing so the other
                        // threads stop with FailureAssistException, and the finally block still
                        // releases the mutex.
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0); // release the lock
                    }
                } else {
                    // Somebody else is shutting down the @State instance.
                    // Wait until the current update is complete: we cannot leak the control.isFailing to benchmark.
                    long backoff = 1;
                    // Threads that lost the compareAndSet poll until the winner sets the mutex
                    // back to 0. Sleeps grow 1, 2, 4 … ms and stop growing at 1024 ms, so after
                    // ten rounds each wait is about one second.
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        // Thread.interrupted clears the interrupt flag, so the flag is turned back
                        // into an InterruptedException rather than being lost.
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                
                // The lock is the same class monitor used by tryInitPlatformForkJoinPoolMax, so
                // clearing the static field cannot interleave with a thread that is creating a new
                // instance.
                synchronized(getClass()) {
                    platformForkJoinPoolMaxInstance = null;
                }
                // These two fields belong to this harness object only, so no lock is needed;
                // clearing them makes the next trial rebuild the benchmark object and the counter.
                this.probeCounterInstance = null;
                this.submitCPUProbeInstance = null;
            }

            // total ops also count the warmup and warmdown invocations
            res.allOps += res.measuredOps;
            // Both counts are scaled by ops per invocation and divided by batch size. For example,
            // 500 warmup plus warmdown calls and 1500 measured calls with opsPerInv 2 and
            // batchSize 1 give allOps 4000 and measuredOps 3000.
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            
            // The first count includes untimed warmup and warmdown work; the second covers only
            // the timed window.
            BenchmarkTaskResult results = new BenchmarkTaskResult(
                (long) res.allOps,
                (long) res.measuredOps);

            // Rate is measuredOps over res.getTime(), which the stub derives from its start and
            // stop timestamps.
            results.add(new ThroughputResult(ResultRole.PRIMARY,
                    "platform_fjp_base",
                    res.measuredOps,
                    res.getTime(),
                    benchmarkParams.getTimeUnit()
            ));
                
            // exporting probeCounter: probeChange
            results.add(new ThroughputResult(ResultRole.SECONDARY,
                    "probeChange",
                    probeCounter.probeChange,
                    res.getTime(),
                    benchmarkParams.getTimeUnit()
            ));

            // evaporate is given its own challenge string at the end of every iteration.
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

            return results;
        } else {
            // Reached for any subgroup index other than 0.
            throw new IllegalStateException();
        }
    }

    
    /**
     * Timed loop for throughput. It records nanoTime before the first call and after the last, and
     * stores the number of calls in measuredOps, which the caller later scales.
     */
    public static void platform_fjp_base_thrpt_jmhStub(
        InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl
        ,PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax,
        SubmitCPUProbe_ProbeCounter_jmhType probeCounter,
        SubmitCPUProbe_jmhType submitCPUProbe) throws Throwable {
        long operations = 0;
        
              long realTime = 0;
        
        result.startTime = System.nanoTime();
        // The do-while makes at least one call, even if isDone is already set when the loop is
        // entered.
        do {
                        submitCPUProbe.platform_fjp_base(
             platformForkJoinPoolMax, 
                         probeCounter
            );
                        operations++;
        } while(!control.isDone);
        // The stop time is taken after the final isDone check, so the last call falls inside the
        // measured interval.
        result.stopTime = System.nanoTime();

                result.realTime = realTime;
        
        result.measuredOps = operations;
    }
    
    /**
     * Same flow as the throughput method, but the primary and secondary results are reported as
     * average time per operation rather than as operations per time.
     */
    public BenchmarkTaskResult platform_fjp_base_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitCPUProbe_jmhType submitCPUProbe = tryInitSubmitCPUProbe(control);
            SubmitCPUProbe_ProbeCounter_jmhType probeCounter = tryInitProbeCounter(control);
            PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
            control.preSetup();

            // pre-zero counters
            probeCounter.probeChange = 0;

            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                
                submitCPUProbe.platform_fjp_base(
                    platformForkJoinPoolMax, 
                                            probeCounter
                                   );
                
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            notifyControl.startMeasurement = true;
            platform_fjp_base_avgt_jmhStub(
                control, res, 
                benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, 
                    platformForkJoinPoolMax,probeCounter, submitCPUProbe
            );
            notifyControl.stopMeasurement = true;

            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    
                    submitCPUProbe.platform_fjp_base(
                        platformForkJoinPoolMax, 
                                                probeCounter
                                       );
                    
                     if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                // interruption only ends the warmdown
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }

            control.preTearDown();
            if (control.isLastIteration()) {
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
                    // We own the state save/flush/destroy responsibility.
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (platformForkJoinPoolMax.readyTrial) {
                            platformForkJoinPoolMax.afterRun();
                            platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0); // release the lock
                    }
                } else {
                    // Somebody else is shutting down the @State instance.
                    // Wait until the current update is complete: we cannot leak the control.isFailing to benchmark.
                    long backoff = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                
                synchronized(getClass()) {
                    platformForkJoinPoolMaxInstance = null;
                }
                this.probeCounterInstance = null;
                this.submitCPUProbeInstance = null;
            }

            // total ops also count the warmup and warmdown invocations
            res.allOps += res.measuredOps;
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            
            BenchmarkTaskResult results = new BenchmarkTaskResult(
                (long) res.allOps,
                (long) res.measuredOps);

            // AverageTimeResult takes the same operation count and elapsed time as throughput mode
            // but reports time per operation.
            results.add(new AverageTimeResult(ResultRole.PRIMARY,
                    "platform_fjp_base",
                    res.measuredOps,
                    res.getTime(),
                    benchmarkParams.getTimeUnit()
            ));
                
            // exporting probeCounter: probeChange
            results.add(new AverageTimeResult(ResultRole.SECONDARY,
                    "probeChange",
                    probeCounter.probeChange,
                    res.getTime(),
                    benchmarkParams.getTimeUnit()
            ));

            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    
    public static void platform_fjp_base_avgt_jmhStub(
        InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl
        ,PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax,
        SubmitCPUProbe_ProbeCounter_jmhType probeCounter,
        SubmitCPUProbe_jmhType submitCPUProbe) throws Throwable {
        long operations = 0;
        
              long realTime = 0;
        
        result.startTime = System.nanoTime();
        do {
                        submitCPUProbe.platform_fjp_base(
             platformForkJoinPoolMax, 
                         probeCounter
            );
                        operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();

                result.realTime = realTime;
        
        result.measuredOps = operations;
    }
    
    /**
     * Sample-time mode. Instead of a single rate, the stub fills a SampleBuffer with per-batch
     * timings, and the reported result is the distribution held in that buffer.
     */
    public BenchmarkTaskResult platform_fjp_base_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitCPUProbe_jmhType submitCPUProbe = tryInitSubmitCPUProbe(control);
            SubmitCPUProbe_ProbeCounter_jmhType probeCounter = tryInitProbeCounter(control);
            PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
            control.preSetup();

            // pre-zero counters
            probeCounter.probeChange = 0;

            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                
                submitCPUProbe.platform_fjp_base(
                    platformForkJoinPoolMax, 
                                            probeCounter
                                   );
                
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            // aim for 20 samples per millisecond of measurement
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            // batchSize and opsPerInv are read before the stub because it needs them to loop over
            // a batch and to divide each sample.
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            // Each measurement iteration gets a fresh buffer, so samples never carry over from one
            // iteration to the next.
            SampleBuffer buffer = new SampleBuffer();
            notifyControl.startMeasurement = true;
            platform_fjp_base_sample_jmhStub(
                control, res, 
                benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, 
                buffer, targetSamples, opsPerInv,  batchSize,
                    platformForkJoinPoolMax,probeCounter, submitCPUProbe
            );
            notifyControl.stopMeasurement = true;

            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    
                    submitCPUProbe.platform_fjp_base(
                        platformForkJoinPoolMax, 
                                                probeCounter
                                       );
                    
                     if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                // interruption only ends the warmdown
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }

            control.preTearDown();
            if (control.isLastIteration()) {
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
                    // We own the state save/flush/destroy responsibility.
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (platformForkJoinPoolMax.readyTrial) {
                            platformForkJoinPoolMax.afterRun();
                            platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0); // release the lock
                    }
                } else {
                    // Somebody else is shutting down the @State instance.
                    // Wait until the current update is complete: we cannot leak the control.isFailing to benchmark.
                    long backoff = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                
                synchronized(getClass()) {
                    platformForkJoinPoolMaxInstance = null;
                }
                this.probeCounterInstance = null;
                this.submitCPUProbeInstance = null;
            }

            // total ops also count the warmup and warmdown invocations
            res.allOps += res.measuredOps * batchSize;
            // Here measuredOps counts batches, so the line above first multiplies it by batchSize
            // to get invocations. For example, 1000 warmup calls, 50 batches, batchSize 4 and
            // opsPerInv 2 give (1000 + 200) × 2 / 4 = 600.
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            // measuredOps is multiplied by opsPerInv but not divided by batchSize, unlike allOps
            // above.
            res.measuredOps *= opsPerInv;
            
            BenchmarkTaskResult results = new BenchmarkTaskResult(
                (long) res.allOps, 
                (long) res.measuredOps);

            // Only the sample buffer is reported; no probeChange secondary result is added in this
            // mode.
            results.add(new SampleTimeResult(ResultRole.PRIMARY,
                    "platform_fjp_base",
                    buffer,
                    benchmarkParams.getTimeUnit()
            ));

            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    
    /**
     * Times batches of calls, but timestamps only those batches whose pseudo-random value has all
     * mask bits zero. When the number of samples exceeds the target, it halves the buffer and
     * doubles the sampling interval, which keeps the buffer bounded on long runs.
     */
    public static void platform_fjp_base_sample_jmhStub(
        InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl, 
        SampleBuffer buffer, int targetSamples, long opsPerInv, final int batchSize
        ,PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax,
        SubmitCPUProbe_ProbeCounter_jmhType probeCounter,
        SubmitCPUProbe_jmhType submitCPUProbe) throws Throwable {
        long operations = 0;
        
        // Seeds the generator from the clock so different threads and runs sample different
        // batches.
        int rnd = (int) System.nanoTime();
        int rndMask = 0;
        long time = 0;
        
              long realTime = 0;
        
        int currentStride = 0;
        do {
            // A linear congruential step; only its low bits are tested against rndMask below.
            rnd = rnd * 1664525 + 1013904223;
            // With rndMask 0 every batch is sampled; at mask 1 about half are, and at mask 3 about
            // a quarter.
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }

            
            // One timed sample covers batchSize consecutive calls.
            for (int b = 0; b < batchSize; b++) {
              // The volatile read happens before every call; if the flag is set, the stub returns
              // at once without storing measuredOps.
              if (control.volatileSpoiler) {
                return;
              }
                                                
              submitCPUProbe.platform_fjp_base(
                                                        platformForkJoinPoolMax,
                                 probeCounter
                                      );
            }

            if (sample) {
                // The elapsed time for the whole batch is divided by opsPerInv, not by batchSize.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // The post-increment compares the old value. With targetSamples 200, the buffer is
                // halved on the 202nd sample since the last reset, and the mask grows 0, 1, 3, 7
                // and so on.
                if (currentStride++ > targetSamples) {
                   buffer.half();
                   currentStride = 0;
                   rndMask = (rndMask << 1) + 1;
               }
            }
            // Counts batches, whether sampled or not.
            operations++;
        } while(!control.isDone);

                result.realTime = realTime;
        
        result.measuredOps = operations;
    }
    
    /**
     * Single-shot mode makes one timed pass of batchSize calls per iteration, with no warmup or
     * warmdown loops and no probeChange result.
     */
    public BenchmarkTaskResult platform_fjp_base_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            SubmitCPUProbe_jmhType submitCPUProbe = tryInitSubmitCPUProbe(control);
            SubmitCPUProbe_ProbeCounter_jmhType probeCounter = tryInitProbeCounter(control);
            PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
            control.preSetup();

            // pre-zero counters
            probeCounter.probeChange = 0;

            final RawResults res = new RawResults();
            // The batch size sets how many calls the single timed pass contains.
            int batchSize = iterationParams.getBatchSize();
            notifyControl.startMeasurement = true;
            // Only the measurement start is flagged in this mode; stopMeasurement is not set
            // afterwards.
            platform_fjp_base_ss_jmhStub(
                control, res, 
                benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, 
                 batchSize,
                    platformForkJoinPoolMax,probeCounter, submitCPUProbe
            );

            control.preTearDown();
            if (control.isLastIteration()) {
                if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
                    // We own the state save/flush/destroy responsibility.
                    try {
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (platformForkJoinPoolMax.readyTrial) {
                            platformForkJoinPoolMax.afterRun();
                            platformForkJoinPoolMax.readyTrial = false;
                        }
                    } catch (Throwable t) {
                        control.isFailing = true;
                        throw t;
                    } finally {
                        PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0); // release the lock
                    }
                } else {
                    // Somebody else is shutting down the @State instance.
                    // Wait until the current update is complete: we cannot leak the control.isFailing to benchmark.
                    long backoff = 1;
                    while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
                        Thread.sleep(backoff);
                        backoff = Math.min(1024, backoff*2);
                        if (control.isFailing) {
                            throw new FailureAssistException();
                        }
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                    }
                }
                
                synchronized(getClass()) {
                    platformForkJoinPoolMaxInstance = null;
                }
                this.probeCounterInstance = null;
                this.submitCPUProbeInstance = null;
            }

            // The reported count is ops per invocation and does not depend on batchSize or on how
            // many calls the stub actually made.
            long totalOps = benchmarkParams.getOpsPerInvocation();

            BenchmarkTaskResult results = new BenchmarkTaskResult(
                totalOps, 
                totalOps);

            // Reports the duration of the single pass along with totalOps.
            results.add(new SingleShotResult(ResultRole.PRIMARY,
                    "platform_fjp_base",
                    res.getTime(),
                    totalOps,
                    benchmarkParams.getTimeUnit()
            ));

            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    
    /**
     * Calls the benchmark batchSize times between two nanoTime readings. With batchSize 0 the loop
     * body never runs and the time is only the gap between the two readings.
     */
    public static void platform_fjp_base_ss_jmhStub(
        InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl, 
        final int batchSize
        ,PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax,
        SubmitCPUProbe_ProbeCounter_jmhType probeCounter,
        SubmitCPUProbe_jmhType submitCPUProbe) throws Throwable {
        
              long realTime = 0;
        
        result.startTime = System.nanoTime();
        // As in the sample stub, the volatile flag is checked before each call, and an early
        // return leaves stopTime unset.
        for (int b = 0; b < batchSize; b++) {
          if (control.volatileSpoiler) {
            return;
          }
                                            
          submitCPUProbe.platform_fjp_base(
                                                    platformForkJoinPoolMax,
                             probeCounter
                                  );
        }
        result.stopTime = System.nanoTime();

                result.realTime = realTime;
        
    }
    
    // shared by all benchmark threads
    static volatile PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMaxInstance;

    /**
     * Lazily creates the one PlatformForkJoinPoolMax shared by all threads, using double-checked
     * locking on the volatile static field and the class monitor.
     */
    PlatformForkJoinPoolMax_jmhType tryInitPlatformForkJoinPoolMax(InfraControl control) throws Throwable {
        PlatformForkJoinPoolMax_jmhType val = platformForkJoinPoolMaxInstance;
        // Fast path without a lock; the volatile read makes a fully published instance visible.
        if (val != null) return val;
        // The lock is on the class, not the instance, because the field it guards is static and
        // each thread has its own harness object.
        synchronized(this.getClass()) {
            try {
                if (control.isFailing) {
                    throw new FailureAssistException();
                }
                // The field is re-read under the lock so that only the first thread to get here
                // constructs the instance.
                val = platformForkJoinPoolMaxInstance;
                if (val == null) {
                    val = new PlatformForkJoinPoolMax_jmhType();
                    // readyTrial marks the state as needing afterRun at the end of the trial; the
                    // teardown code clears it once afterRun has run.
                    val.readyTrial = true;
                    platformForkJoinPoolMaxInstance = val;
                }
            } catch (Throwable t) {
                // Marking the run as failing makes other threads waiting in this method or in
                // teardown abort with FailureAssistException.
                control.isFailing = true;
                throw t;
            }
        }
        return val;
    }

    
    /**
     * Per-harness probe counter; each thread has its own, and it is cleared after the last
     * iteration.
     */
    SubmitCPUProbe_ProbeCounter_jmhType probeCounterInstance;

    /**
     * No lock is needed because only this harness object's thread reads or writes the field. The
     * method still refuses to build anything once the run is failing.
     */
    SubmitCPUProbe_ProbeCounter_jmhType tryInitProbeCounter(InfraControl control) throws Throwable {
        if (control.isFailing) {
            throw new FailureAssistException();
        }
        SubmitCPUProbe_ProbeCounter_jmhType val = this.probeCounterInstance;
        if (val == null) {
            val = new SubmitCPUProbe_ProbeCounter_jmhType();
            this.probeCounterInstance = val;
        }
        return val;
    }
    
    /**
     * Per-harness benchmark instance; it is rebuilt after the last iteration of each trial.
     */
    SubmitCPUProbe_jmhType submitCPUProbeInstance;

    /**
     * Builds the benchmark object on first use. It sets its backoff field from the run parameter
     * and then calls setup with the thread parameters.
     */
    SubmitCPUProbe_jmhType tryInitSubmitCPUProbe(InfraControl control) throws Throwable {
        if (control.isFailing) {
            throw new FailureAssistException();
        }
        SubmitCPUProbe_jmhType val = this.submitCPUProbeInstance;
        if (val == null) {
            val = new SubmitCPUProbe_jmhType();
        Field f;
            // getDeclaredField finds only a field declared directly on SubmitCPUProbe and throws
            // NoSuchFieldException if there is none; setAccessible allows writing it even if it is
            // private.
            f = SubmitCPUProbe.class.getDeclaredField("backoff");
            f.setAccessible(true);
        // Integer.valueOf throws NumberFormatException if the backoff parameter is not a decimal
        // integer, and that exception propagates out of the mode method.
        f.set(val, Integer.valueOf(control.getParam("backoff")));
        // setup runs after the field is written, so it sees the configured backoff; the instance
        // is cached only once setup returns normally.
        val.setup(this.threadParams);
            this.submitCPUProbeInstance = val;
        }
        return val;
    }

}
