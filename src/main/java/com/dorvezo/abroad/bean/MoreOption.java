/*
 * Describes one row of the reading-settings list: a group heading, a name, an icon id, a kind, a
 * state, a value, and the font file name, expected size and download URL. type should hold one of
 * the three MORE_OPTION_ kind constants and state one of the five MORE_OPTION_STATE_ constants.
 * The setters accept any int, so callers must pass only those constants. For example, a font row
 * might move its state from 2 to 3 to 4 as its file arrives.
 */
package com.dorvezo.abroad.bean;

/**
 * 阅读设置“更多”页中的一项：翻页方式、字体或主题。typeTitle 是分组标题，state 是使用/下载状态。
 */
public class MoreOption {

    /**
     * These are the values for type; each row stores exactly one of them.
     */
    public static final int MORE_OPTION_PAGE = 0;//翻页方式
    public static final int MORE_OPTION_FONT = 1;//字体
    public static final int MORE_OPTION_THEME = 2;//主题

    /**
     * These are the values for state, 0 to 4. The first two describe whether the option is in use
     * and the last three describe download progress, so one int carries both kinds of status.
     */
    public static final int MORE_OPTION_STATE_UN_USE = 0;//未使用
    public static final int MORE_OPTION_STATE_USED = 1;//使用中
    public static final int MORE_OPTION_STATE_UN_DOWNLOAD = 2;//未下载
    public static final int MORE_OPTION_STATE_DOWNLOADING = 3;//下载中
    public static final int MORE_OPTION_STATE_DOWNLOADED = 4;//已下载

    private String typeTitle;
    private String name;
    private int iconId;
    private int type;
    private int state;
    /**
     * 主题项为主题序号 0 到 7，其余项为 -1。
     */
    private int value;
    private String fontName;
    /**
     * 字体文件的字节数；本地文件不小于它时才算下载完整。
     */
    private long fontSize;
    private String url;

    /**
     * Takes nine positional values. typeTitle, name and fontName are all String, while iconId,
     * type, state and value are all int, so a swapped argument compiles without error. Rows that
     * are not fonts still have to pass something for fontName, fontSize and url.
     */
    public MoreOption(String typeTitle, String name, int iconId, int type, int state, int value,
                      String fontName, long fontSize, String url) {
        this.typeTitle = typeTitle;
        this.name = name;
        this.iconId = iconId;
        this.type = type;
        this.state = state;
        this.value = value;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.url = url;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public long getFontSize() {
        return fontSize;
    }

    public void setFontSize(long fontSize) {
        this.fontSize = fontSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
