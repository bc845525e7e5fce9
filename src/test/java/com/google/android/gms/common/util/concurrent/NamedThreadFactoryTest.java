/*
 * Creates one thread from NamedThreadFactory, checks its name, then runs it and checks the
 * priority the task read from inside it.
 */
package com.google.android.gms.common.util.concurrent;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The factory's threads carry its name and run at its priority. */
@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {
    @Test
    public void threadsCarryTheNameAndRunAtThePriority() throws Exception {
        // Starts at a value no thread priority takes, so a task that never ran fails the last
        // check.
        AtomicInteger priority = new AtomicInteger(Integer.MIN_VALUE);
        Thread thread = new NamedThreadFactory("loader", Process.THREAD_PRIORITY_BACKGROUND)
                .newThread(() -> priority.set(Process.getThreadPriority(Process.myTid())));
        assertEquals("loader", thread.getName());

        thread.start();
        // Waits for the task, so its write is done and visible before the assertion.
        thread.join();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority.get());
    }
}
