/*
 * Checks the SubmitCPUProbe benchmarks and the ProbeCounter they use. Each benchmark must score in
 * all four modes with a probeChange secondary result present in Throughput and AverageTime.
 * checkProbe must count a change only when the thread's ThreadLocalRandom probe differs from the
 * value it saw last.
 */
package org.openjdk.obrorio.loom.submit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.openjdk.jmh.runner.RunnerException;

class SubmitCPUProbeTest {

    @Test
    void platformFjpBase() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUProbe.class, "platform_fjp_base", "probeChange");
    }

    @Test
    void platformFjpSet() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUProbe.class, "platform_fjp_set", "probeChange");
    }

    @Test
    void virtualExec() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUProbe.class, "virtual_exec", "probeChange");
    }

    @Test
    void virtualDirect() throws RunnerException {
        BenchmarkRuns.assertScoresInAllModes(SubmitCPUProbe.class, "virtual_direct", "probeChange");
    }

    /**
     * On a fresh thread the probe is 0 until ThreadLocalRandom is first used; advanceProbe then
     * moves it on, as contention on a pool's queue does.
     */
    @Test
    void checkProbeCountsOnlyChangesFromTheLastProbeSeen() throws Exception {
        // getProbe and advanceProbe are not public, so they are reached by reflection;
        // setAccessible throws unless java.util.concurrent is opened to this code.
        Method getProbe = ThreadLocalRandom.class.getDeclaredMethod("getProbe");
        Method advanceProbe = ThreadLocalRandom.class.getDeclaredMethod("advanceProbe", int.class);
        getProbe.setAccessible(true);
        advanceProbe.setAccessible(true);
        AtomicReference<Object> outcome = new AtomicReference<>();
        // Runs on its own new thread so earlier ThreadLocalRandom use by the test thread cannot
        // matter; catching Throwable carries any failure back through outcome.
        Thread thread = new Thread(() -> {
            try {
                SubmitCPUProbe.ProbeCounter pc = new SubmitCPUProbe.ProbeCounter();
                int[] counts = new int[5];
                pc.checkProbe();
                counts[0] = pc.probeChange;
                ThreadLocalRandom.current();
                pc.checkProbe();
                counts[1] = pc.probeChange;
                pc.checkProbe();
                counts[2] = pc.probeChange;
                // Stores a new probe derived from the current one, so the next checkProbe counts a
                // second change.
                advanceProbe.invoke(null, getProbe.invoke(null));
                pc.checkProbe();
                counts[3] = pc.probeChange;
                pc.checkProbe();
                counts[4] = pc.probeChange;
                outcome.set(counts);
            } catch (Throwable t) {
                outcome.set(t);
            }
        });
        thread.start();
        thread.join();
        if (outcome.get() instanceof Throwable t) {
            throw new AssertionError(t);
        }
        // Trace: 0 before initialisation, 1 after current() sets the probe, unchanged on the
        // repeat call, 2 after the advance, unchanged again.
        assertArrayEquals(new int[] { 0, 1, 1, 2, 2 }, (int[]) outcome.get());
    }
}
