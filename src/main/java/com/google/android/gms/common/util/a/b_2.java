package com.google.android.gms.common.util.a;

import android.os.Process;

/** Runs a runnable at the given thread priority. */
class b_2 implements Runnable {
    private final Runnable a;
    private final int b;

    b_2(Runnable runnable, int priority) {
        this.a = runnable;
        this.b = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(b);
        a.run();
    }
}
