/*
 * Caches book data in two stores. Each book's chapter table of contents goes into ACache under the
 * key "<bookId>-bookToc", and each chapter's text goes into the file returned by
 * FileUtils.getChapterFile. The class also totals and deletes cache directories. CacheManager
 * keeps no fields of its own; its state lives in ACache, the files and the preference stores.
 * getInstance creates the instance on first use without locking.
 */
package com.dorvezo.abroad.manager;

import android.content.Context;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.ACache;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StringUtils;
import com.dorvezo.abroad.bean.BookChapters;
import com.dorvezo.abroad.bean.ChapterContents;

import java.io.File;
import java.io.IOException;

import okio.Buffer;
import okio.Okio;
import okio.Sink;

public class CacheManager {

    private static CacheManager manager;

    public static CacheManager getInstance() {
        if (manager == null)
            manager = new CacheManager();
        return manager;
    }

    public BookChapters getBookChapters(Context context, String bookId) {
        // If the stored object is not a BookChapters, the cast throws ClassCastException. The
        // entry is then removed and null returned, so later calls miss cleanly.
        Object object = ACache.get(context).getAsObject(getTocListKey(bookId));
        if (object != null) {
            try {
                return (BookChapters) object;
            } catch (Exception e) {
                ACache.get(context).remove(getTocListKey(bookId));
                return null;
            }
        } else
            return null;
    }

    public void saveBookChapters(Context context, String bookId, BookChapters bookChapters) {
        ACache.get(context).put(getTocListKey(bookId), bookChapters);
    }

    public void removeTocList(Context context, String bookId) {
        ACache.get(context).remove(getTocListKey(bookId));
    }

    /**
     * For example, bookId "123" gives the key "123-bookToc". Saving, loading and removing all go
     * through this key.
     */
    private String getTocListKey(String bookId) {
        return bookId + "-bookToc";
    }

    /*********************************** 书籍  *******************************/

    //获取缓存的章节
    public File getChapterFile(String book_id, int chapter) {
        File chapterCache = FileUtils.getChapterFile(book_id, chapter);
        // A file of 50 bytes or fewer counts as not cached and yields null. A missing file has
        // length 0, so it also yields null.
        if (chapterCache.length() > 50) {
            return chapterCache;
        }
        return null;
    }

    //保存文件到指定路径
    public void saveChapterFile(String book_id, int chapter, ChapterContents chapterContent) {
        File file = FileUtils.getChapterFile(book_id, chapter);

        // A non-empty intro takes precedence, and the contents are written only when there is no
        // intro. If both are empty, nothing is written and any existing file stays as it was.
        if (chapterContent.getChapterIntro() != null && chapterContent.getChapterIntro().length() > 0) {
            CacheManager.sinkFromOutputStream(file, StringUtils.formatContent(chapterContent.getChapterIntro()));
        } else if (chapterContent.getContents().length() > 0) {
            CacheManager.sinkFromOutputStream(file, StringUtils.formatContent(chapterContent.getContents()));
        }
    }

    /**
     * Writes content as UTF-8 through Okio, replacing what the file held before. Write errors are
     * printed and do not reach the caller.
     */
    private static void sinkFromOutputStream(File file, String content) {
        //初始化输出字节流
        Sink sink = null;
        Buffer buffer = new Buffer();
        buffer.writeUtf8(content);
        try {
            sink = Okio.sink(file);
            sink.write(buffer, buffer.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (sink != null) {
                    // Runs in finally so the sink is flushed and closed even after a failed write.
                    // Errors from flush or close are ignored.
                    sink.flush();
                    sink.close();
                }
            } catch (IOException e) {
            }
        }
    }

    //获取缓存大小
    public synchronized String getCacheSize() {
        // Adds the size of Constant.BASE_PATH to the size of the external cache dir, the latter
        // counted only when the SD card is available. If an exception occurs part way, the total
        // gathered so far is still formatted and returned.
        long cacheSize = 0;
        try {
            cacheSize += FileUtils.getFolderSize(Constant.BASE_PATH);
            if (FileUtils.isSdCardAvailable()) {
                File externalDir = AppUtils.getAppContext().getExternalCacheDir();
                String externalPath = externalDir.getPath();
                cacheSize += FileUtils.getFolderSize(externalPath);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return FileUtils.formatFileSizeToString(cacheSize);
    }

    public synchronized void clearBookContent() {
        try {
            // Removes only the Constant.PATH_TXT tree. ACache entries and preferences are left in
            // place.
            FileUtils.deleteFileOrDirectory(new File(Constant.PATH_TXT));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //删除缓存目录及sd卡上的数据文件
    public synchronized void deleteBookContent() {
        try {
            // Deletion happens only when all of these hold: guide_activity is true, orderType is
            // not "0", isHasExpired is false and a cache dir exists. For example, the default
            // orderType "0" skips everything.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity", false)) {
                String orderType = SharedPreferencesUtil.getInstance().getString("orderType", "0");
                boolean isHasExpired = SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", false);
                if (!orderType.equals("0") && !isHasExpired && AppUtils.getAppContext().getCacheDir() != null) {
                    String path = AppUtils.getAppContext().getCacheDir().getPath();
                    if (path.length() > 0) {
                        FileUtils.deleteFileOrDirectory(new File(path));
                        if (FileUtils.isSdCardAvailable()) {
                            FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The steps run in order: delete the internal cache dir, delete PATH_DATA, then the optional
     * preference and collection clears, then ACache. An exception at any step is logged and skips
     * every later step, including the ACache clear.
     */
    public synchronized void clearCache(boolean clearSharedPreferences, boolean clearCollections) {
        try {
            String rootPath = AppUtils.getAppContext().getCacheDir().getPath();
            FileUtils.deleteFileOrDirectory(new File(rootPath));
            if (FileUtils.isSdCardAvailable()) {
                FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
            }
            if (clearSharedPreferences) {
                ReadSharedPreferencesUtil.getInstance().removeAll();
            }
            if (clearCollections) {
                CollectionsManager.getInstance().clear();
            }
            //清除ACache缓存
            ACache.get(AppUtils.getAppContext()).clear();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
}
