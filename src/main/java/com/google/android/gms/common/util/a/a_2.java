package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A named thread factory.
 */
public class a_2 implements ThreadFactory {
    private final ThreadFactory c;
    private final String a;
	private final int b;

    /**
     * Creates a thread factory that names threads.
     * @param name the name for threads.
     */
    public a_2(String name) {
        // Priority defaults to 0 when only a name is given.
        this(name, 0);
    }

    public a_2(String name, int priority) {
        c = Executors.defaultThreadFactory();
        a = Preconditions.checkNotNull(name, "Name must not be null");
		b = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The runnable is wrapped together with the stored priority before the default factory
        // builds the thread.
        Thread newThread = c.newThread(new b_2(r,this.b));
        // Every thread from this factory gets the same name, with no counter appended.
        newThread.setName(a);
        return newThread;
    }
}
