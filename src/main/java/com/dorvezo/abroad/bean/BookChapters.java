/*
 * Serializable volume record that holds a list of Chapters, with lookups by id or title and
 * in-place updates of each chapter's price and vip flag. setBookChapters copies another instance's
 * metadata and adopts its chapter list. It then reapplies every old chapter's price and vip flag
 * to the new chapter with the same id, using the per-id setChaptersVipMoney to find the match.
 */
package com.dorvezo.abroad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookChapters implements Serializable {
    private int id;
    private String volumeTitle;
    private int volumeOrder;
    private int volumeLenght;
    /**
     * This class never creates the list, so it stays null until set or deserialized.
     * getChapters(int) and getChaptersWithTitle call size() on it unguarded, while both
     * setChaptersVipMoney overloads do nothing on a null list.
     */
    private List<Chapters> chapters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public int getVolumeOrder() {
        return volumeOrder;
    }

    public void setVolumeOrder(int volumeOrder) {
        this.volumeOrder = volumeOrder;
    }

    public int getVolumeLenght() {
        return volumeLenght;
    }

    public void setVolumeLenght(int volumeLenght) {
        this.volumeLenght = volumeLenght;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    /**
     * Linear scan that returns the first non-null chapter whose id matches, or null when none
     * does; later chapters with the same id are never reached.
     */
    public Chapters getChapters(int id) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) != null && chapters.get(i).getId() == id) {
                return chapters.get(i);
            }
        }
        return null;
    }

    /**
     * The same scan, matching with equals on each chapter's title; it returns the first hit or
     * null.
     */
    public Chapters getChaptersWithTitle(String title) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) != null && chapters.get(i).getTitle().equals(title)) {
                return chapters.get(i);
            }
        }
        return null;
    }

    /**
     * Updates only the first non-null chapter with the given id, then returns; when no id matches,
     * nothing changes. Any exception inside is caught and dropped, so the caller gets no signal of
     * a failed update.
     */
    public void setChaptersVipMoney(int id, int vipMoney, boolean isVIP) {
        try {
            if (chapters != null) {
                for (int i = 0; i < chapters.size(); i++) {
                    if (i < chapters.size()) {
                        if (chapters.get(i) != null && chapters.get(i).getId() == id) {
                            chapters.get(i).setVip(isVIP);
                            chapters.get(i).setChapterMoney(vipMoney);
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets one price on every non-null chapter and leaves each vip flag untouched; for example,
     * vipMoney 5 over three chapters gives all three a price of 5.
     */
    public void setChaptersVipMoney(int vipMoney) {
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i) != null) {
                    chapters.get(i).setChapterMoney(vipMoney);
                }
            }
        }
    }

    /**
     * This instance's chapters must be non-null, because they are copied first. Afterwards this
     * volume holds the very list object of bookChapters, not a copy.
     */
    public void setBookChapters(BookChapters bookChapters) {
        this.setId(bookChapters.getId());
        this.setVolumeLenght(bookChapters.getVolumeLenght());
        this.setVolumeOrder(bookChapters.getVolumeOrder());
        this.setVolumeTitle(bookChapters.getVolumeTitle());
        // Snapshot of the old chapter objects, taken before clear() so that their ids, prices and
        // vip flags survive it.
        List<Chapters> chaptersList = new ArrayList<>();
        chaptersList.addAll(this.chapters);
        // Empties the old list object itself, so any other holder of that list sees it emptied
        // too.
        this.chapters.clear();
        this.chapters = bookChapters.getChapters();
        // carry the old vip flags and prices over to the new chapter list
        for (int i = 0; i < chaptersList.size(); i++) {
            Chapters chapters = chaptersList.get(i);
            if (chapters != null) {
                // For example, an old chapter with id 12, price 30 and vip true gives the new
                // chapter with id 12 price 30 and vip true; old ids missing from the new list
                // change nothing. The new Chapters objects are also reachable from bookChapters,
                // so it sees these changes.
                this.setChaptersVipMoney(chapters.getId(), chapters.getChapterMoney(),
                        chapters.isVip());
            }
        }
    }
}
