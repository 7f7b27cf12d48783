/*
 * Hands out shared fixed-size pools from a static concurrent map; nothing here removes them or
 * shuts them down.
 */
package com.lannevel.union.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按 key 复用线程池，第一次用到时创建
 */
public final class ExecutorServiceFactory {

    private static final Map<String, ExecutorService> POOLS = new ConcurrentHashMap<>();

    /**
     * size counts only on a key's first call: getThreadPool("io", 4) followed by
     * getThreadPool("io", 8) returns the same four-thread pool.
     */
    public static ExecutorService getThreadPool(String key, int size) {
        return POOLS.computeIfAbsent(key, k -> Executors.newFixedThreadPool(size));
    }
}
