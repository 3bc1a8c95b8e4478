/*
 * Holds a user's profile and account state as a Serializable bean, with two inner classes for
 * balance figures (UserMoney) and order status (OrderInfo). Values are only stored and returned;
 * no method validates, converts or derives anything. Several properties exist twice in different
 * forms, such as Paying as a String beside isPaying as a boolean, or isBindMob beside hasBindMob,
 * and each of these is set independently.
 */
package com.dorvezo.abroad.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Exposed through getUid and setUid rather than getId, so code looking for an id accessor will
     * not find one.
     */
    private String id;
    /**
     * Holds an instance of the inner class UserMoney, which can only be created with an enclosing
     * UserInfo, e.g. userInfo.new UserMoney().
     */
    private UserMoney data;
    private String integration;
    private String account;
    private String lastLoginTime;
    /**
     * String form of the paying state, read by getPaying and written by setPaying(String); it does
     * not change when the boolean isPaying changes.
     */
    private String Paying;
    private String mob;
    private String uservip;
    private String qqid;
    private String sinaid;
    private String baiduid;
    private String wechatid;
    private String avatar;
    private String nickName;
    private String grouptitle;
    private UserNewRedBean cashPackets;
    /**
     * Boolean paying flag behind isPaying() and setPaying(boolean); setPaying is overloaded, so
     * the argument type decides which field changes, e.g. setPaying(true) leaves the String Paying
     * untouched.
     */
    private boolean isPaying;
    private String Preference;
    /**
     * Separate from hasBindMob, and CgBindMobTip is a third related value; setting one of them
     * leaves the others as they were.
     */
    private boolean isBindMob;
    private OrderInfo orderInfo;

    /**
     * The three Cg...Tip strings are plain values beside the hasCgAvatar, hasCgNkName and
     * hasBindMob flags; nothing here links a tip to its flag.
     */
    private String CgAvatarTip;
    private String CgNkNameTip;
    private String CgBindMobTip;
    /**
     * Stored as a boolean, so only two values are possible, and it is false until set.
     */
    private boolean gender;
    private boolean hasPraise;
    private boolean hasCgAvatar;
    private boolean hasCgNkName;
    private boolean hasBindMob;
    /**
     * The qq, sina, baidu and wechat flags sit beside the qqid, sinaid, baiduid and wechatid
     * strings; none of them is computed from another.
     */
    private boolean qq;
    private boolean sina;
    private boolean baidu;
    private boolean wechat;

    public UserNewRedBean getCashPackets() {
        return cashPackets;
    }

    public void setCashPackets(UserNewRedBean cashPackets) {
        this.cashPackets = cashPackets;
    }

    /**
     * Returns the boolean field, while getPaying returns the String field.
     */
    public boolean isPaying() {
        return isPaying;
    }

    public void setPaying(boolean paying) {
        isPaying = paying;
    }

    public String getPreference() {
        return Preference;
    }

    public void setPreference(String preference) {
        Preference = preference;
    }

    public boolean isBindMob() {
        return isBindMob;
    }

    public void setBindMob(boolean bindMob) {
        isBindMob = bindMob;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getCgAvatarTip() {
        return CgAvatarTip;
    }

    public void setCgAvatarTip(String cgAvatarTip) {
        CgAvatarTip = cgAvatarTip;
    }

    public String getCgNkNameTip() {
        return CgNkNameTip;
    }

    public void setCgNkNameTip(String cgNkNameTip) {
        CgNkNameTip = cgNkNameTip;
    }

    public String getCgBindMobTip() {
        return CgBindMobTip;
    }

    public void setCgBindMobTip(String cgBindMobTip) {
        CgBindMobTip = cgBindMobTip;
    }

    /**
     * Non-static inner class, so each OrderInfo keeps a reference to its UserInfo, and serializing
     * an OrderInfo also writes that outer object.
     */
    public class OrderInfo implements Serializable {
        private String desc;
        private String orderType;
        /**
         * Kept apart from expiredTime; whether that time has passed is not checked here, so the
         * flag is only as current as its last setter call.
         */
        private boolean hasExpired;
        private String expiredTime;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public boolean isHasExpired() {
            return hasExpired;
        }

        public void setHasExpired(boolean hasExpired) {
            this.hasExpired = hasExpired;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }
    }

    /**
     * Non-static inner class like OrderInfo, so it also carries its UserInfo when serialized. Its
     * figures arrive as mixed types: several are Strings, the coin counts are ints and cashAmount
     * is a float, so callers must parse the String ones before any arithmetic.
     */
    public class UserMoney implements Serializable {
        private String vipMoney;
        private String todayRecomm;
        private String ticketCount;
        private String extcredits2;
        private String recomms;
        private String gradeTicketCount;
        private int goldCoinAmount;
        private int todayGoldCoins;//今日可领金币数量
        /**
         * A float cannot hold every decimal amount exactly, e.g. 0.1 is stored as a close
         * approximation, so sums of amounts can drift by small fractions.
         */
        private float cashAmount;

        public String getVipMoney() {
            return vipMoney;
        }

        public void setVipMoney(String vipMoney) {
            this.vipMoney = vipMoney;
        }

        public String getTodayRecomm() {
            return todayRecomm;
        }

        public void setTodayRecomm(String todayRecomm) {
            this.todayRecomm = todayRecomm;
        }

        public String getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(String ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getExtcredits2() {
            return extcredits2;
        }

        public void setExtcredits2(String extcredits2) {
            this.extcredits2 = extcredits2;
        }

        public String getRecomms() {
            return recomms;
        }

        public void setRecomms(String recomms) {
            this.recomms = recomms;
        }

        public String getGradeTicketCount() {
            return gradeTicketCount;
        }

        public void setGradeTicketCount(String gradeTicketCount) {
            this.gradeTicketCount = gradeTicketCount;
        }

        public int getGoldCoinAmount() {
            return goldCoinAmount;
        }

        public void setGoldCoinAmount(int goldCoinAmount) {
            this.goldCoinAmount = goldCoinAmount;
        }

        public float getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(float cashAmount) {
            this.cashAmount = cashAmount;
        }

        public int getTodayGoldCoins() {
            return todayGoldCoins;
        }

        public void setTodayGoldCoins(int todayGoldCoins) {
            this.todayGoldCoins = todayGoldCoins;
        }
    }

    public UserMoney getData() {
        return data;
    }

    public void setData(UserMoney data) {
        this.data = data;
    }

    /**
     * Reads the field named id.
     */
    public String getUid() {
        return id;
    }

    public void setUid(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    /**
     * Returns the String Paying, not the boolean; see isPaying().
     */
    public String getPaying() {
        return Paying;
    }

    public void setPaying(String paying) {
        Paying = paying;
    }

    public String getUservip() {
        return uservip;
    }

    public void setUservip(String uservip) {
        this.uservip = uservip;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getQqid() {
        return qqid;
    }

    public void setQqid(String qqid) {
        this.qqid = qqid;
    }

    public String getSinaid() {
        return sinaid;
    }

    public void setSinaid(String sinaid) {
        this.sinaid = sinaid;
    }

    public String getBaiduid() {
        return baiduid;
    }

    public void setBaiduid(String baiduid) {
        this.baiduid = baiduid;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public boolean isHasCgAvatar() {
        return hasCgAvatar;
    }

    public void setHasCgAvatar(boolean hasCgAvatar) {
        this.hasCgAvatar = hasCgAvatar;
    }

    public boolean isHasCgNkName() {
        return hasCgNkName;
    }

    public void setHasCgNkName(boolean hasCgNkName) {
        this.hasCgNkName = hasCgNkName;
    }

    public boolean isHasBindMob() {
        return hasBindMob;
    }

    public void setHasBindMob(boolean hasBindMob) {
        this.hasBindMob = hasBindMob;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isSina() {
        return sina;
    }

    public void setSina(boolean sina) {
        this.sina = sina;
    }

    public boolean isBaidu() {
        return baidu;
    }

    public void setBaidu(boolean baidu) {
        this.baidu = baidu;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }
}
