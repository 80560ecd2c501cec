/*
 * Runs the benchmark method virtualThreadPerTaskLatch on a SubmitOriginal1 state object in four
 * JMH modes: throughput, average time, sampled time and single shot. Each mode's public method
 * takes the runner's InfraControl. It calls init, fetches or builds the cached state object and,
 * except in single shot, runs untimed warmup invocations. It then hands timing to a static stub,
 * runs warmdown invocations and scales the counts into a BenchmarkTaskResult. Every invocation is
 * preceded by setup on the state, and the stubs keep that setup out of the summed invocation time.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitOriginal1;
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

public final class SubmitOriginal1_virtualThreadPerTaskLatch_jmhTest {

    /**
     * Throughput scoring takes measuredOps and the time from the stub, so warmup and warmdown
     * invocations add only to allOps.
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        // Only subgroup index 0 is handled here; a thread with any other index reaches the
        // IllegalStateException below.
        if (threadParams.getSubgroupIndex() == 0) {
            // we are the group leader
            RawResults res = new RawResults();
            // The same state instance is reused by every later iteration until the last one clears
            // the field.
            SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);
            control.preSetup();
            control.announceWarmupReady();
            // Keeps invoking the benchmark, each time after a fresh setup, until the runner clears
            // warmupShouldWait; these calls count in allOps only.
            while (control.warmupShouldWait) {
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                l_submitoriginal10_0.virtualThreadPerTaskLatch();
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            // The two flags bracket the timed stub so code holding the Control object can tell
            // whether measurement is under way.
            notifyControl.startMeasurement = true;
            virtualThreadPerTaskLatch_thrpt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_submitoriginal10_0);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                // Warmdown mirrors warmup and runs until the runner clears warmdownShouldWait.
                while (control.warmdownShouldWait) {
                    l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                    l_submitoriginal10_0.virtualThreadPerTaskLatch();
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable t) {
                // An InterruptedException ending warmdown is swallowed so the iteration still
                // reports its result; any other Throwable propagates.
                if (!(t instanceof InterruptedException))
                    throw t;
            }
    control.preTearDown();
            // Dropping the cached state after the last iteration makes the next call to the init
            // helper build a fresh one with doSleep read again.
            if (control.isLastIteration()) { f_submitoriginal10_0 = null; }
    // Example: warmup and warmdown 100, measured 1000, opsPerInvocation 2, batch size 1 gives
    // allOps (100+1000)*2/1 = 2200 and measuredOps 2000.
    res.allOps += res.measuredOps;
    int batchSize = iterationParams.getBatchSize();
    int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            results.add(new ThroughputResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * The do-while runs at least one invocation even if isDone is already set when the stub
     * starts.
     */
    public static void virtualThreadPerTaskLatch_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long operations = 0;
        long realTime = 0;
result.startTime = System.nanoTime();
        do {
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            // rt is read after setup, so realTime sums only the benchmark calls while startTime
            // and stopTime also enclose every setup.
            long rt = System.nanoTime();

            l_submitoriginal10_0.virtualThreadPerTaskLatch();
            
            realTime += System.nanoTime() - rt;
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Same flow and scaling as the throughput method; it reports time per operation, using an
     * AverageTimeResult, instead of operations per time.
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            // we are the group leader
            RawResults res = new RawResults();
            SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                l_submitoriginal10_0.virtualThreadPerTaskLatch();
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            notifyControl.startMeasurement = true;
            virtualThreadPerTaskLatch_avgt_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, l_submitoriginal10_0);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                    l_submitoriginal10_0.virtualThreadPerTaskLatch();
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable t) {
                if (!(t instanceof InterruptedException))
                    throw t;
            }
    control.preTearDown();
            if (control.isLastIteration()) { f_submitoriginal10_0 = null; }
    res.allOps += res.measuredOps;
    int batchSize = iterationParams.getBatchSize();
    int opsPerInv = benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", res.measuredOps, res.getTime(), benchmarkParams.getTimeUnit()));
            
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    public static void virtualThreadPerTaskLatch_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long operations = 0;
        long realTime = 0;
result.startTime = System.nanoTime();
        do {
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);
            long rt = System.nanoTime();

            l_submitoriginal10_0.virtualThreadPerTaskLatch();
            
            realTime += System.nanoTime() - rt;
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Sampled mode scores from a SampleBuffer of per-batch timings rather than from the operation
     * count and total time.
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);

        if (threadParams.getSubgroupIndex() == 0) {
            // we are the group leader
            RawResults res = new RawResults();
            SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                l_submitoriginal10_0.virtualThreadPerTaskLatch();
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            // Sample budget is 20 per millisecond of iteration duration, e.g. 50 ms gives 1000
            // samples before the buffer is first halved.
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
    int batchSize = iterationParams.getBatchSize();
    int opsPerInv = benchmarkParams.getOpsPerInvocation();
    SampleBuffer buffer = new SampleBuffer();
            notifyControl.startMeasurement = true;
            virtualThreadPerTaskLatch_sample_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, buffer, targetSamples, opsPerInv, batchSize, l_submitoriginal10_0);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                    l_submitoriginal10_0.virtualThreadPerTaskLatch();
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable t) {
                if (!(t instanceof InterruptedException))
                    throw t;
            }
    control.preTearDown();
            if (control.isLastIteration()) { f_submitoriginal10_0 = null; }
            // Warmup counted single invocations, but the stub's measuredOps counts batches, so it
            // is multiplied by batchSize first. Example: warmup 10, 5 batches of 4,
            // opsPerInvocation 1 gives allOps (10+20)*1/4 = 7.5, or 7 after the cast.
            res.allOps += res.measuredOps * batchSize;
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            // Unlike throughput mode, measuredOps here is not divided by batchSize, because it
            // already counts batches.
            res.measuredOps *= opsPerInv;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long)res.allOps, (long)res.measuredOps);
            
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", buffer, benchmarkParams.getTimeUnit()));
            
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Each loop pass runs one batch of batchSize invocations and counts as one operation. A random
     * subset of passes is timed into the buffer.
     */
    public static void virtualThreadPerTaskLatch_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long realTime = 0;
        long operations = 0;
        // Seeds the random sequence from the clock, so the sampled passes differ from run to run.
        int rnd = (int)System.nanoTime();
        // With rndMask 0 the test below is always true, so every pass is sampled until the first
        // halving.
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;

        do {
            // measurement loop
            long rt = System.nanoTime();

            // Linear congruential step. After each halving the mask gains one more low bit, so
            // roughly 1 in 2, then 1 in 4, then 1 in 8 passes are sampled.
            rnd = rnd * 1664525 + 1013904223;
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }
            for (int b = 0; b < batchSize; b++) {
                // If volatileSpoiler is set the stub returns at once, without writing realTime or
                // measuredOps into result.
                if (control.volatileSpoiler) return;
                // Setup runs before each invocation; its time is kept out of the timed spans.
                long setupStart = System.nanoTime();
                l_submitoriginal10_0.setup(benchmarkParams, blackhole);
                long setupTime = System.nanoTime() - setupStart;
                // Moving both start marks forward by the setup's duration removes setup from the
                // pass time and from the sample. When the pass is not sampled, the shift of time
                // has no effect.
                rt += setupTime;
                time += setupTime;
                l_submitoriginal10_0.virtualThreadPerTaskLatch();
                
            }
            if (sample) {
                // The sample spans the whole batch but is divided only by opsPerInv.
                buffer.add((System.nanoTime() - time)/opsPerInv);

                // Post-increment means the halving happens on the sample after currentStride has
                // passed targetSamples. With 1000 that is the 1002nd sample since the last reset.
                if (currentStride++ > targetSamples) {
                    buffer.half();
                    currentStride = 0;
                    rndMask = (rndMask << 1) + 1;
                }
            }

            // realTime sums pass times without setup; this stub sets no startTime or stopTime.
            realTime += System.nanoTime() - rt;
            operations++;
        } while(!control.isDone);
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Single shot has no warmup or warmdown loop here: one batch is timed once per call.
     */
    public BenchmarkTaskResult virtualThreadPerTaskLatch_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);


        if (threadParams.getSubgroupIndex() == 0) {
            // we are the group leader
            SubmitOriginal1_jmhType l_submitoriginal10_0 = _jmh_tryInit_f_submitoriginal10_0(control);
            control.preSetup();
            // measure
            RawResults res = new RawResults();
            // The batch size sets how many setup-and-invoke rounds the single timed call contains.
            int batchSize = iterationParams.getBatchSize();
            notifyControl.startMeasurement = true;
            virtualThreadPerTaskLatch_ss_jmhStub(control, res, benchmarkParams, iterationParams, threadParams, blackhole, notifyControl, batchSize, l_submitoriginal10_0);
    control.preTearDown();
            if (control.isLastIteration()) { f_submitoriginal10_0 = null; }
            // totalOps is the ops-per-invocation value alone; batchSize does not enter it.
            long totalOps = benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            
            results.add(new SingleShotResult(ResultRole.PRIMARY, "virtualThreadPerTaskLatch", res.getTime(), totalOps, benchmarkParams.getTimeUnit()));
            
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Like the throughput stub, realTime sums only the benchmark calls, while startTime and
     * stopTime also span each setup.
     */
    public static void virtualThreadPerTaskLatch_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, SubmitOriginal1_jmhType l_submitoriginal10_0) throws Throwable {
        long realTime = 0;
result.startTime = System.nanoTime();
        // Setup runs inside the loop, so each invocation of the batch gets its own fresh setup.
        for (int b = 0; b < batchSize; b++) {
            if (control.volatileSpoiler) return;
            l_submitoriginal10_0.setup(benchmarkParams, blackhole);

            // measurement loop
            long rt = System.nanoTime();

            l_submitoriginal10_0.virtualThreadPerTaskLatch();
            
            realTime += System.nanoTime() - rt;
        }
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }


    /**
     * Passed to the Blackhole constructor in init, which accepts construction only with this exact
     * phrase.
     */
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    Blackhole blackhole;
    Control notifyControl;

    /**
     * Called at the start of every mode method. It refreshes the parameter fields from control,
     * but builds the Blackhole only once per instance of this class and keeps it across calls.
     */
    void init(InfraControl control, ThreadParams tp) {
        this.benchmarkParams = control.benchmarkParams;
        this.iterationParams = control.iterationParams;
        this.notifyControl = control.notifyControl;
        this.threadParams = tp;
        if (blackhole == null) {
            this.blackhole = new Blackhole(BLACKHOLE_CHALLENGE);
        }
    }

    byte p00;byte p01;byte p02;byte p03;byte p04;byte p05;byte p06;byte p07;
byte p08;byte p09;byte p0a;byte p0b;byte p0c;byte p0d;byte p0e;byte p0f;
long p10;long p11;long p12;long p13;long p14;long p15;long p16;long p17;
long p18;long p19;long p1a;long p1b;long p1c;long p1d;long p1e;long p1f;
long p20;long p21;long p22;long p23;long p24;long p25;long p26;long p27;
long p28;long p29;long p2a;long p2b;long p2c;long p2d;long p2e;long p2f;
/**
 * Cached state shared by all iterations on this instance; null until the first init-helper call
 * and again after the last iteration.
 */
SubmitOriginal1_jmhType f_submitoriginal10_0;

    /**
     * Returns the cached state or builds and caches a new one. The doSleep parameter is applied
     * only when a new instance is built.
     */
    SubmitOriginal1_jmhType _jmh_tryInit_f_submitoriginal10_0(InfraControl control) throws Throwable {
        // Once the run is marked failing, the helper throws instead of returning or building
        // state.
        if (control.isFailing) throw new FailureAssistException();
        SubmitOriginal1_jmhType val = f_submitoriginal10_0;
        if (val == null) {
            val = new SubmitOriginal1_jmhType();

            
                // The field is looked up on SubmitOriginal1 and set on the new state object;
                // setAccessible lets the set succeed even if the field is not public.
                final Field f = SubmitOriginal1.class.getDeclaredField("doSleep");
                f.setAccessible(true);
                
                // Boolean.valueOf yields true only for the text "true" in any letter case; any
                // other value, or null, sets doSleep to false.
                f.set(val, Boolean.valueOf(control.getParam("doSleep")));
                
            
            f_submitoriginal10_0 = val;
        }
        return val;
    }

}
