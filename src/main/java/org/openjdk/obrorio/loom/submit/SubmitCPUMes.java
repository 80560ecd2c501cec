/*
 * Measures how fast batches of small CPU tasks can be handed off and completed along different
 * submission paths: straight to the pool held by PlatformForkJoinPoolMax, to it from a thread of a
 * second pool, to it from a virtual thread, to it while tracking each task in a shared set, to a
 * virtual-thread executor, and to freshly started virtual threads. Every benchmark submits
 * BATCH_SIZE tasks and then blocks on one latch. Each task burns backoff tokens of CPU and counts
 * the latch down once, so an invocation ends only when all its tasks have run.
 * @OperationsPerInvocation turns the score into tasks per second.
 */
package org.openjdk.obrorio.loom.submit;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.LongAdder;

import org.openjdk.obrorio.loom.util.PlatformForkJoinPoolMax;
import org.openjdk.obrorio.loom.util.PlatformForkJoinPoolMax2;
import org.openjdk.obrorio.loom.util.VirtualThreadPerTaskExecState;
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

/**
 * Two benchmark threads run each method at once, each with its own instance because the state is
 * per thread, so two batches are in flight at the same time.
 */
@BenchmarkMode(Mode.Throughput)
@OutputTimeUnit(TimeUnit.SECONDS)
@Fork(3)
@Warmup(iterations = 5, time = 10, timeUnit = TimeUnit.SECONDS)
@Measurement(iterations = 5, time = 10, timeUnit = TimeUnit.SECONDS)
@State(Scope.Thread)
@Threads(2)
public class SubmitCPUMes {

    /**
     * With the default of 0, consumeCPU does close to no work, so the score mostly reflects
     * submission and wake-up cost; larger values add work to every task.
     */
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
    public void platform_fjp_base(PlatformForkJoinPoolMax es) throws InterruptedException {
        // A fresh latch for each invocation; countDown is each task's last step, so await returns
        // only after all 64 tasks finished their CPU work.
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            es.exec.submit(() -> {
                Blackhole.consumeCPU(this.backoff);
                endLatch.countDown();
            });
        }
        endLatch.await();

    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void platform_fjp_base_externalsubmit_from_fjp(PlatformForkJoinPoolMax es, PlatformForkJoinPoolMax2 es2) throws InterruptedException {
        // send from another a second fjp
        var endLatch = new CountDownLatch(BATCH_SIZE);
        // The loop itself runs as a task on the second pool, so every submission to es.exec comes
        // from one of that pool's threads, not from the benchmark thread; only the 64 inner tasks
        // are awaited, not this outer one.
        es2.exec.submit(()->{
            for (int i = 0; i < BATCH_SIZE; i++) {
                es.exec.submit(() -> {
                    Blackhole.consumeCPU(this.backoff);
                    endLatch.countDown();
                });
            }
        });
        endLatch.await();

    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void platform_fjp_base_submit_from_virtual(PlatformForkJoinPoolMax es) throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        // Submissions come from a virtual thread that is never joined; the latch reaching zero
        // already implies it submitted all 64 tasks.
        Thread.ofVirtual().start(()->{
            for (int i = 0; i < BATCH_SIZE; i++) {
                es.exec.submit(() -> {
                    Blackhole.consumeCPU(this.backoff);
                    endLatch.countDown();
                });
            }
        });
        endLatch.await();

    }

    /**
     * Tracks tasks between submission and completion; the set is static, so it is shared by every
     * instance in the JVM, not only by this benchmark-scoped state.
     */
    @State(Scope.Benchmark)
    public static class TaskSet {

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
    public void platform_fjp_set(PlatformForkJoinPoolMax es, TaskSet ts) throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            // An anonymous class rather than a lambda, so run can pass this, the very object
            // stored in the set, to onExit.
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        Blackhole.consumeCPU(backoff);
                        endLatch.countDown();
                    } finally {
                        // In finally so the entry is removed even if the work throws.
                        ts.onExit(this);
                    }
                }
            };
            // Registered before submit so the task is already in the set when it runs and removes
            // itself; the reverse order could leave a stale entry if the task finished first.
            ts.onStart(task);
            es.exec.submit(task);
        }
        endLatch.await();

    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void platform_fjp_set_externalsubmit_from_fjp(PlatformForkJoinPoolMax es, TaskSet ts, PlatformForkJoinPoolMax2 es2) throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        // Same as platform_fjp_set, but the set bookkeeping and every submission happen on the
        // second pool's thread.
        es2.exec.submit(()->{
            for (int i = 0; i < BATCH_SIZE; i++) {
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
            }
        });

        endLatch.await();

    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void virtual_exec(VirtualThreadPerTaskExecState es) throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            // Differs from virtual_direct only in going through es.exec instead of
            // Thread.ofVirtual().
            es.exec.submit(() -> {
                Blackhole.consumeCPU(this.backoff);
                endLatch.countDown();
            });
        }
        endLatch.await();

    }

    @Benchmark
    @OperationsPerInvocation(BATCH_SIZE)
    public void virtual_direct() throws InterruptedException {
        var endLatch = new CountDownLatch(BATCH_SIZE);
        for (int i = 0; i < BATCH_SIZE; i++) {
            // One new virtual thread per task with no executor; the threads are not joined, the
            // latch alone marks completion.
            Thread.ofVirtual().start(() -> {
                Blackhole.consumeCPU(this.backoff);
                endLatch.countDown();
            });
        }
        endLatch.await();

    }

}
