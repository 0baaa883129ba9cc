package com.jalvator.util.managers;

import com.jalvator.service.BaseService;

import java.util.ArrayList;

public final class TaskManager {
    public static final TaskManager INSTANCE = new TaskManager();

    // running service tasks
    public static final ArrayList<BaseService<?>> runningTasks = new ArrayList<>();

    public final void cancelAllTasks() {
        // task.cancelCall() must not change runningTasks, or this loop throws
        // ConcurrentModificationException. Clearing happens only after every task is cancelled.
        for (BaseService<?> task : runningTasks) {
            task.cancelCall();
        }
        runningTasks.clear();
    }
}
