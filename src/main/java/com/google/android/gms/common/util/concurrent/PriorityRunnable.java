package com.google.android.gms.common.util.concurrent;

import android.os.Process;

/** Runs a runnable at the given thread priority. */
class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    /**
     * The current thread's priority is set first so the wrapped work runs at it. The change stays
     * on the thread after run returns.
     */
    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
