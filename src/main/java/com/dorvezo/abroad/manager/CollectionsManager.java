/*
 * Stores book lists and push lists as serialized objects in ACache directories, one list per key,
 * and edits them by read-modify-write. Each edit loads the whole list through getCollectionList,
 * changes the stored objects or their order, then writes the whole list back through
 * putCollectionList. Nothing is cached between calls, so each method starts from the last saved
 * state. Collection lists live under Constant.PATH_COLLECT and push lists under the directory
 * FileUtils.createPushPath builds. A nested comparator orders books by pin order, then by
 * last-update string.
 */
package com.dorvezo.abroad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.ACache;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.dorvezo.abroad.bean.PushInfo;
import com.dorvezo.abroad.bean.RecommendBook;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CollectionsManager {

    /**
     * Declared volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private volatile static CollectionsManager manager;

    private CollectionsManager() {
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one.
     */
    public static CollectionsManager getInstance() {
        if (manager == null) {
            synchronized (CollectionsManager.class) {
                if (manager == null) {
                    manager = new CollectionsManager();
                }
            }
        }

        return manager;
    }

    /**
     * 获得收藏列表
     */
    public List<RecommendBook> getCollectionList(String key) {
        File collect = new File(Constant.PATH_COLLECT);
        // The cast assumes the value under this key was written as an ArrayList of books; callers
        // in this class treat a null result as "no list".
        List<RecommendBook> collectionList = (ArrayList<RecommendBook>) ACache.get(collect).
                getAsObject(key);
        return collectionList;
    }

    /**
     * 保存收藏列表到本地
     */
    public void putCollectionList(List<RecommendBook> collectionList, String key) {
        File collect = new File(Constant.PATH_COLLECT);
        // The cast needs a serializable list such as the ArrayList that add builds; the whole list
        // replaces whatever was stored under the key.
        ACache.get(collect).put(key, (Serializable) collectionList);
    }

    /**
     * 获得书籍推送列表
     */
    public List<PushInfo> getPushList(Context context, String key) {
        File file = new File(FileUtils.createPushPath(context));
        // Same storage scheme as the collection list, but in the per-context push directory, so
        // the two never share entries even with equal keys.
        List<PushInfo> pushList = (ArrayList<PushInfo>) ACache.get(file).getAsObject(key);
        return pushList;
    }

    /**
     * 保存书籍推送列表到本地
     */
    public void putPushList(Context context, List<PushInfo> pushList, String key) {
        File file = new File(FileUtils.createPushPath(context));
        ACache.get(file).put(key, (Serializable) pushList);
    }

    /**
     * 移除该收藏
     */
    public void remove(String bId, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (collect == null) {
            return;
        }
        // Removing and then returning at once means the for-each iterator is never advanced after
        // the change, so no ConcurrentModificationException; only the first book with the id goes.
        for (RecommendBook book : collect) {
            if (TextUtils.equals(book.getId(), bId)) {
                collect.remove(book);
                putCollectionList(collect, key);
                return;
            }
        }
    }

    /**
     * 判断目标书籍是否已经收藏
     */
    public RecommendBook isCollected(String bId, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (null == collect || collect.isEmpty()) {
            return null;
        }
        // Returns the first stored book whose id matches, or null for a missing list, an empty
        // list or no match; TextUtils.equals also treats two null ids as a match.
        for (RecommendBook book : collect) {
            if (TextUtils.equals(book.getId(), bId)) {
                return book;
            }
        }
        return null;
    }

    /**
     * 判断目标书籍是不是置顶书籍
     */
    public boolean isTop(String bId, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (null == collect || collect.isEmpty()) {
            return false;
        }
        for (RecommendBook book : collect) {
            // A book counts as pinned only when the id matches and its top flag is set; a missing
            // id gives false.
            if (TextUtils.equals(book.getId(), bId) && book.isTop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据id获取推荐书籍
     */
    public RecommendBook getBook(String bId, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (null == collect || collect.isEmpty()) {
            return null;
        }
        RecommendBook targetBook = null;
        for (RecommendBook book : collect) {
            if (TextUtils.equals(book.getId(), bId)) {
                targetBook = book;
                break;
            }
        }
        return targetBook;
    }

    /**
     * 删除一些书籍
     *
     * @param books 书籍列表
     * @param isCollection 是否同时删除本地书籍文件、目录缓存和阅读进度
     */
    public void removeSome(List<RecommendBook> books, boolean isCollection, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (collect == null) {
            return;
        }
        // 删除底层书籍
        if (isCollection) {
            // For each given book, its book directory, table-of-contents cache and reading
            // progress are deleted; an IOException on one book is logged and the loop continues
            // with the next.
            for (RecommendBook book : books) {
                try {
                    FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(book.getId() + ""));
                    CacheManager.getInstance().removeTocList
                            (AppUtils.getAppContext(), book.getId() + "");
                    SettingManager.getInstance().removeReadProgress(book.getId() + "");
                } catch (IOException e) {
                    LogUtils.e(e.toString());
                }
            }
        }

        // 删除目录书籍
        collect.removeAll(books);
        putCollectionList(collect, key);
    }

    /**
     * 添加一本书籍
     */
    public void add(RecommendBook book, String key) {
        // 判断书籍是否已经收藏
        List<RecommendBook> collect = getCollectionList(key);
        // An existing id keeps its position and gets fresh metadata; a new id is appended at the
        // end.
        if (null != collect && !collect.isEmpty()) {
            RecommendBook targetBook = null;
            for (RecommendBook item : collect) {
                if (TextUtils.equals(item.getId(), book.getId())) {
                    targetBook = item;
                    break;
                }
            }
            if (targetBook == null) {
                collect.add(book);
                putCollectionList(collect, key);
            } else {
                targetBook.setAuthor(book.getAuthor());
                targetBook.setBooklength(book.getBooklength());
                targetBook.setBooktitle(book.getBooktitle());
                targetBook.setCover(book.getCover());
                targetBook.setLastUpdate(book.getLastUpdate());
                targetBook.setLastUpdateId(book.getLastUpdateId());
                targetBook.setLastUpdateTitle(book.getLastUpdateTitle());
                targetBook.setVip(book.isVip());
                targetBook.setTclass(book.getTclass());
                targetBook.setState(book.getState());
                targetBook.setFree(book.isFree());
                targetBook.setFreeDays(book.getFreeDays());
                // Reading-progress fields are copied only for the "read_record_list" key, so other
                // lists keep the progress they already stored.
                if ("read_record_list".equals(key)) {
                    targetBook.setCid(book.getCid());
                    targetBook.setTotalChapter(book.getTotalChapter());
                    targetBook.setCurrentChapter(book.getCurrentChapter());
                    targetBook.setRecentReadingTime(book.getRecentReadingTime());
                }

                putCollectionList(collect, key);
            }
        } else {
            // Reached for both a missing and an empty list; a new ArrayList is made only when
            // nothing was stored.
            if (collect == null) {
                collect = new ArrayList<>();
            }
            collect.add(book);
            putCollectionList(collect, key);
        }
    }

    /**
     * 更新书籍
     */
    public void update(RecommendBook book, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (collect == null) {
            return;
        }
        RecommendBook targetBook = null;
        for (RecommendBook item : collect) {
            if (TextUtils.equals(item.getId(), book.getId())) {
                targetBook = item;
                break;
            }
        }
        // Unlike add, this copies progress fields and touch time for any key, and does nothing
        // when the id is absent.
        if (targetBook != null) {
            targetBook.setAuthor(book.getAuthor());
            targetBook.setBooklength(book.getBooklength());
            targetBook.setBooktitle(book.getBooktitle());
            targetBook.setCover(book.getCover());
            targetBook.setLastUpdate(book.getLastUpdate());
            targetBook.setLastUpdateId(book.getLastUpdateId());
            targetBook.setLastUpdateTitle(book.getLastUpdateTitle());
            targetBook.setVip(book.isVip());
            targetBook.setTclass(book.getTclass());
            targetBook.setState(book.getState());
            targetBook.setCid(book.getCid());
            targetBook.setTotalChapter(book.getTotalChapter());
            targetBook.setCurrentChapter(book.getCurrentChapter());
            targetBook.setRecentReadingTime(book.getRecentReadingTime());
            targetBook.setTouchTime(book.getTouchTime());
            targetBook.setFree(book.isFree());
            targetBook.setFreeDays(book.getFreeDays());
            putCollectionList(collect, key);
        }
    }

    /**
     * 书籍置顶
     */
    public void top(String bId, boolean isTop, int order, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (collect == null) {
            return;
        }
        for (RecommendBook book : collect) {
            if (TextUtils.equals(book.getId(), bId)) {
                book.setTop(isTop);
                book.setOrderTop(order);
                // The touch time is the current epoch milliseconds as a string, e.g.
                // "1700000000000".
                book.setTouchTime(String.valueOf(System.currentTimeMillis()));
                // Moving the book to index 0 puts it first in stored order; the immediate return
                // avoids iterating the changed list.
                collect.remove(book);
                collect.add(0, book);
                putCollectionList(collect, key);
                return;
            }
        }
    }

    /**
     * 重新设置缓存中最近更新的章节和最近更新的时间至本地
     */
    public synchronized void setLastChapterAndLatelyUpdate(String bookId, String lastUpdateId, String lastUpdate,
                                                           String key) {
        // Only calls to this method are serialized; the other read-modify-write methods are not
        // synchronized.
        List<RecommendBook> collect = getCollectionList(key);
        if (collect == null) {
            return;
        }
        for (RecommendBook book : collect) {
            if (TextUtils.equals(book.getId(), bookId)) {
                book.setLastUpdateId(lastUpdateId);
                book.setLastUpdate(lastUpdate);

                // The matched book is moved to the end of the stored list.
                collect.remove(book);
                collect.add(book);
                putCollectionList(collect, key);
                return;
            }
        }
    }

    /**
     * 设置最近阅读时间
     */
    public void setRecentReadingTime(String bId, String key) {
        List<RecommendBook> collect = getCollectionList(key);
        if (collect == null) {
            return;
        }
        for (RecommendBook book : collect) {
            if (TextUtils.equals(book.getId(), bId)) {
                // The timestamp includes milliseconds, so two calls within the same second still
                // produce different strings.
                book.setRecentReadingTime(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss.SSS"));

                collect.remove(book);
                collect.add(book);
                putCollectionList(collect, key);
                return;
            }
        }
    }

    /**
     * 清空书架数据
     */
    public void clear() {
        try {
            File file = new File(Constant.PATH_COLLECT);
            // Deletes the whole collection directory, which removes the lists for every key under
            // it but not the push lists; failures are only printed.
            FileUtils.deleteFileOrDirectory(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Raw Comparator: passing anything other than RecommendBook throws ClassCastException.
     */
    public static class LatelyUpdateTimeComparator implements Comparator {

        public LatelyUpdateTimeComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            RecommendBook book1 = (RecommendBook) o1;
            RecommendBook book2 = (RecommendBook) o2;
            // Higher orderTop sorts first: with o1 at 2 and o2 at 1 the result is 1 - 2 = -1, so
            // o1 comes first. On a tie, lastUpdate strings are compared in reverse, putting the
            // greater string first; lastUpdate must then be non-null.
            int order = book2.getOrderTop() - book1.getOrderTop();
            return order == 0 ?
                    book2.getLastUpdate().compareTo(book1.getLastUpdate()) : order;
        }

    }
}
