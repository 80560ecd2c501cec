/*
 * Runs 100,000 prepared tasks per invocation as one virtual thread each, as one submission each to
 * a platform pool, or on a fixed set of virtual workers draining a shared queue, and reports tasks
 * per second. Setup refills the queue before every invocation, and each benchmark returns only
 * after the queue is drained and the work has completed. Unlike the task in SubmitOriginal, each
 * task here only computes, allocates, consumes its results and can sleep; it keeps no completion
 * count.
 */
package org.openjdk.obrorio.loom.submit;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
 * Per-thread state with three forks: each JMH thread builds and drains its own queue.
 */
@State(Scope.Thread)
@BenchmarkMode(Mode.Throughput)
@OutputTimeUnit(TimeUnit.SECONDS)
@Warmup(iterations = 3, time = 3)
@Measurement(iterations = 5, time = 5)
@Fork(3)
public class SubmitOriginal1 {

    /**
     * Worker count for threadPool, read once at class load.
     */
    private static final int CORES = Runtime.getRuntime().availableProcessors();
    private static final int TASK_COUNT = 100_000;
    private Queue<Runnable> taskQueue;

    @Param("false") // Use parameter for variation
    private boolean doSleep;

    // --- 保证有一定工作量的任务创建方法 ---
    private Runnable createTask(Blackhole bh) {
        // The lambda reads doSleep when it runs, not when setup creates it.
        return () -> {
            try {
                // 1. 计算密集型：一些简单的数学运算
                int result = 0;
                for (int i = 0; i < 100; i++) {
                    // The compound assignment narrows the double sum to int at each step.
                    result += Math.sqrt(i) * Math.sin(i);
                }

                // 2. 内存分配：每次循环都分配新的字节数组
                List<byte[]> temp = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    temp.add(new byte[1024]); // 每次运行分配约 5KB
                }

                // 3. 防止死码消除 (Dead Code Elimination)
                bh.consume(result);
                bh.consume(temp.size());

                // 4. (可选) 保留 sleep

                if (doSleep)
                    Thread.sleep(0, 100_000);

            } catch (Exception e) {
                // 打印异常
                System.err.printf("Task failed: %s%n", e);
                // The exception is not rethrown, so the thread running the task sees a normal
                // return.
                e.printStackTrace();
            }
        };
    }

    /**
     * Runs untimed before every call; the queue must hold exactly TASK_COUNT tasks or the
     * latch-based benchmarks never finish.
     */
    @Setup(Level.Invocation)
    public void setup(BenchmarkParams params,Blackhole bh) {
        taskQueue = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < TASK_COUNT; i++) {
            taskQueue.add(createTask(bh));
        }
    }

    @Benchmark
    @OperationsPerInvocation(TASK_COUNT)
    public void virtualThreadPerTaskLatch() throws InterruptedException {
        // One count per queued task; the benchmark thread returns only after every started virtual
        // thread has counted down.
        CountDownLatch completion = new CountDownLatch(TASK_COUNT);
        while (true) {
            Runnable task = taskQueue.poll();
            if (task == null) break;
            Thread.ofVirtual().start(() -> {
                try {
                    task.run();
                } finally {
                    // finally keeps the count correct even if the task throws.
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

            // Each task is wrapped the same way and handed to es.exec; the benchmark thread only
            // submits and then waits.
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
        // The latch counts the CORES workers, e.g. 8 on an 8-core machine, each counting down once
        // after finding the queue empty.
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
                    completion.countDown();
                }
            });
            poolThreads.add(thread);
        }
        completion.await();
    }

}
