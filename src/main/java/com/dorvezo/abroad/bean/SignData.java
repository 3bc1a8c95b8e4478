/*
 * Holds one sign-in cycle: its id and length in days, the consecutive sign-in count, the make-up
 * card count, the per-day SignInfo list, a tip string and an incentive video record. Everything is
 * reached through getters and setters.
 */
package com.dorvezo.abroad.bean;

import java.util.ArrayList;

public class SignData {
    //周期id
    private int cycle_id;
    //周期天数
    private int cycle_days;
    //连续签到天数
    private int day_count;
    //补签卡数量
    private int repunch_day_count;

    /**
     * Declared as ArrayList rather than List, so the setter accepts only that implementation.
     */
    private ArrayList<SignInfo> punch_card_list;

    private String signTip;
    /**
     * Typed by the inner class VideoInfo. That class is non-static, so creating one needs an
     * enclosing SignData, and each VideoInfo keeps a reference to it.
     */
    private VideoInfo incentiveVideo;

    public int getCycle_id() {
        return cycle_id;
    }

    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }

    public int getDay_count() {
        return day_count;
    }

    public void setDay_count(int day_count) {
        this.day_count = day_count;
    }

    public int getRepunch_day_count() {
        return repunch_day_count;
    }

    public void setRepunch_day_count(int repunch_day_count) {
        this.repunch_day_count = repunch_day_count;
    }

    public ArrayList<SignInfo> getPunch_card_list() {
        return punch_card_list;
    }

    public void setPunch_card_list(ArrayList<SignInfo> punch_card_list) {
        this.punch_card_list = punch_card_list;
    }

    public String getSignTip() {
        return signTip;
    }

    public void setSignTip(String signTip) {
        this.signTip = signTip;
    }

    public int getCycle_days() {
        return cycle_days;
    }

    public void setCycle_days(int cycle_days) {
        this.cycle_days = cycle_days;
    }

    /*
     *@Desc 奖励短视频的激励
     */
    public class VideoInfo {
        //是否激活
        private boolean ActivedToday;
        //下发的金币
        private int coins;

        public boolean isActivedToday() {
            return ActivedToday;
        }

        public void setActivedToday(boolean activedToday) {
            ActivedToday = activedToday;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }

    public VideoInfo getIncentiveVideo() {
        return incentiveVideo;
    }

    public void setIncentiveVideo(VideoInfo incentiveVideo) {
        this.incentiveVideo = incentiveVideo;
    }
}
