/*
 * Holds one process-wide map from string keys to WrapFileObj. The map is created lazily through a
 * holder class the first time getInstance is called, and callers read and write it directly.
 */
package com.dorvezo.abroad.utils;

import com.dorvezo.abroad.bean.WrapFileObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 图书内存缓存
 */
public class ReaderMemoryCacheUtils {

    public Map<String, WrapFileObj> fileHashMap = new HashMap<>(64);

    public static ReaderMemoryCacheUtils getInstance() {
        return ReaderMemoryCacheUtils.WrapReaderMemCache.INSTANCE;
    }

    private static class WrapReaderMemCache {
        private static ReaderMemoryCacheUtils INSTANCE = new ReaderMemoryCacheUtils();
    }

    private ReaderMemoryCacheUtils() {
    }
}
