/*
 * Chooses, once at class load, how work and callbacks are run. On Android it uses a subclass that
 * sends main-thread work to the main Looper and other work to a shared bounded pool; elsewhere it
 * falls back to a new cached thread pool. Callers reach it through get() and execute(), which asks
 * defaultCallbackExecutor for an executor and hands it the Runnable.
 */
package com.huawei.cbg.phoenix.filetransfer.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.huawei.cbg.phoenix.PhX;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Dispatcher
{
    /**
     * Platform-aware dispatcher.
     */
    private static final Dispatcher DISPATCHER_INSTANCE = findDispatcher();

    private static final String TAG = "phx:core:Dispatcher";

    static class AndroidDispatcher extends Dispatcher
    {
        // 空闲线程存活时间（秒）
        private static final int KEEP_ALIVE = 1;
        /**
         * 获取CPU数
         */
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        /**
         * For example, with 4 processors the pool keeps 5 core threads and may grow to 9.
         */
        private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
        private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

        /**
         * 队列，缓存待处理的任务
         */
        private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);

        /**
         * 在主线程执行任务
         */
        static class MainThreadExecutor implements Executor
        {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r)
            {
                handler.post(r);
            }
        }

        final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
        /**
         * The queue holds at most 128 tasks, so threads above the core count are created only once
         * it is full. When the queue is full and the maximum number of threads are busy, the
         * executor's default policy rejects the task with RejectedExecutionException.
         */
        final Executor threadExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, POOL_WORK_QUEUE);

        @Override
        Executor defaultCallbackExecutor(boolean callbackIsInMainThread)
        {
            return callbackIsInMainThread ? mainThreadExecutor : threadExecutor;
        }
    }

    private static Dispatcher findDispatcher()
    {
        Dispatcher dispatcher = new Dispatcher();
        try
        {
            Class.forName("android.os.Build");

            // A zero SDK level is treated as not being a real Android runtime, so the plain
            // Dispatcher is kept.
            if (Build.VERSION.SDK_INT != 0)
            {
                dispatcher = new AndroidDispatcher();
            }
        }
        catch (ClassNotFoundException e)
        {
            PhX.log().e(TAG, "", e);
        }

        return dispatcher;
    }

    public static Dispatcher get()
    {
        return DISPATCHER_INSTANCE;
    }

    Executor defaultCallbackExecutor(boolean callbackIsInMainThread)
    {
        PhX.log().w(TAG, "isMainThread :" + callbackIsInMainThread);
        return Executors.newCachedThreadPool();
    }

    /**
     * 调用此方法执行实际任务
     * @param callbackIsInMainThread 运行在主线
     * @param runnable 任务
     */
    public void execute(boolean callbackIsInMainThread, Runnable runnable)
    {
        defaultCallbackExecutor(callbackIsInMainThread).execute(runnable);
    }
}
