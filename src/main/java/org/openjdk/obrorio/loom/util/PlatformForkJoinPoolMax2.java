package org.openjdk.obrorio.loom.util;

import java.util.concurrent.ForkJoinPool;

import org.openjdk.jmh.annotations.Level;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.TearDown;

/**
 * A ForkJoinPool of platform threads with one worker per available processor, shared by all
 * benchmark threads and shut down at the end of the trial.
 */
@State(Scope.Benchmark)
public class PlatformForkJoinPoolMax2 {

    public ForkJoinPool exec = new ForkJoinPool(Runtime.getRuntime().availableProcessors());

    @TearDown(Level.Trial)
    public void afterRun() {
        exec.shutdown();
    }

}
