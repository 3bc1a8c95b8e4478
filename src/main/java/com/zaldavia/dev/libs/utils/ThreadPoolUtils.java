package com.zaldavia.dev.libs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One shared pool for background work such as file access and bitmap drawing.
 */
public class ThreadPoolUtils {

    private static volatile ThreadPoolUtils instance;

    private final ExecutorService executor;

    private ThreadPoolUtils() {
        // Daemon threads, so pending background work never keeps the process from exiting.
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadPoolUtils");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static ThreadPoolUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolUtils.class) {
                if (instance == null) {
                    instance = new ThreadPoolUtils();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
