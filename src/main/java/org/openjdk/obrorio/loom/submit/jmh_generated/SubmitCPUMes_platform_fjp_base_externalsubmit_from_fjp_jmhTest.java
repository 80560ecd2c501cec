/*
 * Runs one benchmark call, platform_fjp_base_externalsubmit_from_fjp on a SubmitCPUMes_jmhType,
 * under four JMH modes: throughput, average time, sampled time and single shot. Each mode method
 * loads per-call parameters through init, then gets two class-wide fork-join pool state objects
 * and one per-instance benchmark object from the tryInit methods. The throughput, average and
 * sample methods then run warmup, a measured loop in a static stub, and cooldown, paced by
 * InfraControl flags, while single shot runs one timed batch. On the last iteration the shared
 * states are torn down behind a compare-and-set mutex and the caches are nulled, so the next trial
 * builds fresh ones. Operation counts are scaled by ops per invocation and batch size and packed
 * into a BenchmarkTaskResult.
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

/**
 * One instance is driven by one benchmark thread through one of the four mode methods; the static
 * fields are what those threads share.
 */
public final class SubmitCPUMes_platform_fjp_base_externalsubmit_from_fjp_jmhTest {

   // padding fields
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

   /**
    * The string the Blackhole constructor checks; evaporate checks another one.
    */
   static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";


   /**
    * These four are overwritten from InfraControl and the passed ThreadParams by init at the start
    * of every mode method, so they always describe the current iteration.
    */
   BenchmarkParams benchmarkParams;
   IterationParams iterationParams;
   ThreadParams threadParams;
   /**
    * Unlike the fields above, the blackhole survives across calls, since init creates it only
    * while it is still null.
    */
   Blackhole      blackhole;
   Control notifyControl;

   /**
    * Class-wide caches shared by all threads. They are volatile so that the unlocked first read in
    * each tryInit method sees an object that was fully set up under the class lock. They are set
    * back to null on the last iteration.
    */
   static volatile PlatformForkJoinPoolMax_jmhType sharedFjpMax1;
   static volatile PlatformForkJoinPoolMax2_jmhType sharedFjpMax2;
            /**
             * Per-instance and not volatile, because only the thread driving this instance reads
             * or writes it.
             */
            SubmitCPUMes_jmhType submitCpuMes;

   /**
    * Must run before anything that reads threadParams; tryInitSubmitCpuMes passes that field to
    * setup, so each mode method calls init first.
    */
   void init(InfraControl control, ThreadParams tp) {
      this.benchmarkParams = control.benchmarkParams;
      this.iterationParams = control.iterationParams;
      this.notifyControl = control.notifyControl;
      this.threadParams = tp;
      if (this.blackhole == null) {
         this.blackhole   = new Blackhole(BLACKHOLE_CHALLENGE);
      }
   }



   /**
    * Throughput mode: counts how many benchmark calls finish while InfraControl keeps the
    * measurement window open.
    */
   public BenchmarkTaskResult platform_fjp_base_externalsubmit_from_fjp_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
      init(control, threadParams);

      // Only subgroup 0 has a benchmark body here, so any other subgroup index reaches the
      // IllegalStateException in the else branch.
      if (threadParams.getSubgroupIndex() == 0) {
         RawResults res = new RawResults();
         // The per-instance object is obtained first, so a run that is already failing is stopped
         // by its fail-fast check before the class lock is touched. After that, Max2 is obtained
         // before Max1.
         SubmitCPUMes_jmhType l_submitcpumes0 = this.tryInitSubmitCpuMes(control);
         PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20 = this.tryInitSharedFjpMax2(control);
         PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10 = this.tryInitSharedFjpMax1(control);

         // warmup
         control.preSetup();
         // Warmup calls are added only to allOps, never to measuredOps, so they count toward total
         // work but not toward the reported score.
         control.announceWarmupReady();
         while (control.warmupShouldWait) {
            l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
            // Yielding between calls happens only when the control asks for it, which keeps the
            // loop tight otherwise.
            if (control.shouldYield) Thread.yield();
            res.allOps++;
         }

         // measurement
         notifyControl.startMeasurement = true;
         // The stub sets startTime, stopTime and measuredOps on res. The measurement flags on
         // notifyControl are raised just before this call and just after it.
         platform_fjp_base_externalsubmit_from_fjp_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20, l_submitcpumes0);
         notifyControl.stopMeasurement = true;

         // cooldown
         control.announceWarmdownReady();
         // An InterruptedException during cooldown is swallowed so that teardown and result
         // packing still run. Any other Throwable propagates.
         try {
            while (control.warmdownShouldWait) {
               l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
               if (control.shouldYield) Thread.yield();
               res.allOps++;
            }
         } catch (Throwable e) {
            if (!(e instanceof InterruptedException)) throw e;
         }

         // Teardown runs only on the last iteration, and each shared state is handled in turn,
         // Max1 then Max2.
         control.preTearDown();
         // would it be the last iteration?
         if (control.isLastIteration()) {
            // Whichever thread moves the mutex from 0 to 1 runs afterRun. The readyTrial flag is
            // cleared after afterRun returns, so a thread that takes the mutex later finds it
            // false and does nothing. Any error marks the whole run as failing, and finally always
            // puts the mutex back to 0.
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax10, 0, 1)) {
               try {
                  // If another thread has already failed, this one aborts before touching the
                  // shared state.
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax10.readyTrial) {
                     l_sharedforkjoinpoolmax10.afterRun();
                     l_sharedforkjoinpoolmax10.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax10, 0);
               }
            } else {
               // Threads that lose the compare-and-set wait for the holder with doubling sleeps of
               // 1, 2, 4 and so on up to 1024 ms, then 1024 ms each time. The first 11 sleeps add
               // up to 2047 ms.
               long l_sharedforkjoinpoolmax10BackOffCount = 1;
               while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax10) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax10BackOffCount);
                  l_sharedforkjoinpoolmax10BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax10BackOffCount * 2);
                  // These checks run after each sleep. Thread.interrupted clears the interrupt
                  // flag before the exception is thrown.
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            // This is the same mutex-guarded teardown as for Max1, applied to the second shared
            // state with its own updater.
            if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax20, 0, 1)) {
               try {
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax20.readyTrial) {
                     l_sharedforkjoinpoolmax20.afterRun();
                     l_sharedforkjoinpoolmax20.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax20, 0);
               }
            } else {
               long l_sharedforkjoinpoolmax20BackOffCount = 1;
               while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax20) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax20BackOffCount);
                  l_sharedforkjoinpoolmax20BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax20BackOffCount * 2);
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            // The class object is the same lock the tryInit methods take, so a thread initializing
            // concurrently sees either the old object or null, never a partial update.
            synchronized (this.getClass()) {
               sharedFjpMax1 = null;
            }
            synchronized (this.getClass()) {
               sharedFjpMax2 = null;
            }
            // This is an instance field, cleared without a lock, the same way
            // tryInitSubmitCpuMes sets it.
            submitCpuMes = null;
         }



         // control expired, record the results
         res.allOps += res.measuredOps;



         // scale operations by the scaled back batchSize:
         int batchSize = iterationParams.getBatchSize();
         // allOps now holds the warmup, measured and cooldown calls. Both counts are multiplied by
         // ops per invocation and divided by batch size. For example, 5000 measured calls with
         // opsPerInv 4 and batchSize 2 become 5000 × 4 / 2 = 10000.
         int opsPerInv = benchmarkParams.getOpsPerInvocation();
         res.allOps *= opsPerInv;
         res.allOps /= batchSize;
         res.measuredOps *= opsPerInv;
         res.measuredOps /= batchSize;

         // pack the results into the output structure
         BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
         // The primary score pairs the scaled measured count with the span res reports from the
         // stub's start and stop stamps.
         results.add(new ThroughputResult(ResultRole.PRIMARY, "platform_fjp_base_externalsubmit_from_fjp", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));



         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

         return results;

      } else {
         // Reached by any thread whose subgroup index is not 0.
         throw new IllegalStateException();
      }

   }
   /**
    * This method handles the main benchmark loop.
    */
   public static void platform_fjp_base_externalsubmit_from_fjp_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10, PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20, SubmitCPUMes_jmhType l_submitcpumes0) throws Throwable {
      long operations = 0;
      long realTime = 0;

      result.startTime = System.nanoTime();
      // This is a do-while, so at least one call is made and counted even if isDone is already
      // true on entry. isDone is checked only after each call.
      do {
         l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
         operations++;
      } while(!control.isDone);
      // The timestamps bracket the whole loop, so the isDone checks and the counter increments are
      // part of the timed span.
      result.stopTime = System.nanoTime();

      result.realTime = realTime;
      result.measuredOps = operations;
   }
   /**
    * Average-time mode follows the same steps as throughput mode. It differs only in the stub it
    * calls and the result type it reports.
    */
   public BenchmarkTaskResult platform_fjp_base_externalsubmit_from_fjp_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
      init(control, threadParams);

      if (threadParams.getSubgroupIndex() == 0) {
         RawResults res = new RawResults();
         SubmitCPUMes_jmhType l_submitcpumes0 = this.tryInitSubmitCpuMes(control);
         PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20 = this.tryInitSharedFjpMax2(control);
         PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10 = this.tryInitSharedFjpMax1(control);

         // warmup
         control.preSetup();
         control.announceWarmupReady();
         while (control.warmupShouldWait) {
            l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
            if (control.shouldYield) Thread.yield();
            res.allOps++;
         }

         // measurement
         notifyControl.startMeasurement = true;
         platform_fjp_base_externalsubmit_from_fjp_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20, l_submitcpumes0);
         notifyControl.stopMeasurement = true;

         // cooldown
         control.announceWarmdownReady();
         try {
            while (control.warmdownShouldWait) {
               l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
               if (control.shouldYield) Thread.yield();
               res.allOps++;
            }
         } catch (Throwable e) {
            if (!(e instanceof InterruptedException)) throw e;
         }

         control.preTearDown();
         // would it be the last iteration?
         if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax10, 0, 1)) {
               try {
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax10.readyTrial) {
                     l_sharedforkjoinpoolmax10.afterRun();
                     l_sharedforkjoinpoolmax10.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax10, 0);
               }
            } else {
               long l_sharedforkjoinpoolmax10BackOffCount = 1;
               while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax10) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax10BackOffCount);
                  l_sharedforkjoinpoolmax10BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax10BackOffCount * 2);
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax20, 0, 1)) {
               try {
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax20.readyTrial) {
                     l_sharedforkjoinpoolmax20.afterRun();
                     l_sharedforkjoinpoolmax20.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax20, 0);
               }
            } else {
               long l_sharedforkjoinpoolmax20BackOffCount = 1;
               while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax20) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax20BackOffCount);
                  l_sharedforkjoinpoolmax20BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax20BackOffCount * 2);
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            synchronized (this.getClass()) {
               sharedFjpMax1 = null;
            }
            synchronized (this.getClass()) {
               sharedFjpMax2 = null;
            }
            submitCpuMes = null;
         }



         // control expired, record the results
         res.allOps += res.measuredOps;



         // scale operations by the scaled back batchSize:
         int batchSize = iterationParams.getBatchSize();
         int opsPerInv = benchmarkParams.getOpsPerInvocation();
         res.allOps *= opsPerInv;
         res.allOps /= batchSize;
         res.measuredOps *= opsPerInv;
         res.measuredOps /= batchSize;

         // pack the results into the output structure
         BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
         // This is built from the same measured count and span as throughput, but the
         // AverageTimeResult type reports time per operation instead of operations per time.
         results.add(new AverageTimeResult(ResultRole.PRIMARY, "platform_fjp_base_externalsubmit_from_fjp", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));



         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

         return results;

      } else {
         throw new IllegalStateException();
      }

   }
   /**
    * This method handles the main benchmark loop.
    */
   public static void platform_fjp_base_externalsubmit_from_fjp_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10, PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20, SubmitCPUMes_jmhType l_submitcpumes0) throws Throwable {
      long operations = 0;
      long realTime = 0;

      result.startTime = System.nanoTime();
      do {
         l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
         operations++;
      } while(!control.isDone);
      result.stopTime = System.nanoTime();

      result.realTime = realTime;
      result.measuredOps = operations;
   }
   /**
    * Sample-time mode: records latencies of individual batches into a SampleBuffer rather than one
    * total time.
    */
   public BenchmarkTaskResult platform_fjp_base_externalsubmit_from_fjp_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
      init(control, threadParams);

      if (threadParams.getSubgroupIndex() == 0) {
         RawResults res = new RawResults();
         SubmitCPUMes_jmhType l_submitcpumes0 = this.tryInitSubmitCpuMes(control);
         PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20 = this.tryInitSharedFjpMax2(control);
         PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10 = this.tryInitSharedFjpMax1(control);

         // warmup
         control.preSetup();
         control.announceWarmupReady();
         while (control.warmupShouldWait) {
            l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
            if (control.shouldYield) Thread.yield();
            res.allOps++;
         }

         // get some counters
         int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20); // at max, 20 samples per ms = 20k samples/sec
         // The line above caps the sample target at 20 per millisecond of iteration, so a 1000 ms
         // iteration gives 20000. Batch size and ops per invocation are read here because the stub
         // needs both for every sample.
         int batchSize = iterationParams.getBatchSize();
         int opsPerInv = benchmarkParams.getOpsPerInvocation();

         // sampling loop
         SampleBuffer buffer = new SampleBuffer();
         notifyControl.startMeasurement = true;
         // The stub fills buffer with per-batch latencies and stores in res.measuredOps the number
         // of batches, not calls.
         platform_fjp_base_externalsubmit_from_fjp_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20, l_submitcpumes0);
         notifyControl.stopMeasurement = true;

         // cooldown
         control.announceWarmdownReady();
         try {
            while (control.warmdownShouldWait) {
               l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
               if (control.shouldYield) Thread.yield();
               res.allOps++;
            }
         } catch (Throwable e) {
            if (!(e instanceof InterruptedException)) throw e;
         }

         control.preTearDown();
         // would it be the last iteration?
         if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax10, 0, 1)) {
               try {
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax10.readyTrial) {
                     l_sharedforkjoinpoolmax10.afterRun();
                     l_sharedforkjoinpoolmax10.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax10, 0);
               }
            } else {
               long l_sharedforkjoinpoolmax10BackOffCount = 1;
               while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax10) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax10BackOffCount);
                  l_sharedforkjoinpoolmax10BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax10BackOffCount * 2);
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax20, 0, 1)) {
               try {
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax20.readyTrial) {
                     l_sharedforkjoinpoolmax20.afterRun();
                     l_sharedforkjoinpoolmax20.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax20, 0);
               }
            } else {
               long l_sharedforkjoinpoolmax20BackOffCount = 1;
               while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax20) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax20BackOffCount);
                  l_sharedforkjoinpoolmax20BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax20BackOffCount * 2);
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            synchronized (this.getClass()) {
               sharedFjpMax1 = null;
            }
            synchronized (this.getClass()) {
               sharedFjpMax2 = null;
            }
            submitCpuMes = null;
         }



         // control expired, record the results
         res.allOps += (res.measuredOps * batchSize);



         // scale operations by the scaled back batchSize:
         res.allOps *= opsPerInv;
         // measuredOps counts batches, so allOps first adds measuredOps × batchSize to get calls,
         // then scales by opsPerInv / batchSize. measuredOps is only multiplied by opsPerInv. With
         // 100 batches, batchSize 5 and opsPerInv 2 and no warmup, allOps becomes 500 × 2 / 5 =
         // 200 and measuredOps becomes 200.
         res.allOps /= batchSize;
         res.measuredOps *= opsPerInv;

         // pack the results into the output structure
         BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
         // The primary result comes only from the recorded latency buffer; the operation counts
         // are used only in the BenchmarkTaskResult totals.
         results.add(new SampleTimeResult(ResultRole.PRIMARY, "platform_fjp_base_externalsubmit_from_fjp", buffer, benchmarkParams.getTimeUnit()));



         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

         return results;

      } else {
         throw new IllegalStateException();
      }

   }
   /**
    * This method handles the main benchmark loop.
    */
   public static void platform_fjp_base_externalsubmit_from_fjp_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10, PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20, SubmitCPUMes_jmhType l_submitcpumes0) throws Throwable {
      // This stub never sets result.startTime or stopTime; timing happens only per sampled batch.
      long realTime = 0;
      long operations = 0;

      // variables for us to produce Bernoulli trials
      int rnd = (int) System.nanoTime();
      // With a mask of 0, every batch is timed until the first decimation.
      int rndMask = 0;

      // delayed timestamping code
      long time = 0;
      int currentStride = 0;

      do {
         // this complex trick decides whether we should take a timestamp on this call:
         // we want to time roughly once every run.stride, but we also want to scatter the timings
         // a little, to avoid lockstep with some other activity.
         rnd = rnd * 1664525 + 1013904223;
         // The linear congruential step on the line above scatters which batches are timed. A
         // batch is timed when the low bits of rnd selected by rndMask are all zero, so a mask
         // with k low one-bits times about 1 batch in 2^k. For example, mask 3 times roughly one
         // batch in four.
         boolean sample = (rnd & rndMask) == 0;

         if (sample) {
            // The start stamp is taken only for sampled batches, so unsampled batches carry no
            // nanoTime cost.
            time = System.nanoTime();
         }

         for (int b = 0; b < batchSize; b++) {
            // If volatileSpoiler is set, the stub returns in the middle of a batch, before
            // measuredOps is stored, so result keeps whatever it held before this call.
            if (control.volatileSpoiler) return;
            l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
         }

         if (sample) {
            // The elapsed nanoseconds for the whole batch are divided by opsPerInv. For example, a
            // batch taking 8000 ns with opsPerInv 4 adds 2000.
            buffer.add((System.nanoTime() - time) / opsPerInv);

            // The post-increment compares the old count, so halving happens on the sample after
            // currentStride passes targetSamples. With a target of 20000, that is the 20002nd
            // sample since the last reset.
            if (currentStride++ > targetSamples) {
               // decimate: drop every other sample, and subsequently call in with
               // half frequency
               buffer.half();
               currentStride = 0;
               // The mask grows 0, 1, 3, 7 and so on, halving the sampling rate each time the
               // buffer is halved, so the buffer's size stays bounded.
               rndMask = (rndMask << 1) + 1;
            }
         }
         // This counts batches, one per pass of the outer loop, whether or not the batch was
         // sampled.
         operations++;
      } while(!control.isDone);

      result.realTime = realTime;
      result.measuredOps = operations;
   }
   /**
    * Single-shot mode: no warmup or cooldown loops; a single timed batch is run per call.
    */
   public BenchmarkTaskResult platform_fjp_base_externalsubmit_from_fjp_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
      init(control, threadParams);

      if (threadParams.getSubgroupIndex() == 0) {
         SubmitCPUMes_jmhType l_submitcpumes0 = this.tryInitSubmitCpuMes(control);
         PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20 = this.tryInitSharedFjpMax2(control);
         PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10 = this.tryInitSharedFjpMax1(control);

         control.preSetup();

         RawResults res = new RawResults();

         int batchSize = iterationParams.getBatchSize();

         notifyControl.startMeasurement = true;
         // The stub times one batch of batchSize calls. Unlike the other modes, no operation count
         // comes back.
         platform_fjp_base_externalsubmit_from_fjp_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20, l_submitcpumes0);

         control.preTearDown();
         if (control.isLastIteration()) {
            if (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax10, 0, 1)) {
               try {
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax10.readyTrial) {
                     l_sharedforkjoinpoolmax10.afterRun();
                     l_sharedforkjoinpoolmax10.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax10, 0);
               }
            } else {
               long l_sharedforkjoinpoolmax10BackOffCount = 1;
               while (PlatformForkJoinPoolMax_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax10) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax10BackOffCount);
                  l_sharedforkjoinpoolmax10BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax10BackOffCount * 2);
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            if (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.compareAndSet(l_sharedforkjoinpoolmax20, 0, 1)) {
               try {
                  if (control.isFailing) throw new FailureAssistException();
                  if (l_sharedforkjoinpoolmax20.readyTrial) {
                     l_sharedforkjoinpoolmax20.afterRun();
                     l_sharedforkjoinpoolmax20.readyTrial = false;
                  }
               } catch (Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.set(l_sharedforkjoinpoolmax20, 0);
               }
            } else {
               long l_sharedforkjoinpoolmax20BackOffCount = 1;
               while (PlatformForkJoinPoolMax2_jmhType.tearTrialMutexUpdater.get(l_sharedforkjoinpoolmax20) == 1) {
                  Thread.sleep(l_sharedforkjoinpoolmax20BackOffCount);
                  l_sharedforkjoinpoolmax20BackOffCount = Math.min(1024, l_sharedforkjoinpoolmax20BackOffCount * 2);
                  if (control.isFailing)  throw new FailureAssistException();
                  if (Thread.interrupted()) throw new InterruptedException();
               }
            }
            synchronized (this.getClass()) {
               sharedFjpMax1 = null;
            }
            synchronized (this.getClass()) {
               sharedFjpMax2 = null;
            }
            submitCpuMes = null;
         }

         // The reported op count is ops per invocation alone, regardless of batchSize, and is used
         // as both the total and the measured count.
         long totalOps = benchmarkParams.getOpsPerInvocation();

         BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
         results.add(new SingleShotResult(ResultRole.PRIMARY, "platform_fjp_base_externalsubmit_from_fjp", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));



         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

         return results;

      } else {
         throw new IllegalStateException();
      }

   }
   /**
    * This method handles the main benchmark loop.
    */
   public static void platform_fjp_base_externalsubmit_from_fjp_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10, PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20, SubmitCPUMes_jmhType l_submitcpumes0) throws Throwable {
      long realTime = 0;

      result.startTime = System.nanoTime();

      for (int b = 0; b < batchSize; b++) {
         if (control.volatileSpoiler) return;
         l_submitcpumes0.platform_fjp_base_externalsubmit_from_fjp(l_sharedforkjoinpoolmax10, l_sharedforkjoinpoolmax20);
      }

      result.stopTime = System.nanoTime();

      result.realTime = realTime;
   }

   /**
    * Double-checked lazy creation of the class-wide Max1 state. The fast path reads the volatile
    * field without locking. The slow path re-reads it under the class lock, so only one thread
    * creates the object.
    */
   PlatformForkJoinPoolMax_jmhType tryInitSharedFjpMax1(InfraControl control) throws Throwable {
      PlatformForkJoinPoolMax_jmhType l_sharedforkjoinpoolmax10 = sharedFjpMax1;
      if (l_sharedforkjoinpoolmax10 != null) {
         return l_sharedforkjoinpoolmax10;
      } else {
         // This lock is shared with the teardown code that nulls the field, which keeps creation
         // and clearing from interleaving.
         synchronized (this.getClass()) {
            try {
               // Checked inside the lock so that threads queued behind a failed creator abort
               // instead of trying again.
               if (control.isFailing) throw new FailureAssistException();
               // A second read is needed because another thread may have created and published the
               // object while this one waited for the lock.
               l_sharedforkjoinpoolmax10 = sharedFjpMax1;
               if (l_sharedforkjoinpoolmax10 != null) {
                  return l_sharedforkjoinpoolmax10;
               } else {
                  l_sharedforkjoinpoolmax10 = new PlatformForkJoinPoolMax_jmhType();
                  // readyTrial is set before the object is published, so teardown's afterRun guard
                  // sees it as ready.
                  l_sharedforkjoinpoolmax10.readyTrial = true;
                  sharedFjpMax1 = l_sharedforkjoinpoolmax10;
                  return l_sharedforkjoinpoolmax10;
               }
            } catch (Throwable t) {
               // Any error, including the fail-fast exception, marks the run as failing so that
               // other threads abort at their own checks.
               control.isFailing = true;
               throw t;
            }
         }
      }
   }
   /**
    * Same double-checked creation as tryInitSharedFjpMax1, for the second shared state and its own
    * static field under the same class lock.
    */
   PlatformForkJoinPoolMax2_jmhType tryInitSharedFjpMax2(InfraControl control) throws Throwable {
      PlatformForkJoinPoolMax2_jmhType l_sharedforkjoinpoolmax20 = sharedFjpMax2;
      if (l_sharedforkjoinpoolmax20 != null) {
         return l_sharedforkjoinpoolmax20;
      } else {
         synchronized (this.getClass()) {
            try {
               if (control.isFailing) throw new FailureAssistException();
               l_sharedforkjoinpoolmax20 = sharedFjpMax2;
               if (l_sharedforkjoinpoolmax20 != null) {
                  return l_sharedforkjoinpoolmax20;
               } else {
                  l_sharedforkjoinpoolmax20 = new PlatformForkJoinPoolMax2_jmhType();
                  l_sharedforkjoinpoolmax20.readyTrial = true;
                  sharedFjpMax2 = l_sharedforkjoinpoolmax20;
                  return l_sharedforkjoinpoolmax20;
               }
            } catch (Throwable t) {
               control.isFailing = true;
               throw t;
            }
         }
      }
   }
   /**
    * This fails fast when the run is already failing. The object is created lazily per instance of
    * this class, with no locking, and cached in submitCpuMes.
    */
   SubmitCPUMes_jmhType tryInitSubmitCpuMes(InfraControl control) throws Throwable {
      if (control.isFailing) throw new FailureAssistException();
      SubmitCPUMes_jmhType l_submitcpumes0 = submitCpuMes;
      if (l_submitcpumes0 == null) {
         l_submitcpumes0 = new SubmitCPUMes_jmhType();
         // Setting field org.openjdk.obrorio.loom.submit.SubmitCPUMes.backoff...
         Field f = SubmitCPUMes.class.getDeclaredField("backoff");
         // The backoff field is set by reflection, through setAccessible, before setup runs, so
         // setup already sees the parameter value.
         f.setAccessible(true);
         // Integer.valueOf parses the "backoff" parameter string. A non-integer value throws
         // NumberFormatException out of this method, and nothing here sets isFailing for it.
         f.set(l_submitcpumes0, Integer.valueOf(control.getParam("backoff")));
         // setup receives the threadParams field, which holds the current values only because init
         // ran first in the mode method.
         l_submitcpumes0.setup(threadParams);
         // The object is cached only after setup returns. If setup throws, the next call builds a
         // new object and tries again.
         submitCpuMes = l_submitcpumes0;
      }
      return l_submitcpumes0;
   }
}
