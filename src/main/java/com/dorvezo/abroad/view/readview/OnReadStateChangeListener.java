package com.dorvezo.abroad.view.readview;

/**
 * Callbacks from the reading view and its PageFactory. chapterIndex and index are positions in the
 * chapter list, not chapter ids; getChapterId maps one to the other.
 */
public interface OnReadStateChangeListener {
    /**
     * pageIndex changed event
     *
     * @param chapterIndex chapter position
     * @param pageIndex    pageIndex position
     */
    void onPageChanged(int chapterIndex, int pageIndex);

    /**
     * loads chapter fail event
     *
     * @param chapterIndex chapter position
     */
    void onLoadChapterFailure(int chapterIndex);

    /**
     * chapter changed event
     *
     * @param chapterIndex chapter position
     */
    void onChapterChanged(int chapterIndex);

    /**
     * 点击页面弹出菜单事件
     */
    void onCenterClick();

    /**
     * 加载前一章
     *
     * @param index      章节索引
     * @param isDownload 是否下载
     */
    void loadPreChapter(int index, boolean isDownload);

    /**
     * 加载后一章
     *
     * @param index      章节索引
     * @param isDownload 是否下载
     */
    void loadNextChapter(int index, boolean isDownload);

    /**
     * 加载当前章
     *
     * @param index 章节索引
     */
    void loadCurrentChapter(int index);

    /**
     * 阅读器播放完成事件
     */
    void onReaderFinish();

    void onFlip();

    /**
     * click text link event
     */
    void onTextLinkClick();
}
