/*
 * Drives one call, SubmitCPUMes.platform_fjp_base_submit_from_virtual, under four JMH timing
 * modes: throughput, average time, sampled time and single shot. Each mode method binds the
 * harness parameters through init and gets a SubmitCPUMes_jmhType held per object. It also gets a
 * PlatformForkJoinPoolMax_jmhType held in one static field, so every instance uses the same one.
 * It then runs untimed warmup calls, passes the timed loop to a static stub and runs warmdown
 * calls. On the last iteration one thread tears down the shared pool state while the rest wait,
 * and both references are cleared so the next trial builds fresh ones.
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
 * One instance serves one benchmark thread; the instance fields below are only touched by that
 * thread, while the static pool field is shared and guarded by the class lock.
 */
public final class SubmitCPUMes_platform_fjp_base_submit_from_virtual_jmhTest {

   // Padding for false sharing exclusion
   byte p00, p01, p02, p03, p04, p05, p06, p07, p08, p09, p0a, p0b, p0c, p0d, p0e, p0f;
   long p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p1a, p1b, p1c, p1d, p1e, p1f, p20, p21, p22, p23, p24, p25, p26, p27, p28, p29, p2a, p2b, p2c, p2d, p2e, p2f;

   /**
    * Passed to the Blackhole constructor, which JMH requires before it will create one directly.
    */
   static final java.lang.String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";
   BenchmarkParams benchmarkParams;
   IterationParams iterationParams;
   ThreadParams threadParams;
   Blackhole blackhole;
   Control notifyControl;

   /**
    * Volatile so the unlocked fast path in tryInitPlatformForkJoinPoolMax sees a fully published
    * instance; writes happen under the class lock, and null means the next caller builds a new
    * one.
    */
   static volatile PlatformForkJoinPoolMax_jmhType sharedPlatformForkJoinPoolMax;
   /**
    * Per-thread benchmark state, built lazily by tryInitSubmitCPUMes and kept across iterations
    * until the last iteration sets it back to null.
    */
   SubmitCPUMes_jmhType submitCPUMesInstance;

   /**
    * Must run first in every mode method, because the stubs and result code read benchmarkParams,
    * iterationParams and notifyControl from these fields.
    */
   void init(InfraControl control, ThreadParams tp) {
      this.benchmarkParams = control.benchmarkParams;
      this.iterationParams = control.iterationParams;
      this.notifyControl = control.notifyControl;
      this.threadParams = tp;
      // The blackhole is created once per object and reused across iterations.
      if (this.blackhole == null) {
         this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
      }
   }

   public BenchmarkTaskResult platform_fjp_base_submit_from_virtual_Throughput(InfraControl control, ThreadParams threadParams) throws java.lang.Throwable {
      init(control, threadParams);
      // Only subgroup 0 is accepted, since this benchmark has a single method and so a single
      // subgroup per group; any other index means a harness mismatch.
      if (threadParams.getSubgroupIndex() != 0) {
         throw new java.lang.IllegalStateException();
      }
      RawResults res = new RawResults();
      // The per-thread state is built before the shared pool state, so a bad "backoff" parameter
      // fails before the shared holder is created.
      SubmitCPUMes_jmhType submitCPUMes = tryInitSubmitCPUMes(control);
      PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
      
      control.preSetup();
      control.announceWarmupReady();
      // Warmup calls run until the harness says all threads are ready; they count only toward
      // allOps, never toward measuredOps.
      while (control.warmupShouldWait) {
         submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
         if (control.shouldYield) Thread.yield();
         res.allOps += 1;
      }
   
      // The startMeasurement and stopMeasurement flags bracket the stub, so anything reading
      // notifyControl sees exactly the timed window.
      notifyControl.startMeasurement = true;
      platform_fjp_base_submit_from_virtual_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, platformForkJoinPoolMax, submitCPUMes);
      notifyControl.stopMeasurement = true;
   
      control.announceWarmdownReady();
      try {
         while (control.warmdownShouldWait) {
            submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
            if (control.shouldYield) Thread.yield();
            res.allOps += 1;
         }
      } catch (java.lang.Throwable e) {
         // An InterruptedException ends the warmdown loop quietly; any other throwable propagates
         // out of the method.
         if (!(e instanceof InterruptedException)) {
            throw e;
         }
      }
      control.preTearDown();
      if (control.isLastIteration()) {
         // The compare-and-set from 0 to 1 lets exactly one thread run the teardown; readyTrial
         // makes afterRun happen at most once for this holder even if several threads reach this
         // point.
         if (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               // readyTrial was set to true when the holder was created, so this is true on the
               // first teardown and false after it.
               if (platformForkJoinPoolMax.readyTrial) {
                  platformForkJoinPoolMax.afterRun();
                  platformForkJoinPoolMax.readyTrial = false;
               }
            } catch (java.lang.Throwable t) {
               // Marking the run as failing makes threads waiting in the else branch, and later
               // tryInit calls, throw FailureAssistException instead of waiting forever.
               control.isFailing = true;
               throw t;
            } finally {
               // The mutex is reset in finally so waiters are released whether afterRun succeeded
               // or threw.
               org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0);
            }
         } else {
            // Threads that lost the race poll until the mutex returns to 0, sleeping 1, 2, 4 and
            // so on up to 1024 ms between checks.
            long backoff = 1;
            while (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
               java.lang.Thread.sleep(backoff);
               backoff = java.lang.Math.min(1024, backoff << 1);
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               if (java.lang.Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }
         // The same class lock guards creation in tryInitPlatformForkJoinPoolMax, so clearing here
         // cannot interleave with a thread building a new holder.
         synchronized (getClass()) {
            sharedPlatformForkJoinPoolMax = null;
         }
         submitCPUMesInstance = null;
      }
      // Warmup and warmdown calls plus the timed calls form allOps. For example, 200 untimed and
      // 1000 timed calls with opsPerInv 2 and batch size 1 give allOps (200 + 1000) * 2 / 1 = 2400
      // and measuredOps 1000 * 2 / 1 = 2000.
      res.allOps += res.measuredOps;
      int batchSize = iterationParams.getBatchSize();
      int opsPerInv = benchmarkParams.getOpsPerInvocation();
      res.allOps *= opsPerInv;
      res.allOps /= batchSize;
      res.measuredOps *= opsPerInv;
      res.measuredOps /= batchSize;
      BenchmarkTaskResult results = 
         new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
      // Throughput is formed from the scaled measuredOps and the start to stop time the stub
      // recorded.
      results.add(new ThroughputResult(ResultRole.PRIMARY, "platform_fjp_base_submit_from_virtual", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
      blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
      return results;
   }

   /**
    * Counts calls until the harness sets isDone. The do-while makes at least one call even if
    * isDone is already set. realTime is always stored as 0.
    */
   public static void platform_fjp_base_submit_from_virtual_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax, SubmitCPUMes_jmhType submitCPUMes) throws java.lang.Throwable {
      long operations = 0;
      long realTime = 0;
      // Only the loop itself is timed; the nanoTime reads sit outside it, so per-call overhead is
      // just the call and the counter increment.
      result.startTime = System.nanoTime();
      do {
         submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
         operations++;
      } while(!control.isDone);
      result.stopTime = System.nanoTime();
      result.realTime = realTime;
      result.measuredOps = operations;
   }

   /**
    * Same sequence as the throughput method, differing only in the stub it calls and in reporting
    * an AverageTimeResult.
    */
   public BenchmarkTaskResult platform_fjp_base_submit_from_virtual_AverageTime(InfraControl control, ThreadParams threadParams) throws java.lang.Throwable {
      init(control, threadParams);
      if (threadParams.getSubgroupIndex() != 0) {
         throw new java.lang.IllegalStateException();
      }
      RawResults res = new RawResults();
      SubmitCPUMes_jmhType submitCPUMes = tryInitSubmitCPUMes(control);
      PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
      
      control.preSetup();
      control.announceWarmupReady();
      while (control.warmupShouldWait) {
         submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
         if (control.shouldYield) Thread.yield();
         res.allOps += 1;
      }
   
      notifyControl.startMeasurement = true;
      platform_fjp_base_submit_from_virtual_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, platformForkJoinPoolMax, submitCPUMes);
      notifyControl.stopMeasurement = true;
   
      control.announceWarmdownReady();
      try {
         while (control.warmdownShouldWait) {
            submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
            if (control.shouldYield) Thread.yield();
            res.allOps += 1;
         }
      } catch (java.lang.Throwable e) {
         if (!(e instanceof InterruptedException)) {
            throw e;
         }
      }
      control.preTearDown();
      if (control.isLastIteration()) {
         if (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               if (platformForkJoinPoolMax.readyTrial) {
                  platformForkJoinPoolMax.afterRun();
                  platformForkJoinPoolMax.readyTrial = false;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0);
            }
         } else {
            long backoff = 1;
            while (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
               java.lang.Thread.sleep(backoff);
               backoff = java.lang.Math.min(1024, backoff << 1);
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               if (java.lang.Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }
         synchronized (getClass()) {
            sharedPlatformForkJoinPoolMax = null;
         }
         submitCPUMesInstance = null;
      }
      res.allOps += res.measuredOps;
      int batchSize = iterationParams.getBatchSize();
      int opsPerInv = benchmarkParams.getOpsPerInvocation();
      res.allOps *= opsPerInv;
      res.allOps /= batchSize;
      res.measuredOps *= opsPerInv;
      res.measuredOps /= batchSize;
      BenchmarkTaskResult results = 
         new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
      // Average time divides the stub's elapsed time by the scaled measuredOps, so the same counts
      // as in throughput mode give the inverse view.
      results.add(new AverageTimeResult(ResultRole.PRIMARY, "platform_fjp_base_submit_from_virtual", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
      blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
      return results;
   }

   /**
    * Identical in body to the throughput stub; kept separate so each mode has its own timed loop.
    */
   public static void platform_fjp_base_submit_from_virtual_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax, SubmitCPUMes_jmhType submitCPUMes) throws java.lang.Throwable {
      long operations = 0;
      long realTime = 0;
      result.startTime = System.nanoTime();
      do {
         submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
         operations++;
      } while(!control.isDone);
      result.stopTime = System.nanoTime();
      result.realTime = realTime;
      result.measuredOps = operations;
   }

   /**
    * Sampled mode times batches of calls into a SampleBuffer instead of counting single calls, so
    * its op arithmetic below differs from the other modes.
    */
   public BenchmarkTaskResult platform_fjp_base_submit_from_virtual_SampleTime(InfraControl control, ThreadParams threadParams) throws java.lang.Throwable {
      init(control, threadParams);
      if (threadParams.getSubgroupIndex() != 0) {
         throw new java.lang.IllegalStateException();
      }
      RawResults res = new RawResults();
      SubmitCPUMes_jmhType submitCPUMes = tryInitSubmitCPUMes(control);
      PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
      
      control.preSetup();
      control.announceWarmupReady();
      while (control.warmupShouldWait) {
         submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
         if (control.shouldYield) Thread.yield();
         res.allOps += 1;
      }
   
      // Aims at 20 samples per millisecond of iteration time; for example a 10 000 ms iteration
      // gives 200 000 target samples before the buffer is first halved.
      int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
      int batchSize = iterationParams.getBatchSize();
      int opsPerInv = benchmarkParams.getOpsPerInvocation();
      SampleBuffer buffer = new SampleBuffer();
      notifyControl.startMeasurement = true;
      platform_fjp_base_submit_from_virtual_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, platformForkJoinPoolMax, submitCPUMes);
      notifyControl.stopMeasurement = true;
   
      control.announceWarmdownReady();
      try {
         while (control.warmdownShouldWait) {
            submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
            if (control.shouldYield) Thread.yield();
            res.allOps += 1;
         }
      } catch (java.lang.Throwable e) {
         if (!(e instanceof InterruptedException)) {
            throw e;
         }
      }
      control.preTearDown();
      if (control.isLastIteration()) {
         if (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               if (platformForkJoinPoolMax.readyTrial) {
                  platformForkJoinPoolMax.afterRun();
                  platformForkJoinPoolMax.readyTrial = false;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0);
            }
         } else {
            long backoff = 1;
            while (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
               java.lang.Thread.sleep(backoff);
               backoff = java.lang.Math.min(1024, backoff << 1);
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               if (java.lang.Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }
         synchronized (getClass()) {
            sharedPlatformForkJoinPoolMax = null;
         }
         submitCPUMesInstance = null;
      }
      // Here measuredOps counts batches, not calls, hence the multiply by batchSize. For example
      // 20 untimed calls and 100 batches of 5 with opsPerInv 1 give allOps (20 + 500) * 1 / 5 =
      // 104 and measuredOps 100.
      res.allOps += res.measuredOps * batchSize;
      res.allOps *= opsPerInv;
      res.allOps /= batchSize;
      res.measuredOps *= opsPerInv;
      BenchmarkTaskResult results = 
         new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
      // The primary result comes from the buffer's samples; the op counts only feed the
      // BenchmarkTaskResult totals.
      results.add(new SampleTimeResult(ResultRole.PRIMARY, "platform_fjp_base_submit_from_virtual", buffer, benchmarkParams.getTimeUnit()));
      blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
      return results;
   }

   /**
    * Runs batches until isDone, timing only the batches chosen by a pseudo-random test, and counts
    * batches in measuredOps. startTime and stopTime are not written here.
    */
   public static void platform_fjp_base_submit_from_virtual_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax, SubmitCPUMes_jmhType submitCPUMes) throws java.lang.Throwable {
      long realTime = 0;
      long operations = 0;
      // Seeded from the clock so different threads and runs pick different batches to sample.
      int rnd = (int) System.nanoTime();
      // A mask of 0 makes every batch a sample until the buffer first fills.
      int rndMask = 0;
      long time = 0;
      int currentStride = 0;
      do {
         // Linear congruential step; the sample test looks only at the low bits selected by
         // rndMask.
         rnd = rnd * 1664525 + 1013904223;
         // With rndMask 0, 1, 3 or 7 about 1, 1/2, 1/4 or 1/8 of batches are timed.
         boolean sample = (rnd & rndMask) == 0;
         if (sample) {
            time = System.nanoTime();
         }

         for (int b = 0; b < batchSize; b++) {
            // The volatile flag is read before every call; when it is set the stub returns at
            // once, without writing realTime or measuredOps.
            if (control.volatileSpoiler) return;
            submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
         }
         if (sample) {
            // The whole batch's time is divided by opsPerInv only; for example a batch of 4 calls
            // taking 8000 ns with opsPerInv 2 records 4000.
            buffer.add((System.nanoTime() - time) / opsPerInv);
            // Post-increment means the halving happens once the stride counter passes
            // targetSamples. Halving the buffer while doubling the mask's reach keeps the buffer
            // bounded while sampling keeps going.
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

   /**
    * Single-shot mode has no warmup or warmdown loops: one timed batch per call, then teardown and
    * results.
    */
   public BenchmarkTaskResult platform_fjp_base_submit_from_virtual_SingleShotTime(InfraControl control, ThreadParams threadParams) throws java.lang.Throwable {
      init(control, threadParams);
      if (threadParams.getSubgroupIndex() != 0) {
         throw new java.lang.IllegalStateException();
      }
      SubmitCPUMes_jmhType submitCPUMes = tryInitSubmitCPUMes(control);
      PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax = tryInitPlatformForkJoinPoolMax(control);
      
      control.preSetup();
      RawResults res = new RawResults();
      int batchSize = iterationParams.getBatchSize();
      notifyControl.startMeasurement = true;
      platform_fjp_base_submit_from_virtual_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, platformForkJoinPoolMax, submitCPUMes);
      control.preTearDown();
      if (control.isLastIteration()) {
         if (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(platformForkJoinPoolMax, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               if (platformForkJoinPoolMax.readyTrial) {
                  platformForkJoinPoolMax.afterRun();
                  platformForkJoinPoolMax.readyTrial = false;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(platformForkJoinPoolMax, 0);
            }
         } else {
            long backoff = 1;
            while (org.openjdk.obrorio.loom.util.jmh_generated.PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(platformForkJoinPoolMax) == 1) {
               java.lang.Thread.sleep(backoff);
               backoff = java.lang.Math.min(1024, backoff << 1);
               if (control.isFailing) {
                  throw new FailureAssistException();
               }
               if (java.lang.Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }
         synchronized (getClass()) {
            sharedPlatformForkJoinPoolMax = null;
         }
         submitCPUMesInstance = null;
      }
      // The reported op count is opsPerInvocation alone, not multiplied by batchSize; for example
      // a batch of 10 with opsPerInv 1 still reports 1 op.
      long totalOps = benchmarkParams.getOpsPerInvocation();
      BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
      results.add(new SingleShotResult(ResultRole.PRIMARY, "platform_fjp_base_submit_from_virtual", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));
      blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
      return results;
   }

   /**
    * Times one pass over batchSize calls; measuredOps is never set here, and if the volatile flag
    * is seen the stub returns before stopTime is written.
    */
   public static void platform_fjp_base_submit_from_virtual_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, PlatformForkJoinPoolMax_jmhType platformForkJoinPoolMax, SubmitCPUMes_jmhType submitCPUMes) throws java.lang.Throwable {
      long realTime = 0;
      result.startTime = System.nanoTime();
      for (int b = 0; b < batchSize; b++) {
         if (control.volatileSpoiler) return;
         submitCPUMes.platform_fjp_base_submit_from_virtual(platformForkJoinPoolMax);
      }
      result.stopTime = System.nanoTime();
      result.realTime = realTime;
   }

   /**
    * Double-checked creation of the shared pool holder: a lock-free read of the volatile field,
    * then a second check under the class lock so only one thread constructs it.
    */
   PlatformForkJoinPoolMax_jmhType tryInitPlatformForkJoinPoolMax(InfraControl control) throws java.lang.Throwable {
      PlatformForkJoinPoolMax_jmhType value = sharedPlatformForkJoinPoolMax;
      if (value != null) {
          return value;
      }
      synchronized (getClass()) {
         try {
            // A failure seen in another thread stops this one from creating a holder for a run
            // that is already failing.
            if (control.isFailing) {
               throw new FailureAssistException();
            }
            value = sharedPlatformForkJoinPoolMax;
            if (value != null) {
               return value;
            }
            value = new PlatformForkJoinPoolMax_jmhType();
            // readyTrial true marks the holder as needing afterRun at the end of the trial.
            value.readyTrial = true;
            sharedPlatformForkJoinPoolMax = value;
            return value;
         } catch (Throwable t) {
            // Any failure while creating the holder is broadcast through isFailing before it is
            // rethrown.
            control.isFailing = true;
            throw t;
         }
      }
   }

   /**
    * Builds this thread's benchmark state on first use and reuses it for later iterations; it is
    * not shared, so no lock is taken.
    */
   SubmitCPUMes_jmhType tryInitSubmitCPUMes(InfraControl control) throws java.lang.Throwable {
      if (control.isFailing) {
         throw new FailureAssistException();
      }
      SubmitCPUMes_jmhType value = submitCPUMesInstance;
      if (value == null) {
         value = new SubmitCPUMes_jmhType();
         // The declared field of SubmitCPUMes is set on the new SubmitCPUMes_jmhType instance, so
         // that instance must be a SubmitCPUMes, and setAccessible is needed because the field may
         // not be public.
         Field f0 = SubmitCPUMes.class.getDeclaredField("backoff");
         f0.setAccessible(true);
         // Integer.valueOf parses the string parameter, so a value that is not an integer throws
         // NumberFormatException here, before setup runs.
         f0.set(value, Integer.valueOf(control.getParam("backoff")));
         // setup runs after the parameter is injected, so it sees the configured backoff; the
         // instance is stored only once setup returns normally.
         value.setup(threadParams);
         submitCPUMesInstance = value;
      }
      return value;
   }
}
