/*
 * Holds a single static HashMap that every caller of this field shares; entries stay until
 * something removes them.
 */
package com.dorvezo.abroad.utils;

import com.dorvezo.abroad.bean.BookChapters;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的书籍目录缓存，键为书籍 id。
 */
public class BookChaptersCache {

    public static Map<String, BookChapters> bookChaptersCache = new HashMap<>();
}
