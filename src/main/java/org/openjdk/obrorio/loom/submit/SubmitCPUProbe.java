/*
 * Repeats the platform-pool and virtual-thread submission benchmarks, but after every single
 * submission it samples the submitting thread's ThreadLocalRandom probe and counts how often it
 * changed. The probe is read by reflection on a private JDK method. ProbeCounter is per benchmark
 * thread, and JMH reports its public probeChange field as an extra counter beside the throughput
 * score. This lets probe changes be compared across submission paths.
 */
package org.openjdk.obrorio.loom.submit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.LongAdder;

import org.openjdk.obrorio.loom.util.PlatformForkJoinPoolMax;
import org.openjdk.obrorio.loom.util.VirtualThreadPerTaskExecState;
import org.openjdk.jmh.annotations.AuxCounters;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.BenchmarkMode;
import org.openjdk.jmh.annotations.Fork;
import org.openjdk.jmh.annotations.Measurement;
import org.openjdk.jmh.annotations.Mode;
import org.openjdk.jmh.annotations.OperationsPerInvocation;
import org.openjdk.jmh.annotations.OutputTimeUnit;
import org.openjdk.jmh.annotations.Param;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.Threads;
import org.openjdk.jmh.annotations.Warmup;
import org.openjdk.jmh.infra.Blackhole;
import org.openjdk.jmh.infra.ThreadParams;

@BenchmarkMode(Mode.Throughput)
@OutputTimeUnit(TimeUnit.SECONDS)
@Fork(value = 3, jvmArgsAppend = { "--add-opens=java.base/java.util.concurrent=ALL-UNNAMED" })
@Warmup(iterations = 5, time = 10, timeUnit = TimeUnit.SECONDS)
@Measurement(iterations = 5, time = 10, timeUnit = TimeUnit.SECONDS)
@State(Scope.Thread)
@Threads(2)
public class SubmitCPUProbe {

    @Param("0")
    int backoff;

    int id;

    public static final int BATCH_SIZE = 64;

    @Setup
    public void setup(ThreadParams tp) {
        this.id = tp.getThreadIndex();
    }

    private LongAdder adder = new LongAdder();

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void platform_fjp_base(PlatformForkJoinPoolMax es, ProbeCounter pc) throws InterruptedException {
        // Same latch pattern as in the other benchmarks: 64 tasks, each counting down once, and
        // await blocks until all have run.
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            es.exec.submit(() -> {
                Blackhole.consumeCPU(this.backoff);
                endLatch.countDown();
            });
            // Sampled on the benchmark thread right after each submit, so any change is picked up
            // by the first check following the submit during which it happened.
            pc.checkProbe();
        }
        endLatch.await();

    }

    @State(Scope.Benchmark)
    public static class TaskSet {

        /**
         * Static, so every instance in the JVM shares this set.
         */
        private static Set<Runnable> set = ConcurrentHashMap.newKeySet();

        public void onStart(Runnable task) {
            set.add(task);
        }

        public void onExit(Runnable task) {
            set.remove(task);
        }

        public long taskCount() {
            return set.size();
        }
    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void platform_fjp_set(PlatformForkJoinPoolMax es, ProbeCounter pc, TaskSet ts) throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            // An anonymous class so run can hand the same object to onExit; onStart comes before
            // submit so the task is registered before it can remove itself.
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        Blackhole.consumeCPU(backoff);
                        endLatch.countDown();
                    } finally {
                        ts.onExit(this);
                    }
                }
            };
            ts.onStart(task);
            es.exec.submit(task);
            pc.checkProbe();
        }
        endLatch.await();

    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void virtual_exec(VirtualThreadPerTaskExecState es, ProbeCounter pc) throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            es.exec.submit(() -> {
                Blackhole.consumeCPU(this.backoff);
                endLatch.countDown();
            });
            pc.checkProbe();
        }
        endLatch.await();

    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void virtual_direct(ProbeCounter pc) throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            Thread.ofVirtual().start(() -> {
                Blackhole.consumeCPU(this.backoff);
                endLatch.countDown();
            });
            pc.checkProbe();
        }
        endLatch.await();

    }

    /*
     * Counts how often the submitting thread's ThreadLocalRandom probe changes.
     */
    @State(Scope.Thread)
    @AuxCounters(AuxCounters.Type.OPERATIONS)
    public static class ProbeCounter {
        public int probeChange;
        /**
         * Starts at 0, so the first check counts a change whenever the thread's probe is already
         * nonzero.
         */
        private int prevProbe;

        private static Method method;
        static {
            try {
                // getProbe is a private static method of ThreadLocalRandom; it is looked up once
                // when the class loads and reused for every check.
                method = ThreadLocalRandom.class.getDeclaredMethod("getProbe");
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Rethrowing from the static initializer makes the class fail to initialize, so no
                // benchmark using ProbeCounter can run without this method.
                throw new RuntimeException(e);
            }
            // Needs the --add-opens option given in @Fork; without it this call throws and
            // initialization of the class fails.
            method.setAccessible(true);
        }

        void checkProbe(){
            // Example: reads of 3, 3, 7, 3 starting from prevProbe 0 raise probeChange by 1, 0, 1,
            // 1, for a total of 3; a return to an earlier value still counts.
            int currProbe = getProbe();
            if(prevProbe != currProbe) {
                probeChange++;
                prevProbe = currProbe;
            }
        }

        private static int getProbe() {
            try {
                // The receiver is null because the method is static; the Object result is an
                // Integer, unboxed by the cast. Both reflective failures are wrapped unchecked so
                // checkProbe need not declare them.
                return (int) method.invoke(null);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }

        }

    }

}
