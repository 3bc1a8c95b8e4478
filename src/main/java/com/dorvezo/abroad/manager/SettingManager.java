package com.dorvezo.abroad.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.bean.support.BookMark;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读设置：每本书的阅读进度与书签，以及主题、字号、亮度、夜间模式、简繁体等阅读器设置，
 * 都存放在 ReadSharedPreferencesUtil 中。
 */
public class SettingManager {

    private static volatile SettingManager manager;

    /**
     * Bookmarks of the book last passed to getBookMarks. PageFactory stores this list under
     * bookId + "-marks" when the reader closes, and BookMarkFragment may drop it; it is then read
     * back on the next use.
     */
    public static List<BookMark> bookMarks;

    private static String markBookId;

    private final Gson gson = new Gson();

    public static SettingManager getInstance() {
        if (manager == null) {
            synchronized (SettingManager.class) {
                if (manager == null) {
                    manager = new SettingManager();
                }
            }
        }
        return manager;
    }

    private ReadSharedPreferencesUtil prefs() {
        return ReadSharedPreferencesUtil.getInstance();
    }

    /**
     * 当前阅读的章节 id，0 表示没有记录。
     */
    public int getChapter(String bookId) {
        return prefs().getInt(bookId + "-chapter", 0);
    }

    public void setChapter(String bookId, int chapter) {
        prefs().putInt(bookId + "-chapter", chapter);
    }

    /**
     * 保存阅读进度：章节与当前页在章节正文中的起止位置。章节也成为当前阅读的章节。
     * The positions count characters of the original text; traditional display (isCn false) is
     * converted only when drawn, so the same positions hold for both.
     */
    public void saveReadProgress(String bookId, int chapter, int startPos, int endPos, boolean isCn) {
        setChapter(bookId, chapter);
        prefs().putInt(bookId + "-progressChapter", chapter);
        prefs().putInt(bookId + "-startPos", startPos);
        prefs().putInt(bookId + "-endPos", endPos);
    }

    /**
     * [chapter, startPos, endPos]; chapter 0 when no progress is saved.
     */
    public int[] getReadProgress(String bookId) {
        return new int[]{prefs().getInt(bookId + "-progressChapter", 0),
                prefs().getInt(bookId + "-startPos", 0),
                prefs().getInt(bookId + "-endPos", 0)};
    }

    /**
     * Drops the saved page position when it belongs to another chapter than the current one, so
     * a chapter chosen elsewhere (catalog, detail, push) opens at its start.
     */
    public void removeReadProgress2(String bookId) {
        if (prefs().getInt(bookId + "-progressChapter", 0) != getChapter(bookId)) {
            prefs().putInt(bookId + "-progressChapter", 0);
            prefs().putInt(bookId + "-startPos", 0);
            prefs().putInt(bookId + "-endPos", 0);
        }
    }

    /**
     * 删除一本书的阅读记录：当前章节、进度与书签。
     */
    public void removeReadProgress(String bookId) {
        prefs().putInt(bookId + "-chapter", 0);
        prefs().putInt(bookId + "-progressChapter", 0);
        prefs().putInt(bookId + "-startPos", 0);
        prefs().putInt(bookId + "-endPos", 0);
        prefs().putObject(bookId + "-marks", null);
        if (TextUtils.equals(bookId, markBookId)) {
            bookMarks = null;
        }
    }

    /**
     * Loads the bookmarks of bookId as the current list and returns a copy of it.
     */
    public List<BookMark> getBookMarks(String bookId) {
        if (bookMarks == null || !TextUtils.equals(bookId, markBookId)) {
            markBookId = bookId;
            bookMarks = readBookMarks(bookId);
        }
        return new ArrayList<>(bookMarks);
    }

    /**
     * Adds a bookmark to the current book; false when the page already has one.
     */
    public boolean addBookMark(BookMark bookMark) {
        List<BookMark> list = currentMarks();
        if (list == null || indexOf(list, bookMark.getChapter(), bookMark.getStartPos()) >= 0) {
            return false;
        }
        list.add(bookMark);
        prefs().putObject(markBookId + "-marks", list);
        return true;
    }

    public void removeBookMark(BookMark bookMark) {
        List<BookMark> list = currentMarks();
        if (list == null || bookMark == null) {
            return;
        }
        int index = indexOf(list, bookMark.getChapter(), bookMark.getStartPos());
        if (index >= 0) {
            list.remove(index);
            prefs().putObject(markBookId + "-marks", list);
        }
    }

    /**
     * Whether the page [chapter, startPos, endPos] of the current book carries a bookmark.
     */
    public boolean isMark(int[] readPos) {
        List<BookMark> list = currentMarks();
        return list != null && readPos != null && indexOf(list, readPos[0], readPos[1]) >= 0;
    }

    private List<BookMark> currentMarks() {
        if (bookMarks == null && markBookId != null) {
            bookMarks = readBookMarks(markBookId);
        }
        return bookMarks;
    }

    private List<BookMark> readBookMarks(String bookId) {
        String json = prefs().getString(bookId + "-marks", null);
        List<BookMark> list = null;
        if (json != null) {
            try {
                list = gson.fromJson(json, new TypeToken<List<BookMark>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<BookMark>() : list;
    }

    private static int indexOf(List<BookMark> list, int chapter, int startPos) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChapter() == chapter && list.get(i).getStartPos() == startPos) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 阅读主题 0~7；夜间模式时为 ThemeManager.NIGHT。
     */
    public int getReadTheme() {
        if (getNight()) {
            return ThemeManager.NIGHT;
        }
        return prefs().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        prefs().putInt("readTheme", theme);
    }

    public boolean getNight() {
        return prefs().getBoolean("isNight", false);
    }

    public void setNight(boolean isNight) {
        prefs().putBoolean("isNight", isNight);
    }

    /**
     * 正文字号（px），默认 18dp。
     */
    public int getReadFontSize() {
        return prefs().getInt("readFontSize", ScreenUtils.dpToPxInt(18));
    }

    public void saveFontSize(int fontSize) {
        prefs().putInt("readFontSize", fontSize);
    }

    /**
     * 阅读亮度，占系统亮度的百分比 0~100，默认 100。
     */
    public int getReadBrightness() {
        return prefs().getInt("readBrightness", 100);
    }

    public void saveReadBrightness(int percent) {
        prefs().putInt("readBrightness", percent);
    }

    /**
     * 自定义字体文件路径，空串为默认字体。
     */
    public String getFont() {
        return prefs().getString("font", "");
    }

    /**
     * true 为简体，false 为繁体显示。
     */
    public boolean getIsCn() {
        return prefs().getBoolean("isCn", true);
    }

    public void setIsCn(boolean isCn) {
        prefs().putBoolean("isCn", isCn);
    }

    /**
     * 是否还要显示阅读引导，默认显示。
     */
    public boolean getReaderGuide() {
        return prefs().getBoolean("readerGuide", true);
    }

    public void setReaderGuide(boolean show) {
        prefs().putBoolean("readerGuide", show);
    }
}
