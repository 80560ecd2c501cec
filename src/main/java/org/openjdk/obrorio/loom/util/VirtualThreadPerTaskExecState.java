package org.openjdk.obrorio.loom.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.State;

/**
 * An executor that starts a new virtual thread for each submitted task, shared by all benchmark
 * threads.
 */
@State(Scope.Benchmark)
public class VirtualThreadPerTaskExecState {

    public ExecutorService exec = Executors.newVirtualThreadPerTaskExecutor();

}
