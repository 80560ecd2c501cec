/*
 * Drives SubmitCPUMes.virtual_direct through JMH's throughput, average-time, sample-time and
 * single-shot modes for one benchmark thread. Each mode entry calls init to copy the run
 * parameters from InfraControl and gets the benchmark state from tryInitSubmitCPUMes. The three
 * repeating modes then spin through warmup calls, hand the timed part to a static stub, and spin
 * through warmdown calls; the single-shot mode skips both spins. The stubs write counts,
 * timestamps or samples into a RawResults or SampleBuffer, which the entry scales and wraps in a
 * BenchmarkTaskResult. The state stays in the submitCPUMes field across iterations and is dropped
 * after the last one.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitCPUMes;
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

@SuppressWarnings("all")
public final class SubmitCPUMes_virtual_direct_jmhTest {

    byte padding000, padding001, padding002, padding003, padding004, padding005, padding006, padding007, padding008, padding009, padding00a, padding00b, padding00c, padding00d, padding00e, padding00f;
    long padding010, padding011, padding012, padding013, padding014, padding015, padding016, padding017, padding018, padding019, padding01a, padding01b, padding01c, padding01d, padding01e, padding01f;
    long padding020, padding021, padding022, padding023, padding024, padding025, padding026, padding027, padding028, padding029, padding02a, padding02b, padding02c, padding02d, padding02e, padding02f;

    // Initialized by infra, see init()
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    Blackhole blackhole;
    Control notifyControl;
    /**
     * Null means the next tryInitSubmitCPUMes call builds and sets up a fresh state. That happens
     * before the first iteration and again after the last iteration clears this field.
     */
    SubmitCPUMes_jmhType submitCPUMes;
    
    
    
    

    /**
     * The token the Blackhole constructor checks; evaporate() at the end of every iteration
     * checks another one.
     */
    static final String BLACKHOLE_CHALLENGE =
        "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";

    
    /**
     * Runs at the start of every mode entry, so the parameter fields are refreshed each iteration,
     * while the Blackhole is created once per instance and then reused.
     */
    void init(InfraControl control, ThreadParams tp) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = tp;
        if (this.blackhole == null) {
            this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }


    
    
    /**
     * Only subgroup index 0 is handled; any other index falls through to the IllegalStateException
     * in the else branch.
     */
    public BenchmarkTaskResult virtual_direct_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            // Throws FailureAssistException if the run is already failing.
            SubmitCPUMes_jmhType submitCPUMesState = tryInitSubmitCPUMes(control);

            
            
            // Comes after tryInitSubmitCPUMes, so the state already exists and is set up before
            // the control is told setup is done.
            control.preSetup();


            // Keep calling the benchmark until every thread is ready, so all threads enter
            // measurement under load. These calls count toward allOps only.
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                submitCPUMesState.virtual_direct();
        
                // shouldYield lets the control ask a spinning thread to give up the CPU between
                // calls outside the timed window.
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            

            // startMeasurement and stopMeasurement on the shared Control bracket only the stub
            // call, so the warmup and warmdown calls fall outside the window these flags mark.
            notifyControl.startMeasurement = true;
            
            virtual_direct_thrpt_jmhStub(control, res,
                this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl,
            submitCPUMesState);
            
            notifyControl.stopMeasurement = true;

            // Warmdown runs until the control clears warmdownShouldWait. An InterruptedException
            // ends it quietly, while any other Throwable propagates out of the entry.
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    submitCPUMesState.virtual_direct();
            
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) throw e;
            }
            
            control.preTearDown();

            

            // After the last iteration the state is dropped, so a later trial on this instance
            // goes back through tryInitSubmitCPUMes and runs setup again.
            if (control.isLastIteration()) {
                submitCPUMes = null;
            }

            // Add the measured ops to the total, then scale both by ops per invocation and batch size.
            res.allOps += res.measuredOps;
            // Example: 100 warmup and warmdown calls plus 400 measured calls give allOps 500. With
            // opsPerInvocation 3 and batch size 1, that becomes allOps 1500 and measuredOps 1200.
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            // The primary score is the scaled measured count over res.getTime(), reported in the
            // benchmark's time unit.
            results.add(new ThroughputResult(ResultRole.PRIMARY, "virtual_direct", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            
            // Called once per completed iteration, after the result is built and just before it is
            // returned.
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Static, with every input passed in as a parameter. The do-while reads isDone only after a
     * call, so virtual_direct runs at least once. Every call is counted, and nanoTime is stamped
     * before and after the loop. realTime is written as 0.
     */
    public static void virtual_direct_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitCPUMes_jmhType submitCPUMesState) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        
    
        do {
            submitCPUMesState.virtual_direct();
    
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
    
        result.realTime = realTime;
        result.measuredOps = operations;
        
    }

    
    
    /**
     * Follows the same flow as the throughput entry. It differs only in its stub and in reporting
     * an AverageTimeResult built from the same scaled counts and time.
     */
    public BenchmarkTaskResult virtual_direct_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            SubmitCPUMes_jmhType submitCPUMesState = tryInitSubmitCPUMes(control);

            
            
            control.preSetup();


            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                submitCPUMesState.virtual_direct();
        
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            

            notifyControl.startMeasurement = true;
            
            virtual_direct_avgt_jmhStub(control, res,
                this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl,
            submitCPUMesState);
            
            notifyControl.stopMeasurement = true;

            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    submitCPUMesState.virtual_direct();
            
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) throw e;
            }
            
            control.preTearDown();

            

            if (control.isLastIteration()) {
                submitCPUMes = null;
            }

            // Add the measured ops to the total, then scale both by ops per invocation and batch size.
            res.allOps += res.measuredOps;
            // Example: with batch size 2 and opsPerInvocation 1, 300 total calls and 200 measured
            // calls become allOps 150 and measuredOps 100.
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "virtual_direct", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Same loop as the throughput stub. Because isDone is read after each call, a call already
     * running when the control sets it still completes and is counted.
     */
    public static void virtual_direct_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitCPUMes_jmhType submitCPUMesState) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        
    
        do {
            submitCPUMesState.virtual_direct();
    
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
    
        result.realTime = realTime;
        result.measuredOps = operations;
        
    }

    
    
    public BenchmarkTaskResult virtual_direct_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();

            SubmitCPUMes_jmhType submitCPUMesState = tryInitSubmitCPUMes(control);

            
            
            control.preSetup();
            

            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                submitCPUMesState.virtual_direct();
        
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }

            

            // Example: a 1000 ms iteration gives targetSamples 20000; the cast to int is applied
            // after the multiplication.
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20); // at max, aim for 20 timestamps per ms
            int batchSize = iterationParams.getBatchSize();
            int opsPerInv = benchmarkParams.getOpsPerInvocation();

            // The samples gathered here become the SampleTimeResult. The sample stub sets no start
            // or stop stamps on res.
            SampleBuffer buffer = new SampleBuffer();
            notifyControl.startMeasurement = true;
            
            virtual_direct_sample_jmhStub(control, res,
                this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl,
            buffer, targetSamples, opsPerInv, batchSize,
            submitCPUMesState);
            
            notifyControl.stopMeasurement = true;

            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    submitCPUMesState.virtual_direct();
            
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) throw e;
            }
            
            control.preTearDown();

            

            if (control.isLastIteration()) {
                submitCPUMes = null;
            }

            // In this mode measuredOps counts batches, not calls, so it is multiplied by batchSize
            // before joining allOps and is never divided by it. Example: 8 other calls, 10 batches
            // of 4 and opsPerInvocation 2 give allOps (8+40)*2/4 = 24 and measuredOps 20.
            res.allOps += res.measuredOps * batchSize;
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;

            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "virtual_direct", buffer, benchmarkParams.getTimeUnit()));
            
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Each pass of the outer loop runs one batch of batchSize calls and counts one operation. rnd
     * is a linear congruential sequence seeded from nanoTime, and a pass is timed only when all of
     * rnd's bits under rndMask are zero.
     */
    public static void virtual_direct_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, SubmitCPUMes_jmhType submitCPUMesState) throws Throwable {
        long operations = 0;
        long realTime = 0;
        int rnd = (int) System.nanoTime();
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;
        do {
            rnd = (rnd * 1664525 + 1013904223);
            // rndMask starts at 0, so every pass is sampled until the first thinning.
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                 time = System.nanoTime();
            }
            for (int b = 0; b < batchSize; b++) {
                // Checked before every call. When it is set, the stub returns at once, without
                // writing realTime or measuredOps.
                if (control.volatileSpoiler) return;
                submitCPUMesState.virtual_direct();
            }
            if (sample) {
                // Each sample is the elapsed nanoseconds of the whole batch divided by opsPerInv.
                // With batch size 4 and opsPerInv 1, one sample covers four calls.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // Because of the post-increment, the 202nd sample triggers this when targetSamples
                // is 200. Each trigger calls half on the buffer and adds one low bit to rndMask
                // (0, then 1, then 3), so about half as many later passes are sampled.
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
     * There are no warmup or warmdown loops in this mode. One batch is timed per iteration, and
     * the reported count is opsPerInvocation whatever the batch size.
     */
    public BenchmarkTaskResult virtual_direct_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        
        if (threadParams.getSubgroupIndex() == 0) {
            SubmitCPUMes_jmhType submitCPUMesState = tryInitSubmitCPUMes(control);

            
            
            control.preSetup();
            

            RawResults res = new RawResults();
            int batchSize = iterationParams.getBatchSize();

            notifyControl.startMeasurement = true;
            
            virtual_direct_ss_jmhStub(control, res,
                this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl,
            batchSize, submitCPUMesState);
            
            control.preTearDown();

            

            if (control.isLastIteration()) {
                submitCPUMes = null;
            }

            long totalOps = benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            
            results.add(new SingleShotResult(ResultRole.PRIMARY, "virtual_direct", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));
            
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }
    
    /**
     * Times exactly batchSize calls between two nanoTime stamps. With batch size 0 the loop body
     * never runs, and only the stamps are taken.
     */
    public static void virtual_direct_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, SubmitCPUMes_jmhType submitCPUMesState) throws Throwable {
        long realTime = 0;
        result.startTime = System.nanoTime();
        
        for (int b = 0; b < batchSize; b++) {
            if (control.volatileSpoiler) return;
            submitCPUMesState.virtual_direct();
        }
        result.stopTime = System.nanoTime();
    
        result.realTime = realTime;
        
    }

    
    /**
     * isFailing is checked on every call, even when the state already exists, so once the run is
     * failing every entry stops here with FailureAssistException. The state lives in an instance
     * field without locking, so each instance builds its own.
     */
    SubmitCPUMes_jmhType tryInitSubmitCPUMes(InfraControl control) throws Throwable {
        if (control.isFailing) {
            throw new FailureAssistException();
        }

        
        

        SubmitCPUMes_jmhType val = submitCPUMes;
        if (val == null) {
            val = new SubmitCPUMes_jmhType();
            
            {
            
              // getDeclaredField looks up backoff on SubmitCPUMes itself, and setAccessible lets
              // set write it whatever its access. A missing field throws NoSuchFieldException and
              // a non-integer parameter throws NumberFormatException; both happen before setup
              // runs and before anything is stored.
              Field f = SubmitCPUMes.class.getDeclaredField("backoff");
              f.setAccessible(true);
              f.set(val, Integer.valueOf(control.getParam("backoff")));
              }
    
        // setup runs only when a new state is built. The field is assigned only after setup
        // returns, so a throwing setup leaves submitCPUMes null and the next call starts over.
        val.setup(this.threadParams);
            submitCPUMes = val;
        }

        return val;
    }
}
