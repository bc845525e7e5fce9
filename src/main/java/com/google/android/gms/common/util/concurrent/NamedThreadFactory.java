package com.google.android.gms.common.util.concurrent;

import android.os.Process;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A named thread factory.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory baseFactory;
    private final String name;
	private final int priority;

    /**
     * Creates a thread factory that names threads.
     * @param name the name for threads.
     */
    public NamedThreadFactory(String name) {
        // Priority defaults to the default thread priority when only a name is given.
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * The default factory is taken once per instance. A null name throws here, so newThread can
     * always set it.
     */
    public NamedThreadFactory(String name, int priority) {
        baseFactory = Executors.defaultThreadFactory();
        this.name = Preconditions.checkNotNull(name, "Name must not be null");
		this.priority = priority;
    }

    /**
     * The priority is applied by the wrapper when the thread starts running its task, not when the
     * thread is created here.
     */
    @Override
    public Thread newThread(Runnable r) {
        // The runnable is wrapped together with the stored priority before the default factory
        // builds the thread.
        Thread newThread = baseFactory.newThread(new PriorityRunnable(r,this.priority));
        // Every thread from this factory gets the same name, with no counter appended.
        newThread.setName(name);
        return newThread;
    }
}
