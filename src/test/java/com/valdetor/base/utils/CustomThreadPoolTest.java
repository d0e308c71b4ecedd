/*
 * Checks that CustomThreadPool keeps the pool from its first init, ignoring a later init with
 * other sizes, and that both submit and execute run tasks.
 */
package com.valdetor.base.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CustomThreadPoolTest {

    @Test
    public void runsTasksAndKeepsTheFirstPool() throws Exception {
        CustomThreadPool.init(2, 10);
        CustomThreadPool pool = CustomThreadPool.getInstance();
        CustomThreadPool.init(4, 0);
        assertSame(pool, CustomThreadPool.getInstance());

        final CountDownLatch ran = new CountDownLatch(2);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        };
        // The timed get waits for the submitted task; the latch then confirms the executed one
        // also ran.
        pool.submit(task).get(5, TimeUnit.SECONDS);
        pool.execute(task);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
