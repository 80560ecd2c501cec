/*
 * Compares ways of running the same 100,000 prepared tasks: inline on the benchmark thread, one
 * virtual thread each joined in order, one virtual thread each awaited through a latch, one
 * submission each to a platform pool, and a fixed set of virtual workers draining a shared queue.
 * Before every invocation, setup rebuilds the queue and the completion counter, so each benchmark
 * starts from a full queue and drains it. Each task does a little math, allocates about 5 KB,
 * hands both results to a Blackhole and can sleep for 0.1 ms.
 */
package org.openjdk.obrorio.loom.submit;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.openjdk.obrorio.loom.util.PlatformForkJoinPoolMax;
import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.BenchmarkMode;
import org.openjdk.jmh.annotations.Fork;
import org.openjdk.jmh.annotations.Level;
import org.openjdk.jmh.annotations.Measurement;
import org.openjdk.jmh.annotations.Mode;
import org.openjdk.jmh.annotations.OperationsPerInvocation;
import org.openjdk.jmh.annotations.OutputTimeUnit;
import org.openjdk.jmh.annotations.Param;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.Warmup;
import org.openjdk.jmh.infra.BenchmarkParams;
import org.openjdk.jmh.infra.Blackhole;

/**
 * Benchmark-scoped state, so if it is run with several threads they share one queue and poll it
 * concurrently.
 */
@State(Scope.Benchmark)
@BenchmarkMode(Mode.Throughput)
@OutputTimeUnit(TimeUnit.SECONDS)
@Warmup(iterations = 3, time = 3)
@Measurement(iterations = 5, time = 5)
@Fork(1)
public class SubmitOriginal {

    /**
     * Read once at class load; it sets the worker count in threadPool.
     */
    private static final int CORES = Runtime.getRuntime().availableProcessors();
    private static final int TASK_COUNT = 100_000;
    private Queue<Runnable> taskQueue;
    /**
     * Incremented by every task that gets through its work; replaced with a new zero counter in
     * each setup.
     */
    private AtomicInteger completedTasks;

    @Param("false")
    private boolean doSleep;

    /**
     * The lambda captures bh and this, so a task reads completedTasks and doSleep when it runs,
     * not when it is created.
     */
    private Runnable createTask(Blackhole bh) {
        return () -> {
            try {
                int result = 0;
                for (int i = 0; i < 100; i++) {
                    // The double product is added with a compound assignment, which narrows the
                    // running sum to int at each step.
                    result += Math.sqrt(i) * Math.sin(i);
                }
                List<byte[]> temp = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    temp.add(new byte[1024]);
                }
                bh.consume(result);
                bh.consume(temp.size());
                completedTasks.incrementAndGet();
                // Sleeps 0 ms plus 100,000 ns, that is 0.1 ms, only when doSleep is true.
                if (doSleep)
                    Thread.sleep(0, 100_000);

            } catch (Exception e) {
                // Exceptions are printed and swallowed, so the thread running a task sees a normal
                // return.
                System.err.printf("Task failed: %s%n", e);
                e.printStackTrace();
            }
        };
    }

    /**
     * Level.Invocation runs before every call, outside the timed region, so building the 100,000
     * tasks is not measured.
     */
    @Setup(Level.Invocation)
    public void setup(BenchmarkParams params,Blackhole bh) {
        taskQueue = new ConcurrentLinkedQueue<>();
        completedTasks = new AtomicInteger(0);
        for (int i = 0; i < TASK_COUNT; i++) {
            taskQueue.add(createTask(bh));
        }
    }

    /**
     * Single-Threaded Execution
    一次执行一个任务，从共享队列中获取。
     */
    @Benchmark
    @OperationsPerInvocation(TASK_COUNT)
    public void singleThread(Blackhole bh) throws InterruptedException {
        while (true) {
            Runnable task = taskQueue.poll();
            // A null from poll means the queue is empty, which ends the run because nothing
            // refills it during the call.
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /**
     * Virtual Thread-Per-Task Execution (Sequential Join)
     * 为每个任务启动一个虚拟线程，然后按顺序连接所有线程
     */
    @Benchmark
    @OperationsPerInvocation(TASK_COUNT)
    public void virtualThreadPerTaskJoin() throws InterruptedException {
        List<Thread> threads = new ArrayList<>();
        while (true) {
            Runnable task = taskQueue.poll();
            if (task == null) break;
            Thread thread = Thread.ofVirtual().start(task);
            threads.add(thread);
        }
        // Joins in start order; the loop ends only once every thread has finished, whatever order
        // they complete in.
        for (Thread thread : threads) {
            thread.join();
        }
    }

    /**
     * 为每个任务启动一个虚拟线程，然后使用单个CountDownLatch等待所有线程完成。
     * @throws InterruptedException
     */
    @Benchmark
    @OperationsPerInvocation(TASK_COUNT)
    public void virtualThreadPerTaskLatch() throws InterruptedException {
        // Counts tasks and relies on setup having queued exactly TASK_COUNT; with fewer, await
        // would never return.
        CountDownLatch completion = new CountDownLatch(TASK_COUNT);
        while (true) {
            Runnable task = taskQueue.poll();
            if (task == null) break;
            Thread.ofVirtual().start(() -> {
                try {
                    task.run();
                } finally {
                    // In finally so the count drops even if the task throws.
                    completion.countDown();
                }
            });
        }
        completion.await();

    }


    @Benchmark
    @OperationsPerInvocation(TASK_COUNT)
    public void platformFJPPerTaskLatch(PlatformForkJoinPoolMax es) throws InterruptedException {
        CountDownLatch completion = new CountDownLatch(TASK_COUNT);
        while (true) {
            Runnable task = taskQueue.poll();
            if (task == null) break;

            // Same latch wrapper as virtualThreadPerTaskLatch, but each task is submitted to
            // es.exec instead of getting its own virtual thread.
            es.exec.submit(() -> {
                try {
                    task.run();
                } finally {
                    completion.countDown();
                }
            });
        }
        completion.await();
    }


    /**
     * 线程池：创建一个固定数量的虚拟线程池（= 核心数），每个线程从共享队列中获取并执行任务。
     *
     * @throws InterruptedException
     */
    @Benchmark
    @OperationsPerInvocation(TASK_COUNT)
    public void threadPool() throws InterruptedException {
        int poolSize = CORES;
        // Counts workers, not tasks: with 8 cores the latch starts at 8 and drops once for each
        // worker after it finds the queue empty.
        CountDownLatch completion = new CountDownLatch(poolSize);
        List<Thread> poolThreads = new ArrayList<>();
        for (int i = 0; i < poolSize; i++) {
            Thread thread = Thread.ofVirtual().start(() -> {
                try {
                    while (true) {
                        Runnable task = taskQueue.poll();
                        if (task == null) break;
                        task.run();
                    }
                } finally {
                    // Reached when a worker sees an empty queue or when a task throws past its own
                    // catch.
                    completion.countDown();
                }
            });
            poolThreads.add(thread);
        }
        completion.await();
    }

}
