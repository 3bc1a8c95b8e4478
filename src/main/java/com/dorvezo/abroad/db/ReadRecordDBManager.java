/*
 * Keeps the reading history as rows of table_read_record, using the same 23-column layout and
 * position-based RecommendBook mapping as the bookshelf store. Writes bind values in column order
 * with booleans stored as 1 or 0, and reads treat only 1 as true. There are two list reads:
 * queryAllData returns up to 30 rows with pinned entries first, and queryAllDataByTime returns the
 * two most recently read. Each getInstance call creates a new manager that opens the writable
 * database through SQLiteDbHelper, and update replaces a row by a delete followed by an insert.
 */
package com.dorvezo.abroad.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.dorvezo.abroad.bean.RecommendBook;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读记录
 */
public class ReadRecordDBManager {

    /**
     * This field is static and every constructor call reassigns it.
     */
    private static SQLiteDbHelper sqLiteDbHelper;
    /**
     * getInstance writes this field on every call, and nothing reads it back.
     */
    private static ReadRecordDBManager instance;
    private SQLiteDatabase sqLiteDatabase;

    public ReadRecordDBManager(Context context) {
        sqLiteDbHelper = SQLiteDbHelper.getInstance(context);
        sqLiteDatabase = sqLiteDbHelper.getWritableDatabase();
    }

    /**
     * Creates a fresh manager each time instead of reusing instance, so every call asks the helper
     * for a writable database again.
     */
    public synchronized static ReadRecordDBManager getInstance() {
        instance = new ReadRecordDBManager(AppUtils.getAppContext());
        return instance;
    }

    /**
     * All inserts share one transaction. An exception skips setTransactionSuccessful, so
     * endTransaction rolls back the whole batch and the exception reaches the caller.
     */
    public void saveInfos(List<RecommendBook> list) {
        try {
            sqLiteDatabase.beginTransaction();
            for (RecommendBook info : list) {
                // The value order must match the table's columns, because every reader maps the
                // fields back by index 0 to 22.
                sqLiteDatabase.execSQL("INSERT INTO table_read_record VALUES(?,?,?,?,?," +
                                "?,?,?,?,?," +
                                "?,?,?,?,?," +
                                "?,?,?,?,?," +
                                "?,?,?)",
                        new Object[]{
                                info.getId(), info.isVip() ? 1 : 0, info.getTclass(),
                                info.getCover(), info.getAuthor(), info.getBooktitle(),
                                info.getBooklength(), info.getState(), info.getCid(),
                                info.isMark() ? 1 : 0, info.getLastUpdateTitle(),
                                info.getLastUpdate(), info.getLastUpdateId(), info.getRecentReadingTime(),
                                info.getTouchTime(), info.getIsRecommend(), info.getTotalChapter(),
                                info.getCurrentChapter(), info.getBatch(), info.isTop() ? 1 : 0,
                                info.getOrderTop(), info.isFree() ? 1 : 0, info.getFreeDays()
                        });
            }
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            // endTransaction runs only while a transaction is actually open.
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Inserts a single entry in its own transaction, with the same rollback on failure as
     * saveInfos.
     */
    public void saveInfo(RecommendBook info) {
        try {
            sqLiteDatabase.beginTransaction();

            sqLiteDatabase.execSQL("INSERT INTO table_read_record VALUES(?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?)",
                    new Object[]{
                            info.getId(), info.isVip() ? 1 : 0, info.getTclass(),
                            info.getCover(), info.getAuthor(), info.getBooktitle(),
                            info.getBooklength(), info.getState(), info.getCid(),
                            info.isMark() ? 1 : 0, info.getLastUpdateTitle(),
                            info.getLastUpdate(), info.getLastUpdateId(), info.getRecentReadingTime(),
                            info.getTouchTime(), info.getIsRecommend(), info.getTotalChapter(),
                            info.getCurrentChapter(), info.getBatch(), info.isTop() ? 1 : 0,
                            info.getOrderTop(), info.isFree() ? 1 : 0, info.getFreeDays()
                    });

            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Maps at most 30 rows, pinned entries first and then the most recent. Exceptions are printed,
     * and whatever rows were already read are returned.
     */
    public List<RecommendBook> queryAllData() {

        List<RecommendBook> mListBookCase = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Reads through queryBookCaseCursor, which selects from table_read_record with the
            // 30-row limit.
            cursor = queryBookCaseCursor();

            while (cursor.moveToNext()) {
                RecommendBook bean = new RecommendBook();
                bean.setId(cursor.getString(0));
                // For the boolean fields, only a stored 1 reads as true.
                bean.setVip(cursor.getInt(1) == 1);
                bean.setTclass(cursor.getString(2));
                bean.setCover(cursor.getString(3));
                bean.setAuthor(cursor.getString(4));
                bean.setBooktitle(cursor.getString(5));
                bean.setBooklength(cursor.getString(6));
                bean.setState(cursor.getString(7));
                bean.setCid(cursor.getString(8));
                bean.setMark(cursor.getInt(9) == 1);
                bean.setLastUpdateTitle(cursor.getString(10));
                bean.setLastUpdate(cursor.getString(11));
                bean.setLastUpdateId(cursor.getString(12));
                bean.setRecentReadingTime(cursor.getString(13));
                bean.setTouchTime(cursor.getString(14));
                bean.setIsRecommend(cursor.getString(15));
                bean.setTotalChapter(cursor.getString(16));
                bean.setCurrentChapter(cursor.getString(17));
                bean.setBatch(cursor.getString(18));
                bean.setTop(cursor.getInt(19) == 1);
                bean.setOrderTop(cursor.getInt(20));
                bean.setFree(cursor.getInt(21) == 1);
                bean.setFreeDays(cursor.getInt(22));
                mListBookCase.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mListBookCase;
    }

    /**
     * Returns at most two rows ordered only by recentReadingTime, so a pinned entry does not move
     * ahead here as it does in queryAllData; an error gives a partial or empty list.
     */
    public List<RecommendBook> queryAllDataByTime() {

        List<RecommendBook> mListBookCase = new ArrayList<>();

        Cursor cursor = null;
        try {
            // 查询最近阅读的两本书
            String sql = "SELECT * FROM table_read_record ORDER BY recentReadingTime DESC limit 2";
            // A null argument array is used because the query has no placeholders.
            cursor = sqLiteDatabase.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                RecommendBook bean = new RecommendBook();
                bean.setId(cursor.getString(0));
                bean.setVip(cursor.getInt(1) == 1);
                bean.setTclass(cursor.getString(2));
                bean.setCover(cursor.getString(3));
                bean.setAuthor(cursor.getString(4));
                bean.setBooktitle(cursor.getString(5));
                bean.setBooklength(cursor.getString(6));
                bean.setState(cursor.getString(7));
                bean.setCid(cursor.getString(8));
                bean.setMark(cursor.getInt(9) == 1);
                bean.setLastUpdateTitle(cursor.getString(10));
                bean.setLastUpdate(cursor.getString(11));
                bean.setLastUpdateId(cursor.getString(12));
                bean.setRecentReadingTime(cursor.getString(13));
                bean.setTouchTime(cursor.getString(14));
                bean.setIsRecommend(cursor.getString(15));
                bean.setTotalChapter(cursor.getString(16));
                bean.setCurrentChapter(cursor.getString(17));
                bean.setBatch(cursor.getString(18));
                bean.setTop(cursor.getInt(19) == 1);
                bean.setOrderTop(cursor.getInt(20));
                bean.setFree(cursor.getInt(21) == 1);
                bean.setFreeDays(cursor.getInt(22));
                mListBookCase.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mListBookCase;
    }

    /**
     * 查询阅读记录
     */
    private Cursor queryBookCaseCursor() {
        // The limit of 30 only caps the returned list; older rows stay in the table and are not
        // deleted here.
        return sqLiteDatabase.rawQuery("SELECT * FROM table_read_record ORDER BY isTop DESC,recentReadingTime DESC limit 30", null);
    }

    /**
     * Returns a row whose id matches, or null if no row does.
     */
    public RecommendBook isExist(String id) {
        // 空 id 不会匹配任何记录
        if (id == null) {
            return null;
        }
        String sql = "SELECT * FROM table_read_record WHERE id=?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{id});
        RecommendBook info = null;
        // When no row matches, moveToNext returns false and info stays null.
        if (cursor != null && cursor.moveToNext()) {
            info = new RecommendBook();
            info.setId(cursor.getString(0));
            info.setVip(cursor.getInt(1) == 1);
            info.setTclass(cursor.getString(2));
            info.setCover(cursor.getString(3));
            info.setAuthor(cursor.getString(4));
            info.setBooktitle(cursor.getString(5));
            info.setBooklength(cursor.getString(6));
            info.setState(cursor.getString(7));
            info.setCid(cursor.getString(8));
            info.setMark(cursor.getInt(9) == 1);
            info.setLastUpdateTitle(cursor.getString(10));
            info.setLastUpdate(cursor.getString(11));
            info.setLastUpdateId(cursor.getString(12));
            info.setRecentReadingTime(cursor.getString(13));
            info.setTouchTime(cursor.getString(14));
            info.setIsRecommend(cursor.getString(15));
            info.setTotalChapter(cursor.getString(16));
            info.setCurrentChapter(cursor.getString(17));
            info.setBatch(cursor.getString(18));
            info.setTop(cursor.getInt(19) == 1);
            info.setOrderTop(cursor.getInt(20));
            info.setFree(cursor.getInt(21) == 1);
            info.setFreeDays(cursor.getInt(22));
        }
        // The cursor is closed here on both the match and the no-match path.
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }

    /**
     * Replaces all stored fields by deleting and then inserting, in separate transactions, so if
     * the insert throws, the old row has already been removed. A null info throws before any
     * change.
     */
    public void update(RecommendBook info) {
        // 1：删除之前的书籍信息
        delete(info.getId());

        // 2：重新保存最新的书籍信息
        saveInfo(info);
    }

    /**
     * Deletes the matching rows; a missing id changes nothing, and SQL errors are not caught.
     */
    public void delete(String id) {
        String sql = "DELETE FROM table_read_record WHERE id=?";
        sqLiteDatabase.execSQL(sql, new Object[]{id});
    }

    /**
     * Clears the entire reading history.
     */
    public void deleteAll() {
        sqLiteDatabase.execSQL("DELETE FROM table_read_record");
    }

}
