/*
 * Drives SubmitOriginal's singleThread method under the JMH runner in four modes: throughput,
 * average time, sampled time and single shot. Each public mode method works only for subgroup
 * index 0. It fetches the one shared state object through _jmh_tryInit_f_submitoriginal0_G, runs
 * untimed warmup invocations until the runner releases it, and hands the timed loop to a static
 * stub. It then runs warmdown invocations and scales the raw counts into a result. Around every
 * invocation, setup and the reset of readyInvocation are each guarded by a compare-and-set flag on
 * the state object, so concurrent threads do not run them at once.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import org.openjdk.obrorio.loom.submit.SubmitOriginal;

public final class SubmitOriginal_singleThread_jmhTest {

   /**
    * Sixteen byte fields and thirty-two long fields, about 272 bytes in all, that nothing in this
    * class reads. Their only effect is to take up space in each instance ahead of the reference
    * fields declared below; the JVM still decides the final field layout.
    */
   @SuppressWarnings("unused")
   byte jmhPad00_0;
   @SuppressWarnings("unused")
   byte jmhPad01_0;
   @SuppressWarnings("unused")
   byte jmhPad02_0;
   @SuppressWarnings("unused")
   byte jmhPad03_0;
   @SuppressWarnings("unused")
   byte jmhPad04_0;
   @SuppressWarnings("unused")
   byte jmhPad05_0;
   @SuppressWarnings("unused")
   byte jmhPad06_0;
   @SuppressWarnings("unused")
   byte jmhPad07_0;
   @SuppressWarnings("unused")
   byte jmhPad08_0;
   @SuppressWarnings("unused")
   byte jmhPad09_0;
   @SuppressWarnings("unused")
   byte jmhPad0a_0;
   @SuppressWarnings("unused")
   byte jmhPad0b_0;
   @SuppressWarnings("unused")
   byte jmhPad0c_0;
   @SuppressWarnings("unused")
   byte jmhPad0d_0;
   @SuppressWarnings("unused")
   byte jmhPad0e_0;
   @SuppressWarnings("unused")
   byte jmhPad0f_0;
   @SuppressWarnings("unused")
   long jmhPad10_0;
   @SuppressWarnings("unused")
   long jmhPad11_0;
   @SuppressWarnings("unused")
   long jmhPad12_0;
   @SuppressWarnings("unused")
   long jmhPad13_0;
   @SuppressWarnings("unused")
   long jmhPad14_0;
   @SuppressWarnings("unused")
   long jmhPad15_0;
   @SuppressWarnings("unused")
   long jmhPad16_0;
   @SuppressWarnings("unused")
   long jmhPad17_0;
   @SuppressWarnings("unused")
   long jmhPad18_0;
   @SuppressWarnings("unused")
   long jmhPad19_0;
   @SuppressWarnings("unused")
   long jmhPad1a_0;
   @SuppressWarnings("unused")
   long jmhPad1b_0;
   @SuppressWarnings("unused")
   long jmhPad1c_0;
   @SuppressWarnings("unused")
   long jmhPad1d_0;
   @SuppressWarnings("unused")
   long jmhPad1e_0;
   @SuppressWarnings("unused")
   long jmhPad1f_0;
   @SuppressWarnings("unused")
   long jmhPad20_0;
   @SuppressWarnings("unused")
   long jmhPad21_0;
   @SuppressWarnings("unused")
   long jmhPad22_0;
   @SuppressWarnings("unused")
   long jmhPad23_0;
   @SuppressWarnings("unused")
   long jmhPad24_0;
   @SuppressWarnings("unused")
   long jmhPad25_0;
   @SuppressWarnings("unused")
   long jmhPad26_0;
   @SuppressWarnings("unused")
   long jmhPad27_0;
   @SuppressWarnings("unused")
   long jmhPad28_0;
   @SuppressWarnings("unused")
   long jmhPad29_0;
   @SuppressWarnings("unused")
   long jmhPad2a_0;
   @SuppressWarnings("unused")
   long jmhPad2b_0;
   @SuppressWarnings("unused")
   long jmhPad2c_0;
   @SuppressWarnings("unused")
   long jmhPad2d_0;
   @SuppressWarnings("unused")
   long jmhPad2e_0;
   @SuppressWarnings("unused")
   long jmhPad2f_0;

   /**
    * Fixed text passed to the Blackhole constructor in init. JMH's Blackhole checks this text
    * before it lets itself be built directly, so the value must stay exactly as it is.
    */
   static final java.lang.String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

   /**
    * Per-instance copies of the runner's parameters, set by init on every mode call. Methods below
    * read them instead of going back to the control object each time.
    */
   org.openjdk.jmh.infra.BenchmarkParams benchmarkParams;
   org.openjdk.jmh.infra.IterationParams iterationParams;
   org.openjdk.jmh.infra.ThreadParams threadParams;
   org.openjdk.jmh.infra.Blackhole blackhole;
   org.openjdk.jmh.infra.Control notifyControl;

   /**
    * Single state object shared by every instance and thread of this class. It is null until
    * _jmh_tryInit_f_submitoriginal0_G builds it, and it is reset to null after the last iteration.
    * It is volatile so that the unlocked fast-path read in the init method sees a fully configured
    * object.
    */
   static volatile SubmitOriginal_jmhType f_submitoriginal0_G;


   // JMH methods

   void init(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.infra.ThreadParams tp) {
      // Refreshes the parameters on each mode call, because the control object can differ between
      // iterations.
      this.benchmarkParams = control.benchmarkParams;
      this.iterationParams = control.iterationParams;
      this.notifyControl   = control.notifyControl;
      this.threadParams    = tp;
      // The Blackhole is built once per instance and then reused by every later call, since this
      // check skips construction when one already exists.
      if (this.blackhole == null) {
         this.blackhole = new org.openjdk.jmh.infra.Blackhole(BLACKHOLE_CHALLENGE);
      }
   }

   /**
    * Throughput mode. Warmup invocations, the timed stub and warmdown invocations run back to back
    * on one shared state object. The measured operation count and elapsed time are then scaled by
    * opsPerInvocation and batchSize into a ThroughputResult.
    */
   public 
   org.openjdk.jmh.results.BenchmarkTaskResult singleThread_Throughput(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.infra.ThreadParams threadParams) throws java.lang.Throwable {
      // result data site
      org.openjdk.jmh.results.RawResults res = null;

      init(control, threadParams);

      // Only subgroup 0 does any work; any other index skips this block and ends in the
      // IllegalStateException at the bottom.
      if (threadParams.getSubgroupIndex() == 0) {
         res = new org.openjdk.jmh.results.RawResults();
         // Gets the shared state, building it on the first call across all threads. Later calls
         // return the cached object.
         final SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
         control.preSetup();

         // After announcing readiness, this thread keeps invoking the benchmark while
         // warmupShouldWait holds, so the load stays the same until every thread is ready to start
         // measuring together.
         control.announceWarmupReady();
         while (control.warmupShouldWait) {
            // The setup flag works as a try-lock. The thread that flips it from 0 to 1 runs setup
            // if readyInvocation is false and always releases the flag in the finally block. Any
            // failure sets isFailing, so the other threads abort with FailureAssistException
            // instead of spinning forever.
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (!l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                     l_submitoriginal0_G.readyInvocation = true;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               // Threads that lose the race busy-wait until the winner releases the flag. They
               // leave early if a failure is flagged or the thread is interrupted.
               while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }

            // Warmup invocation; its time is not recorded, only counted in allOps.
            l_submitoriginal0_G.singleThread(blackhole);

            // The teardown flag mirrors the setup flag. The winner clears readyInvocation, so the
            // next setup pass calls setup again before the following invocation.
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.readyInvocation = false;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }

            // Gives other threads a chance to run when the runner asks for it, for example when
            // there are more threads than cores.
            if (control.shouldYield) Thread.yield();
            // allOps counts warmup and warmdown invocations here; measured ones are added after
            // teardown.
            res.allOps++;
         }

         // Flags the start and end of the timed window, so code watching the Control object can
         // tell when measurement is running.
         notifyControl.startMeasurement = true;
         // Every timed invocation happens inside the stub, which fills res.startTime,
         // res.stopTime, res.realTime and res.measuredOps.
         singleThread_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_submitoriginal0_G);
         notifyControl.stopMeasurement = true;

         // Warmdown mirrors warmup: it keeps invoking until the slowest thread has finished
         // measuring, so the other threads do not measure on a quieter machine.
         control.announceWarmdownReady();
         try {
            while (control.warmdownShouldWait) {
               if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                  try {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (!l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                        l_submitoriginal0_G.readyInvocation = true;
                     }
                  } catch (java.lang.Throwable t) {
                     control.isFailing = true;
                     throw t;
                  } finally {
                     SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                  }
               } else {
                  while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (Thread.interrupted()) {
                        throw new InterruptedException();
                     }
                  }
               }

               l_submitoriginal0_G.singleThread(blackhole);

               if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                  try {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.readyInvocation = false;
                     }
                  } catch (java.lang.Throwable t) {
                     control.isFailing = true;
                     throw t;
                  } finally {
                     SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                  }
               } else {
                  while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (Thread.interrupted()) {
                        throw new InterruptedException();
                     }
                  }
               }

               if (control.shouldYield) Thread.yield();
               res.allOps++;
            }
         } catch (java.lang.Throwable e) {
            // an interrupt ends the warmdown quietly
            if (!(e instanceof InterruptedException)) throw e;
         }

         // begin tear-down
         control.preTearDown();
         // Only on the last iteration is the shared state dropped, so a later trial builds a new
         // one with fresh parameters. The same class lock as the init method guards the write.
         if (control.isLastIteration()) {
            synchronized (this.getClass()) {
               f_submitoriginal0_G = null;
            }
         }

         // We are done: synthesize the results, deliver as a single result to runner
         res.allOps += res.measuredOps;

         // Divide by 'batchSize' to report per-op numbers.
         int batchSize = iterationParams.getBatchSize();
         // Example: 1000 warmup or warmdown invocations plus 5000 measured give allOps 6000. With
         // opsPerInvocation 2 and batchSize 1, allOps becomes 12000 and measuredOps becomes 10000.
         int opsPerInv = benchmarkParams.getOpsPerInvocation();
         res.allOps *= opsPerInv;
         res.allOps /= batchSize;
         res.measuredOps *= opsPerInv;
         res.measuredOps /= batchSize;

         // Casts to long before handing both counts to the runner.
         org.openjdk.jmh.results.BenchmarkTaskResult results = new org.openjdk.jmh.results.BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
         // The primary score is measuredOps over res.getTime(), reported in the benchmark's time
         // unit.
         results.add(new org.openjdk.jmh.results.ThroughputResult(org.openjdk.jmh.results.ResultRole.PRIMARY, "singleThread", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));

         // evaporate gets its own challenge text, not the one the Blackhole was built with.
         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
         return results;
      }

      // Reached only when the subgroup index is not 0.
      throw new IllegalStateException();
   }

   /**
    * Timed throughput loop. As a do-while it runs at least one invocation even if isDone is
    * already set. startTime and stopTime span the whole loop, including setup and teardown.
    * realTime adds up only the time spent inside singleThread.
    */
   public static void singleThread_thrpt_jmhStub(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.results.RawResults result, org.openjdk.jmh.infra.BenchmarkParams benchmarkParams, org.openjdk.jmh.infra.IterationParams iterationParams, org.openjdk.jmh.infra.ThreadParams threadParams, org.openjdk.jmh.infra.Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl, final SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
      long operations = 0;
      long realTime = 0;
      result.startTime = System.nanoTime();
      do {
         if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (!l_submitoriginal0_G.readyInvocation) {
                  l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                  l_submitoriginal0_G.readyInvocation = true;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
            }
         } else {
            while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }

         // Each call is timed on its own, so realTime leaves out the setup and teardown around it.
         long rt = System.nanoTime();
         l_submitoriginal0_G.singleThread(blackhole);
         realTime += System.nanoTime() - rt;

         if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (l_submitoriginal0_G.readyInvocation) {
                  l_submitoriginal0_G.readyInvocation = false;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
            }
         } else {
            while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }

         // One count per invocation; the caller scales it by opsPerInvocation and batchSize.
         operations++;
      } while(!control.isDone);
      // Writes the results back into the caller's RawResults, which the mode method reads after
      // warmdown.
      result.stopTime = System.nanoTime();
      result.realTime = realTime;
      result.measuredOps = operations;
   }

   /**
    * Average-time mode. The flow is the same as throughput mode, but the scaled counts and elapsed
    * time go into an AverageTimeResult, that is, time per operation.
    */
   public 
   org.openjdk.jmh.results.BenchmarkTaskResult singleThread_AverageTime(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.infra.ThreadParams threadParams) throws java.lang.Throwable {
      // result data site
      org.openjdk.jmh.results.RawResults res = null;

      // Refreshes the parameter fields and makes sure the Blackhole exists before any invocation.
      init(control, threadParams);

      // Only subgroup 0 runs; other indexes reach the IllegalStateException below.
      if (threadParams.getSubgroupIndex() == 0) {
         res = new org.openjdk.jmh.results.RawResults();
         final SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
         control.preSetup();

         // This thread keeps invoking while others finish warming up, so every thread enters
         // measurement together.
         control.announceWarmupReady();
         while (control.warmupShouldWait) {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (!l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                     l_submitoriginal0_G.readyInvocation = true;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }

            // Untimed warmup invocation between the setup and teardown guards.
            l_submitoriginal0_G.singleThread(blackhole);

            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.readyInvocation = false;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }

            if (control.shouldYield) Thread.yield();
            res.allOps++;
         }

         notifyControl.startMeasurement = true;
         // The stub runs the timed loop and fills the start time, stop time, realTime and
         // measuredOps of res.
         singleThread_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_submitoriginal0_G);
         notifyControl.stopMeasurement = true;

         // Invoking continues until every thread has finished measuring; the counts feed only
         // allOps.
         control.announceWarmdownReady();
         try {
            while (control.warmdownShouldWait) {
               if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                  try {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (!l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                        l_submitoriginal0_G.readyInvocation = true;
                     }
                  } catch (java.lang.Throwable t) {
                     control.isFailing = true;
                     throw t;
                  } finally {
                     SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                  }
               } else {
                  while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (Thread.interrupted()) {
                        throw new InterruptedException();
                     }
                  }
               }

               l_submitoriginal0_G.singleThread(blackhole);

               if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                  try {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.readyInvocation = false;
                     }
                  } catch (java.lang.Throwable t) {
                     control.isFailing = true;
                     throw t;
                  } finally {
                     SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                  }
               } else {
                  while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (Thread.interrupted()) {
                        throw new InterruptedException();
                     }
                  }
               }

               if (control.shouldYield) Thread.yield();
               res.allOps++;
            }
         } catch (java.lang.Throwable e) {
            // an interrupt ends the warmdown quietly
            if (!(e instanceof InterruptedException)) throw e;
         }

         // begin tear-down
         control.preTearDown();
         // The shared state is cleared only after the last iteration, under the class lock used to
         // build it.
         if (control.isLastIteration()) {
            synchronized (this.getClass()) {
               f_submitoriginal0_G = null;
            }
         }

         // We are done: synthesize the results, deliver as a single result to runner
         res.allOps += res.measuredOps;

         // Divide by 'batchSize' to report per-op numbers.
         int batchSize = iterationParams.getBatchSize();
         // Example: 200 unmeasured plus 800 measured invocations with opsPerInvocation 4 and
         // batchSize 2 give allOps 2000 and measuredOps 1600.
         int opsPerInv = benchmarkParams.getOpsPerInvocation();
         res.allOps *= opsPerInv;
         res.allOps /= batchSize;
         res.measuredOps *= opsPerInv;
         res.measuredOps /= batchSize;

         org.openjdk.jmh.results.BenchmarkTaskResult results = new org.openjdk.jmh.results.BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
         // The primary score is res.getTime() spread over measuredOps, in the benchmark's time
         // unit.
         results.add(new org.openjdk.jmh.results.AverageTimeResult(org.openjdk.jmh.results.ResultRole.PRIMARY, "singleThread", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));

         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
         return results;
      }

      // Reached only for a subgroup index other than 0.
      throw new IllegalStateException();
   }

   /**
    * Timed average-time loop, the same as the throughput stub. The wall span covers setup and
    * teardown, while realTime adds up only the singleThread calls.
    */
   public static void singleThread_avgt_jmhStub(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.results.RawResults result, org.openjdk.jmh.infra.BenchmarkParams benchmarkParams, org.openjdk.jmh.infra.IterationParams iterationParams, org.openjdk.jmh.infra.ThreadParams threadParams, org.openjdk.jmh.infra.Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl, final SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
      long operations = 0;
      long realTime = 0;
      result.startTime = System.nanoTime();
      do {
         if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (!l_submitoriginal0_G.readyInvocation) {
                  l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                  l_submitoriginal0_G.readyInvocation = true;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
            }
         } else {
            while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }

         // Brackets only the benchmark call, so realTime excludes the guarded setup and teardown.
         long rt = System.nanoTime();
         l_submitoriginal0_G.singleThread(blackhole);
         realTime += System.nanoTime() - rt;

         if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (l_submitoriginal0_G.readyInvocation) {
                  l_submitoriginal0_G.readyInvocation = false;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
            }
         } else {
            while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }

         // Counts invocations; the loop ends once the runner sets isDone.
         operations++;
      } while(!control.isDone);
      // Stores the wall span, summed call time and count in the caller's RawResults.
      result.stopTime = System.nanoTime();
      result.realTime = realTime;
      result.measuredOps = operations;
   }

   /**
    * Sampled-time mode. After warmup, the stub records the durations of randomly chosen batches
    * into a SampleBuffer. The SampleTimeResult is built from that buffer, and the counts serve
    * only as totals for the runner.
    */
   public 
   org.openjdk.jmh.results.BenchmarkTaskResult singleThread_SampleTime(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.infra.ThreadParams threadParams) throws java.lang.Throwable {
      // result data site
      org.openjdk.jmh.results.RawResults res = null;

      // Sets up the parameter fields and the Blackhole before the warmup loop uses them.
      init(control, threadParams);

      // Other subgroup indexes fall through to the IllegalStateException.
      if (threadParams.getSubgroupIndex() == 0) {
         res = new org.openjdk.jmh.results.RawResults();
         final SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
         control.preSetup();

         control.announceWarmupReady();
         // Untimed warmup invocations go on until the runner clears warmupShouldWait.
         while (control.warmupShouldWait) {
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (!l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                     l_submitoriginal0_G.readyInvocation = true;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }

            l_submitoriginal0_G.singleThread(blackhole);

            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.readyInvocation = false;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }

            if (control.shouldYield) Thread.yield();
            res.allOps++;
         }

         // Sample budget per iteration: 20 per millisecond of iteration duration. For example, a
         // 10-second iteration gives 10000 * 20 = 200000 samples before the stub starts thinning
         // them.
         final int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);

         // sampling is on, batchSize handling is different
         final int batchSize = iterationParams.getBatchSize();

         // Sample times are divided by opsPerInv inside the stub, and the counts are rescaled
         // below.
         final int opsPerInv = benchmarkParams.getOpsPerInvocation();

         // The buffer gathers the recorded batch times and is passed straight into the
         // SampleTimeResult.
         org.openjdk.jmh.util.SampleBuffer buffer = new org.openjdk.jmh.util.SampleBuffer();

         notifyControl.startMeasurement = true;
         // This stub counts batches in measuredOps, not single invocations.
         singleThread_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_submitoriginal0_G);
         notifyControl.stopMeasurement = true;

         control.announceWarmdownReady();
         try {
            // Warmdown invocations go on until the runner clears warmdownShouldWait, and are
            // counted in allOps.
            while (control.warmdownShouldWait) {
               if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                  try {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (!l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                        l_submitoriginal0_G.readyInvocation = true;
                     }
                  } catch (java.lang.Throwable t) {
                     control.isFailing = true;
                     throw t;
                  } finally {
                     SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                  }
               } else {
                  while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (Thread.interrupted()) {
                        throw new InterruptedException();
                     }
                  }
               }

               l_submitoriginal0_G.singleThread(blackhole);

               if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
                  try {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (l_submitoriginal0_G.readyInvocation) {
                        l_submitoriginal0_G.readyInvocation = false;
                     }
                  } catch (java.lang.Throwable t) {
                     control.isFailing = true;
                     throw t;
                  } finally {
                     SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
                  }
               } else {
                  while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                     if (control.isFailing) {
                        throw new org.openjdk.jmh.runner.FailureAssistException();
                     }
                     if (Thread.interrupted()) {
                        throw new InterruptedException();
                     }
                  }
               }

               if (control.shouldYield) Thread.yield();
               res.allOps++;
            }
         } catch (java.lang.Throwable e) {
            // an interrupt ends the warmdown quietly
            if (!(e instanceof InterruptedException)) throw e;
         }

         // begin tear-down
         control.preTearDown();
         // The shared state is cleared only after the last iteration, under the same class lock as
         // its creation.
         if (control.isLastIteration()) {
            synchronized (this.getClass()) {
               f_submitoriginal0_G = null;
            }
         }

         // We are done: synthesize the results, deliver as a single result to runner
         res.allOps += res.measuredOps*batchSize;

         // measuredOps counts batches, so it was multiplied by batchSize before being added.
         // Example: 100 unmeasured invocations and 50 batches of 4 give allOps 300. With opsPerInv
         // 1, allOps becomes 300 / 4 = 75 while measuredOps stays 50.
         res.allOps *= opsPerInv;
         res.allOps /= batchSize;
         res.measuredOps *= opsPerInv;

         org.openjdk.jmh.results.BenchmarkTaskResult results = new org.openjdk.jmh.results.BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
         // The score comes from the buffered sample times, not from the counts or the elapsed
         // time.
         results.add(new org.openjdk.jmh.results.SampleTimeResult(org.openjdk.jmh.results.ResultRole.PRIMARY, "singleThread", buffer, benchmarkParams.getTimeUnit()));

         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
         // Returns the counts and the sample-based primary result to the runner.
         return results;
      }

      throw new IllegalStateException();
   }

   /**
    * Sampled loop. Each pass runs one batch of batchSize invocations. A random subset of batches
    * is timed into the buffer, and sampling gets sparser each time the buffer goes past
    * targetSamples. realTime adds up batch durations minus setup time, and operations counts
    * batches.
    */
   public static void singleThread_sample_jmhStub(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.results.RawResults result, org.openjdk.jmh.infra.BenchmarkParams benchmarkParams, org.openjdk.jmh.infra.IterationParams iterationParams, org.openjdk.jmh.infra.ThreadParams threadParams, org.openjdk.jmh.infra.Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl, org.openjdk.jmh.util.SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, final SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
      long realTime = 0;
      long operations = 0;

      // The sampling sequence starts from the low 32 bits of the clock, so the chosen batches vary
      // between runs.
      int rnd = (int)System.nanoTime();
      int rndMask = 0;
      long time = 0;
      int currentStride = 0;
      do {
         // rt marks the batch start for realTime. rnd advances by a linear congruential step, and
         // a batch is sampled only when the bits selected by rndMask are all zero.
         long rt = System.nanoTime();
         rnd = rnd * 1664525 + 1013904223;
         // While rndMask is 0 every batch is sampled. With 1, about one in two is sampled; with 3,
         // one in four; with 7, one in eight.
         boolean sample = (rnd & rndMask) == 0;
         if (sample) {
            time = System.nanoTime();
         }
         for (int b = 0; b < batchSize; b++) {
            // When the runner sets volatileSpoiler the stub returns at once, writing neither
            // realTime nor measuredOps into result.
            if (control.volatileSpoiler) return;
            // Setup runs before each invocation; its time is kept out of the timed spans.
            long setupStart = System.nanoTime();
            if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (!l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                     l_submitoriginal0_G.readyInvocation = true;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }
            // Shifting both start marks forward by the setup time drops it from the later
            // subtractions. For example, rt 1000 and 30 ns of setup give rt 1030. time is shifted
            // even for unsampled batches, but it is read only when sample is true.
            long setupTime = System.nanoTime() - setupStart;
            rt += setupTime;
            time += setupTime;
            // The benchmark call itself. The teardown guard after it is still inside the timed
            // span.
            l_submitoriginal0_G.singleThread(blackhole);
            if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
               try {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (l_submitoriginal0_G.readyInvocation) {
                     l_submitoriginal0_G.readyInvocation = false;
                  }
               } catch (java.lang.Throwable t) {
                  control.isFailing = true;
                  throw t;
               } finally {
                  SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
               }
            } else {
               while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
                  if (control.isFailing) {
                     throw new org.openjdk.jmh.runner.FailureAssistException();
                  }
                  if (Thread.interrupted()) {
                     throw new InterruptedException();
                  }
               }
            }
         }
         if (sample) {
            // Records the whole batch's elapsed nanoseconds divided by opsPerInv using long
            // division, so a 4000 ns batch with opsPerInv 3 stores 1333.
            buffer.add((System.nanoTime() - time) / opsPerInv);
            // The post-increment compares the old stride, so the buffer is halved on the
            // (targetSamples + 2)th sample of a stride. The mask then grows by one low bit, which
            // halves the sampling rate to match the halved buffer.
            if (currentStride++ > targetSamples) {
               buffer.half();
               currentStride = 0;
               rndMask = (rndMask << 1) + 1;
            }
         }
         // Adds this batch's duration, minus its setup time, to realTime.
         realTime += System.nanoTime() - rt;

         // Counts batches, not invocations; the mode method multiplies by batchSize when it builds
         // allOps.
         operations++;
      } while(!control.isDone);
      // Only realTime and measuredOps are written here, because this mode's score comes from the
      // sample buffer.
      result.realTime = realTime;
      result.measuredOps = operations;
   }

   /**
    * Single-shot mode. There are no warmup or warmdown loops. The stub runs one batch of
    * invocations, and the result reports the elapsed time of that one batch for opsPerInvocation
    * operations.
    */
   public 
   org.openjdk.jmh.results.BenchmarkTaskResult singleThread_SingleShotTime(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.infra.ThreadParams threadParams) throws java.lang.Throwable {
      // result data site
      org.openjdk.jmh.results.RawResults res = null;

      // Fills the parameter fields and the Blackhole before the single batch runs.
      init(control, threadParams);

      // Any other subgroup index ends in the IllegalStateException.
      if (threadParams.getSubgroupIndex() == 0) {
         final SubmitOriginal_jmhType l_submitoriginal0_G = _jmh_tryInit_f_submitoriginal0_G(control);
         // Here the state is fetched before RawResults is created, while the other modes create
         // RawResults first. Both come before any invocation either way.
         control.preSetup();
         res = new org.openjdk.jmh.results.RawResults();

         // Every invocation of the one batch runs inside the stub.
         int batchSize = iterationParams.getBatchSize();

         notifyControl.startMeasurement = true;

         // The stub fills startTime, stopTime and realTime for this one batch.
         singleThread_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, l_submitoriginal0_G);
         // begin tear-down
         control.preTearDown();
         // The shared state is reset only after the last iteration, guarded by the class lock.
         if (control.isLastIteration()) {
            synchronized (this.getClass()) {
               f_submitoriginal0_G = null;
            }
         }

         // Both counts are opsPerInvocation; batchSize is not part of this total.
         long totalOps = benchmarkParams.getOpsPerInvocation();
         org.openjdk.jmh.results.BenchmarkTaskResult results = new org.openjdk.jmh.results.BenchmarkTaskResult(totalOps, totalOps);
         // res.getTime() spans the whole batch, including the setup and teardown around each
         // invocation.
         results.add(new org.openjdk.jmh.results.SingleShotResult(org.openjdk.jmh.results.ResultRole.PRIMARY, "singleThread", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));

         blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");

         return results;

      }

      // Reached when the subgroup index is not 0.
      throw new IllegalStateException();
   }

   /**
    * Runs exactly batchSize invocations once, with no isDone check. startTime and stopTime bracket
    * the whole batch, while realTime adds up only the singleThread calls.
    */
   public static void singleThread_ss_jmhStub(org.openjdk.jmh.runner.InfraControl control, org.openjdk.jmh.results.RawResults result, org.openjdk.jmh.infra.BenchmarkParams benchmarkParams, org.openjdk.jmh.infra.IterationParams iterationParams, org.openjdk.jmh.infra.ThreadParams threadParams, org.openjdk.jmh.infra.Blackhole blackhole, org.openjdk.jmh.infra.Control notifyControl, int batchSize, final SubmitOriginal_jmhType l_submitoriginal0_G) throws Throwable {
      long realTime = 0;
      result.startTime = System.nanoTime();
      for (int b = 0; b < batchSize; b++) {
         // Returns at once when the runner sets volatileSpoiler, before stopTime and realTime are
         // written.
         if (control.volatileSpoiler) return;
         if (SubmitOriginal_jmhType.setupInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (!l_submitoriginal0_G.readyInvocation) {
                  l_submitoriginal0_G.setup(benchmarkParams, blackhole);
                  l_submitoriginal0_G.readyInvocation = true;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               SubmitOriginal_jmhType.setupInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
            }
         } else {
            while (SubmitOriginal_jmhType.setupInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }

         // Each call is timed on its own, so realTime leaves out setup and teardown.
         long rt = System.nanoTime();
         l_submitoriginal0_G.singleThread(blackhole);
         realTime += System.nanoTime() - rt;

         if (SubmitOriginal_jmhType.tearInvocationMutexUpdater.compareAndSet(l_submitoriginal0_G, 0, 1)) {
            try {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (l_submitoriginal0_G.readyInvocation) {
                  l_submitoriginal0_G.readyInvocation = false;
               }
            } catch (java.lang.Throwable t) {
               control.isFailing = true;
               throw t;
            } finally {
               SubmitOriginal_jmhType.tearInvocationMutexUpdater.set(l_submitoriginal0_G, 0);
            }
         } else {
            while (SubmitOriginal_jmhType.tearInvocationMutexUpdater.get(l_submitoriginal0_G) == 1) {
               if (control.isFailing) {
                  throw new org.openjdk.jmh.runner.FailureAssistException();
               }
               if (Thread.interrupted()) {
                  throw new InterruptedException();
               }
            }
         }

      }
      // The wall span for this batch, which SingleShotResult reads through res.getTime().
      result.stopTime = System.nanoTime();
      result.realTime = realTime;
   }

   /**
    * Builds the shared state with double-checked locking. A volatile read with no lock serves
    * every call after the first. Otherwise, under the class lock, it rechecks the field, builds
    * the object, injects the doSleep parameter, marks readyTrial and only then publishes the
    * object. Any throwable sets isFailing, so the other threads waiting on the guards abort.
    */
   SubmitOriginal_jmhType _jmh_tryInit_f_submitoriginal0_G(org.openjdk.jmh.runner.InfraControl control) throws Throwable {
      // Fast path: once the field is set, no lock is taken.
      SubmitOriginal_jmhType val = f_submitoriginal0_G;
      if (val != null) {
          return val;
      }

      synchronized (this.getClass()) {
         try {
             // A failure in another thread stops this one here before it builds anything.
             if (control.isFailing) {
                 throw new org.openjdk.jmh.runner.FailureAssistException();
             }

             // recheck the state under sync
             val = f_submitoriginal0_G;
             // Another thread may have published the state while this one waited for the lock.
             if (val != null) {
               return val;
             }

             // calculate the state
             val = new SubmitOriginal_jmhType();

             // doSleep is set through reflection on SubmitOriginal's declared field. setAccessible
             // lets it be written whatever its visibility. Field.set accepts val only because it
             // is an instance of SubmitOriginal.
             java.lang.reflect.Field f;

             f = SubmitOriginal.class.getDeclaredField("doSleep");
             f.setAccessible(true);
             // Boolean.valueOf gives true only for the text "true" in any letter case. Any other
             // text, or null when the parameter is absent, gives false.
             f.set(val, Boolean.valueOf(control.getParam("doSleep")));

             // Marked ready before publication, so no thread can see the shared object without it.
             val.readyTrial = true;

             // publish the state
             f_submitoriginal0_G = val;
             return val;
         } catch (java.lang.Throwable t) {
             // Flags the failure for every thread before rethrowing, so threads spinning on the
             // guards exit with FailureAssistException.
             control.isFailing = true;
             throw t;
         }
      }
   }
}
