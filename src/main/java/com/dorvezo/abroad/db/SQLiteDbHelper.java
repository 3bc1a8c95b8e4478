/*
 * Creates and opens a local SQLite database holding two tables, table_book_case and
 * table_read_record, which have the same 23 columns in the same order. The tables are built by
 * running the two CREATE strings below, book case first. getInstance hands out one shared helper
 * per process, built lazily with double-checked locking on the class lock. The numbers at the end
 * of each column comment are column positions, from 0 for id to 21 for isFree, with freeDays at
 * 22.
 */
package com.dorvezo.abroad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDbHelper extends SQLiteOpenFixedHelper {

    /**
     * Volatile so a thread that reads a non-null value through the unlocked first check also sees
     * the fully constructed helper.
     */
    private static volatile SQLiteDbHelper sqLiteDbHelper = null;

    /**
     * File name and schema version, both passed unchanged to the superclass constructor.
     */
    static final String DB_NAME = "lc_yk.db";
    static final int DB_VERSION = 1;

    /*
     * 注意：请客户端使用getInstance方法来实例化，避免重复创建对象
     */
    public SQLiteDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Only the context given on the first successful call is used to build the helper. Contexts
     * passed on later calls are ignored.
     */
    public static SQLiteDbHelper getInstance(Context context) {
        if (sqLiteDbHelper == null) {
            synchronized (SQLiteDbHelper.class) {
                // The second check, made under the lock, stops two threads that both passed the
                // first check from each building a helper.
                if (sqLiteDbHelper == null) {
                    sqLiteDbHelper = new SQLiteDbHelper(context);
                }
            }
        }
        return sqLiteDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements run on the same db handle. If the first fails with an exception, the
        // second is not reached.
        db.execSQL(createBookCaseTable());
        db.execSQL(createReadRecordTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Counts such as booklength, totalChapter and currentChapter are declared varchar, so they
     * sort and compare as text. id has no primary key or unique constraint, so the table itself
     * allows several rows with the same id.
     */
    private String createBookCaseTable() {
        String sql = "create table table_book_case(" +
                "id varchar(16)," + //书籍id:0
                "isVip integer default 0," +//是否为vip书籍:1
                "tclass varchar(8)," + //书籍类型书籍:2
                "cover varchar(32)," + //书籍图片:3
                "author varchar(8)," + //书籍的作者:4
                "booktitle varchar(32)," + //书籍标题:5
                "booklength varchar(8)," + //书籍的字数:6
                "status varchar(1) default '0'," + //0-连载中，1-已完结:7
                "cid varchar(16) default '0'," + //当前阅读到的chapterId:8
                "isMark integer default 0," + //是否在追读 默认为0为不追：9
                "lastUpdateTitle varchar(32)," + //最新章节的标题:10
                "lastUpdate varchar(32)," + //最新更新的时间:11
                "lastUpdateId varchar(16)," + //最新章节id:12
                "recentReadingTime varchar(16)," + //最近阅读到的位置，chapter-index文件:13
                "touchTime varchar(16)," + //书架上的时间:14
                "isRecommend varchar(1) default '0'," + //是否推荐:15
                "totalChapter varchar(8)," + //总章节数:16
                "currentChapter varchar(8)," + //当前章节数:17
                "batch varchar(32)," + //批次id:18
                "isTop integer default 0," +//是否置顶，0-是普通，1-是置顶:19
                "orderTop integer," +//置顶书籍的顺序，值越大越靠前:20
                "isFree integer default 0," //是否免费:21
                + "freeDays integer)";
        return sql;
    }

    /**
     * The columns, order and defaults match table_book_case exactly, so a cursor position such as
     * 8 for cid means the same column in both tables.
     */
    private String createReadRecordTable() {
        String sql = "create table table_read_record(" +
                "id varchar(16)," + //书籍id:0
                "isVip integer default 0," +//是否为vip书籍:1
                "tclass varchar(8)," + //书籍类型书籍:2
                "cover varchar(32)," + //书籍图片:3
                "author varchar(8)," + //书籍的作者:4
                "booktitle varchar(32)," + //书籍标题:5
                "booklength varchar(8)," + //书籍的字数:6
                "status varchar(1) default '0'," + //0-连载中，1-已完结:7
                "cid varchar(16) default '0'," + //当前阅读到的chapterId:8
                "isMark integer default 0," + //是否在追读 默认为0为不追：9
                "lastUpdateTitle varchar(32)," + //最新章节的标题:10
                "lastUpdate varchar(32)," + //最新更新的时间:11
                "lastUpdateId varchar(16)," + //最新章节id:12
                "recentReadingTime varchar(16)," + //最近阅读到的位置，chapter-index文件:13
                "touchTime varchar(16)," + //书架上的时间:14
                "isRecommend varchar(1) default '0'," + //是否推荐:15
                "totalChapter varchar(8)," + //总章节数:16
                "currentChapter varchar(8)," + //当前章节数:17
                "batch varchar(32)," + //批次id:18
                "isTop integer default 0," +//是否置顶，0-是普通，1-是置顶:19
                "orderTop integer," +//置顶书籍的顺序，值越大越靠前:20
                "isFree integer default 0," //是否免费:21
                + "freeDays integer)";
        return sql;
    }
}
