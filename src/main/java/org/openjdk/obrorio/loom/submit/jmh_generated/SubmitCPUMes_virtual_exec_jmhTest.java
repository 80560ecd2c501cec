/*
 * Each mode entry obtains two states before preSetup: a per-instance SubmitCPUMes_jmhType from
 * tryInitSubmitCPUMes, and a VirtualThreadPerTaskExecState_jmhType. The second is shared by every
 * instance through the static executionState field and is built once, under the class lock, by
 * tryInitExecutionState. The shared state is passed to virtual_exec on every call, in warmup,
 * inside the timed stub and in warmdown. After the last iteration both states are cleared, the
 * shared one under the same lock, so the next trial builds fresh ones. Stub counts are scaled by
 * batch size and opsPerInvocation into a BenchmarkTaskResult.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import java.lang.reflect.Field;

import org.openjdk.obrorio.loom.submit.SubmitCPUMes;
import org.openjdk.obrorio.loom.util.jmh_generated.VirtualThreadPerTaskExecState_jmhType;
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
 * Runs SubmitCPUMes.virtual_exec for one thread under each JMH mode. Only subgroup 0 is handled;
 * any other index throws IllegalStateException.
 */
public final class SubmitCPUMes_virtual_exec_jmhTest {
    byte paddingByte00;
    byte paddingByte01;
    byte paddingByte02;
    byte paddingByte03;
    byte paddingByte04;
    byte paddingByte05;
    byte paddingByte06;
    byte paddingByte07;
    byte paddingByte08;
    byte paddingByte09;
    byte paddingByte0a;
    byte paddingByte0b;
    byte paddingByte0c;
    byte paddingByte0d;
    byte paddingByte0e;
    byte paddingByte0f;
    long paddingLong10;
    long paddingLong11;
    long paddingLong12;
    long paddingLong13;
    long paddingLong14;
    long paddingLong15;
    long paddingLong16;
    long paddingLong17;
    long paddingLong18;
    long paddingLong19;
    long paddingLong1a;
    long paddingLong1b;
    long paddingLong1c;
    long paddingLong1d;
    long paddingLong1e;
    long paddingLong1f;
    long paddingLong20;
    long paddingLong21;
    long paddingLong22;
    long paddingLong23;
    long paddingLong24;
    long paddingLong25;
    long paddingLong26;
    long paddingLong27;
    long paddingLong28;
    long paddingLong29;
    long paddingLong2a;
    long paddingLong2b;
    long paddingLong2c;
    long paddingLong2d;
    long paddingLong2e;
    long paddingLong2f;
    static final String BLACKHOLE_CHALLENGE = "Today's password is swordfish. I understand instantiating Blackholes directly is dangerous.";
    BenchmarkParams benchmarkParams;
    IterationParams iterationParams;
    ThreadParams threadParams;
    Blackhole blackhole;
    Control notifyControl;
    /**
     * Static and volatile: one instance serves every thread running this benchmark. It is read
     * without a lock on the fast path of tryInitExecutionState and written only while holding the
     * class-object lock.
     */
    static volatile VirtualThreadPerTaskExecState_jmhType executionState;
    /**
     * Per instance, unlike executionState. It is cleared after the last iteration so the next
     * trial runs setup again.
     */
    SubmitCPUMes_jmhType submitCPUMes;
    /**
     * Runs at the start of every entry so the parameter fields track the current iteration. The
     * Blackhole is created only on the first call per instance.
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

    public BenchmarkTaskResult virtual_exec_Throughput(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            // The per-instance state is fetched first, and its isFailing check runs before the
            // shared state is touched. If either init throws, preSetup and warmup never run.
            SubmitCPUMes_jmhType bench = tryInitSubmitCPUMes(control);
            VirtualThreadPerTaskExecState_jmhType state = tryInitExecutionState(control);
            control.preSetup();
            control.announceWarmupReady();
            // Spins until the control clears warmupShouldWait. These calls add only to allOps,
            // never to the measured count.
            while (control.warmupShouldWait) {
                bench.virtual_exec(state);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            notifyControl.startMeasurement = true;
            // The timed loop runs in the static stub and gets the shared executor state and the
            // per-instance bench as arguments.
            virtual_exec_thrpt_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, state, bench);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    bench.virtual_exec(state);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                // Only an InterruptedException is swallowed, ending warmdown early. Any other
                // Throwable from virtual_exec propagates.
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }
            control.preTearDown();
            if (control.isLastIteration()) {
                // getClass() is this final class's own class object, the same lock
                // tryInitExecutionState holds while building the state. Clearing under it keeps a
                // clear from interleaving with a build. Every thread reaching its last iteration
                // writes null here.
                synchronized (getClass()) {
                    SubmitCPUMes_virtual_exec_jmhTest.executionState = null;
                }
                this.submitCPUMes = null;
            }
            // Example: 50 other calls and 250 measured calls make allOps 300. With
            // opsPerInvocation 2 and batch size 5, allOps becomes 120 and measuredOps 100.
            res.allOps += res.measuredOps;
            int batchSize = this.iterationParams.getBatchSize();
            int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
            results.add(new ThroughputResult(ResultRole.PRIMARY, "virtual_exec", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Calls virtual_exec until the control sets isDone. The call comes before the check, so at
     * least one call is always counted. realTime is written as 0, and the interval comes from the
     * two nanoTime stamps.
     */
    public static void virtual_exec_thrpt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, VirtualThreadPerTaskExecState_jmhType state, SubmitCPUMes_jmhType submitCPUMes) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            submitCPUMes.virtual_exec(state);
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Same flow as virtual_exec_Throughput. Only the stub and the AverageTimeResult differ, built
     * from the same scaled counts and res.getTime().
     */
    public BenchmarkTaskResult virtual_exec_AverageTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitCPUMes_jmhType bench = tryInitSubmitCPUMes(control);
            VirtualThreadPerTaskExecState_jmhType state = tryInitExecutionState(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                bench.virtual_exec(state);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            notifyControl.startMeasurement = true;
            virtual_exec_avgt_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, state, bench);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    bench.virtual_exec(state);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (getClass()) {
                    SubmitCPUMes_virtual_exec_jmhTest.executionState = null;
                }
                this.submitCPUMes = null;
            }
            // Example: 10 other calls and 90 measured calls with batch size 1 and opsPerInvocation
            // 4 give allOps 400 and measuredOps 360.
            res.allOps += res.measuredOps;
            int batchSize = this.iterationParams.getBatchSize();
            int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            res.measuredOps /= batchSize;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
            results.add(new AverageTimeResult(ResultRole.PRIMARY, "virtual_exec", res.measuredOps, res.getTime(), this.benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    public static void virtual_exec_avgt_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, VirtualThreadPerTaskExecState_jmhType state, SubmitCPUMes_jmhType submitCPUMes) throws Throwable {
        long operations = 0;
        long realTime = 0;
        result.startTime = System.nanoTime();
        do {
            submitCPUMes.virtual_exec(state);
            operations++;
        } while(!control.isDone);
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
        result.measuredOps = operations;
    }

    /**
     * Sample-time entry. The stub fills a SampleBuffer instead of returning a single time, and the
     * count it returns is in batches.
     */
    public BenchmarkTaskResult virtual_exec_SampleTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            RawResults res = new RawResults();
            SubmitCPUMes_jmhType bench = tryInitSubmitCPUMes(control);
            VirtualThreadPerTaskExecState_jmhType state = tryInitExecutionState(control);
            control.preSetup();
            control.announceWarmupReady();
            while (control.warmupShouldWait) {
                bench.virtual_exec(state);
                if (control.shouldYield) Thread.yield();
                res.allOps++;
            }
            // Aims at most at 20 samples per millisecond. Example: a 500 ms iteration gives
            // targetSamples 10000.
            int targetSamples = (int) (control.getDuration(java.util.concurrent.TimeUnit.MILLISECONDS) * 20);
            int batchSize = this.iterationParams.getBatchSize();
            int opsPerInv = this.benchmarkParams.getOpsPerInvocation();
            SampleBuffer buffer = new SampleBuffer();
            notifyControl.startMeasurement = true;
            virtual_exec_sample_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, buffer, targetSamples, opsPerInv, batchSize, state, bench);
            notifyControl.stopMeasurement = true;
            control.announceWarmdownReady();
            try {
                while (control.warmdownShouldWait) {
                    bench.virtual_exec(state);
                    if (control.shouldYield) Thread.yield();
                    res.allOps++;
                }
            } catch (Throwable e) {
                if (!(e instanceof InterruptedException)) {
                    throw e;
                }
            }
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (getClass()) {
                    SubmitCPUMes_virtual_exec_jmhTest.executionState = null;
                }
                this.submitCPUMes = null;
            }
            // measuredOps holds batches here, so it is multiplied by batchSize before joining
            // allOps. Example: 6 other calls, 5 batches of 3 and opsPerInvocation 1 give allOps
            // (6+15)/3 = 7 and measuredOps 5.
            res.allOps += res.measuredOps * batchSize;
            res.allOps *= opsPerInv;
            res.allOps /= batchSize;
            res.measuredOps *= opsPerInv;
            BenchmarkTaskResult results = new BenchmarkTaskResult((long) res.allOps, (long) res.measuredOps);
            results.add(new SampleTimeResult(ResultRole.PRIMARY, "virtual_exec", buffer, this.benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * One outer pass runs one batch and counts one operation. Whether the pass is timed depends on
     * rnd masked by rndMask, and the first sample is always taken because the mask starts at 0.
     */
    public static void virtual_exec_sample_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, SampleBuffer buffer, int targetSamples, long opsPerInv, int batchSize, VirtualThreadPerTaskExecState_jmhType state, SubmitCPUMes_jmhType submitCPUMes) throws Throwable {
        long realTime = 0;
        long operations = 0;
        // Seeded from the low 32 bits of nanoTime, so runs sample different passes. It is advanced
        // with a linear congruential step on every pass, timed or not.
        int rnd = (int)System.nanoTime();
        int rndMask = 0;
        long time = 0;
        int currentStride = 0;
        do {
            rnd = rnd * 1664525 + 1013904223;
            boolean sample = (rnd & rndMask) == 0;
            if (sample) {
                time = System.nanoTime();
            }
            for (int b = 0; b < batchSize; b++) {
                // Checked before every call; when set, the stub returns before writing realTime or
                // measuredOps.
                if (control.volatileSpoiler) return;
                submitCPUMes.virtual_exec(state);
            }
            if (sample) {
                // A sample is the batch's elapsed nanoseconds divided by opsPerInv, not by
                // batchSize.
                buffer.add((System.nanoTime() - time) / opsPerInv);
                // After targetSamples+1 samples in the current stride, the buffer is halved and
                // rndMask gains a low bit. From then on, roughly half as many passes are timed as
                // before, which keeps the buffer from growing without bound.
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
     * Single-shot entry: no warmup or warmdown, and one batch is timed. Both states are still
     * obtained and cleared on the last iteration like in the other modes.
     */
    public BenchmarkTaskResult virtual_exec_SingleShotTime(InfraControl control, ThreadParams threadParams) throws Throwable {
        init(control, threadParams);
        if (threadParams.getSubgroupIndex() == 0) {
            SubmitCPUMes_jmhType bench = tryInitSubmitCPUMes(control);
            VirtualThreadPerTaskExecState_jmhType state = tryInitExecutionState(control);
            control.preSetup();
            RawResults res = new RawResults();
            int batchSize = this.iterationParams.getBatchSize();
            notifyControl.startMeasurement = true;
            virtual_exec_ss_jmhStub(control, res, this.benchmarkParams, this.iterationParams, this.threadParams, this.blackhole, this.notifyControl, batchSize, state, bench);
            control.preTearDown();
            if (control.isLastIteration()) {
                synchronized (getClass()) {
                    SubmitCPUMes_virtual_exec_jmhTest.executionState = null;
                }
                this.submitCPUMes = null;
            }
            // Totals come from opsPerInvocation alone; the batch size only decides how many calls
            // the stub times.
            long totalOps = this.benchmarkParams.getOpsPerInvocation();
            BenchmarkTaskResult results = new BenchmarkTaskResult(totalOps, totalOps);
            results.add(new SingleShotResult(ResultRole.PRIMARY, "virtual_exec", res.getTime(), totalOps, this.benchmarkParams.getTimeUnit()));
            blackhole.evaporate("Yes, I am Stephen Hawking, and know a thing or two about black holes.");
            return results;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Times batchSize calls between two nanoTime stamps. If volatileSpoiler is set, it returns
     * early with stopTime unset.
     */
    public static void virtual_exec_ss_jmhStub(InfraControl control, RawResults result, BenchmarkParams benchmarkParams, IterationParams iterationParams, ThreadParams threadParams, Blackhole blackhole, Control notifyControl, int batchSize, VirtualThreadPerTaskExecState_jmhType state, SubmitCPUMes_jmhType submitCPUMes) throws Throwable {
        long realTime = 0;
        result.startTime = System.nanoTime();
        for (int b = 0; b < batchSize; b++) {
            if (control.volatileSpoiler) return;
            submitCPUMes.virtual_exec(state);
        }
        result.stopTime = System.nanoTime();
        result.realTime = realTime;
    }

    /**
     * Double-checked creation: a non-null volatile read returns at once. Otherwise the field is
     * rechecked under the class lock, so only one thread builds the shared state and the rest get
     * that same instance.
     */
    VirtualThreadPerTaskExecState_jmhType tryInitExecutionState(InfraControl control) throws Throwable {
        VirtualThreadPerTaskExecState_jmhType value = SubmitCPUMes_virtual_exec_jmhTest.executionState;
        if (value != null) return value;
        synchronized (getClass()) {
            try {
                // isFailing is checked only on this slow path, while holding the lock.
                if (control.isFailing) throw new FailureAssistException();
                value = SubmitCPUMes_virtual_exec_jmhTest.executionState;
                if (value != null) return value;
                value = new VirtualThreadPerTaskExecState_jmhType();
                // readyTrial is set before the volatile write publishes the state, so any thread
                // that reads the field also sees the flag set.
                value.readyTrial = true;
                SubmitCPUMes_virtual_exec_jmhTest.executionState = value;
                return value;
            } catch (Throwable t) {
                control.isFailing = true;
                throw t;
            }
        }
    }

    /**
     * Unlike tryInitExecutionState, this takes no lock and does not set isFailing when it throws.
     * The state is per instance, and isFailing is checked on every call.
     */
    SubmitCPUMes_jmhType tryInitSubmitCPUMes(InfraControl control) throws Throwable {
        if (control.isFailing) throw new FailureAssistException();
        SubmitCPUMes_jmhType value = this.submitCPUMes;
        if (value == null) {
            value = new SubmitCPUMes_jmhType();
            // The "backoff" parameter string is parsed with Integer.valueOf, so a non-numeric
            // value throws NumberFormatException. It is set by reflection because the field is
            // declared on SubmitCPUMes.
            Field field = SubmitCPUMes.class.getDeclaredField("backoff");
            field.setAccessible(true);
            field.set(value, Integer.valueOf(control.getParam("backoff")));
            // setup runs only for a newly built state, and the field is assigned only after setup
            // returns, so a throwing setup leaves submitCPUMes null for the next attempt.
            value.setup(threadParams);
            this.submitCPUMes = value;
        }
        return value;
    }

}
