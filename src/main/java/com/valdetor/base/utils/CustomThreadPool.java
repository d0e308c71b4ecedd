/*
 * Provides one shared thread pool whose worker threads pause after every task. Its size is either
 * given or derived from the CPU count plus extra threads chosen by total memory. init must run
 * before getInstance returns anything but null, and only the first init takes effect. Tasks pass
 * through submit, execute and remove to a fixed-size executor with a bounded queue.
 */
package com.valdetor.base.utils;

import androidx.annotation.Keep;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Keep
public class CustomThreadPool {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int KEEP_ALIVE = 10;
    private DelayedThreadPoolExecutor mThreadPoolExecutor;
    private int corePoolSize = CPU_COUNT + 1;
    private static CustomThreadPool mNormalThreadPoolProxy;
    private int interval;

    /**
     * A size of 0 or less selects the memory-based size; any positive size is used as both core
     * and maximum.
     */
    private CustomThreadPool(int size, int interval) {
        if (size <= 0) {
            // 初始条件下走自适应
            initCorePoolSize();
        } else {
            this.corePoolSize = size;
        }
        this.interval = interval;
        initThreadPoolExecutor();
    }

    /**
     * 根据不同内存情况,设置不同的核心池大小
     */
    private void initCorePoolSize() {

        int memory = Utils.getTotalMemory(ContextHolder.getGlobalAppContext());
        int extraCore = 0;
        // Example: with 8 processors the base is 9, and a memory value of 4000 adds 4, giving a
        // pool of 13. Values of 1800 or less add nothing.
        if (memory > 1800 && memory <= 3072) {
            extraCore = 2;
        } else if (memory > 3072 && memory <= 4096) {
            extraCore = 4;
        } else if (memory > 4096 && memory <= 6144) {
            extraCore = 6;
        } else if (memory > 6144) {
            extraCore = 8;
        }

        corePoolSize = corePoolSize + extraCore;
    }

    private void initThreadPoolExecutor() {

        // Once 1000 tasks are queued and all threads are busy, DiscardPolicy drops new tasks
        // silently without throwing.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(1000);
        ThreadFactory threadFactory = Executors.defaultThreadFactory();

        mThreadPoolExecutor = new DelayedThreadPoolExecutor(corePoolSize,
                corePoolSize, TimeUnit.SECONDS, workQueue,
                threadFactory, new ThreadPoolExecutor.DiscardPolicy());

        // 如果添加参数interval, 则需要间隔固定时间执行
        if (interval > 0) {
            // Without a positive interval, the pause stays at the 4000 ms default.
            mThreadPoolExecutor.delayMillis = interval;
        }
        // 在设置该属性后，给定保持有效时间内的空闲线程也能被回收
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    static final class DelayedThreadPoolExecutor extends ThreadPoolExecutor {
        int delayMillis = 4*1000;
        DelayedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                  TimeUnit unit, BlockingQueue<Runnable> workQueue,
                                  ThreadFactory threadFactory, RejectedExecutionHandler handler) {
            // Core threads also exit after KEEP_ALIVE seconds idle, because initThreadPoolExecutor
            // enables core thread timeout.
            super(corePoolSize, maximumPoolSize, KEEP_ALIVE, unit, workQueue, threadFactory, handler);
        }
        @Override
        protected final void afterExecute(Runnable r, Throwable t) {
            try {
                // Sleeping on the worker thread after each task keeps that thread from taking its
                // next task for delayMillis, so each thread runs at most one task per pause.
                Thread.sleep(delayMillis);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }

    public Future<?> submit(Runnable task) {
        return mThreadPoolExecutor.submit(task);
    }

    public void execute(Runnable task) {
        mThreadPoolExecutor.execute(task);
    }

    public void remove(Runnable task) {
        mThreadPoolExecutor.remove(task);
    }

    public static void init(int size, int interval) {
        if (mNormalThreadPoolProxy == null) {
            mNormalThreadPoolProxy = new CustomThreadPool(size, interval);
        }
    }

    public static CustomThreadPool getInstance(){
        return mNormalThreadPoolProxy;
    }
}
