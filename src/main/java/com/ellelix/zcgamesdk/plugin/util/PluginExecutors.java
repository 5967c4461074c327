package com.ellelix.zcgamesdk.plugin.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PluginExecutors {
    public static final PluginExecutors INSTANCE = new PluginExecutors();
    /** One thread, so disk work runs in the order it was asked for. */
    private final Executor diskIo = Executors.newSingleThreadExecutor();

    /**
     * Returns at once. The task runs later on the disk thread, after every task queued before it.
     */
    public void runOnDiskIo(final Function0<Unit> task) {
        diskIo.execute(task::invoke);
    }
}
