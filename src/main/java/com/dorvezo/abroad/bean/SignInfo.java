/*
 * Describes one day in a sign-in list: its date, day count, whether it can be claimed, a status
 * code, a times counter and nested reward details. RewardsInfo pairs two CommonInfo records, and
 * each CommonInfo gives an amount and a SignDataInfo prize description. The three nested classes
 * are non-static, so each can only be created with an enclosing SignInfo.
 */
package com.dorvezo.abroad.bean;

public class SignInfo {
    //某个日期
    private String date;
    //该天已经签到天数
    private int days;
    //1：可领取；2，不可领取
    private int is_today;

    /**
     * Null until set, so callers reading rewards must check it before calling getCommon or
     * getAppend.
     */
    private RewardsInfo rewardsInfo;

    //签到状态：1,可签到2，已签到3，未补签4，已做补签（本地用来判断显示）
    private int status;
    private int times;//签到的天数（计算确认看视频进度的）

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Returns the raw code. 1 and 2 are the only values the field comment names, and an instance
     * never set holds 0.
     */
    public int getIs_today() {
        return is_today;
    }

    public void setIs_today(int is_today) {
        this.is_today = is_today;
    }

    public RewardsInfo getRewardsInfo() {
        return rewardsInfo;
    }

    public void setRewardsInfo(RewardsInfo rewardsInfo) {
        this.rewardsInfo = rewardsInfo;
    }

    /**
     * Returns the raw status code, 1 to 4 as listed on the field. An instance never set holds 0,
     * which matches none of them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Pairs two CommonInfo records. common and append share one type, so both carry an amount and
     * a prize description, and either may be null until set.
     */
    public class RewardsInfo {
        private CommonInfo common;
        private CommonInfo append;

        public CommonInfo getCommon() {
            return common;
        }

        public void setCommon(CommonInfo common) {
            this.common = common;
        }

        public CommonInfo getAppend() {
            return append;
        }

        public void setAppend(CommonInfo append) {
            this.append = append;
        }


    }

    /*
     *@Desc 每天奖励的数额及奖品信息
     */
    public class CommonInfo {
        //每天的奖额
        private int reward_amount;
        /**
         * Prize description that goes with reward_amount; it is null until set.
         */
        private SignDataInfo reward_info;

        public int getReward_amount() {
            return reward_amount;
        }

        public void setReward_amount(int reward_amount) {
            this.reward_amount = reward_amount;
        }

        public SignDataInfo getReward_info() {
            return reward_info;
        }

        public void setReward_info(SignDataInfo reward_info) {
            this.reward_info = reward_info;
        }
    }

    /*
     *@Desc 奖品内容
     */
    public class SignDataInfo {
        private String reward_name;
        //0:金币，1：猜词币，2："书券"
        private int reward_type;
        private String extend_data;
        private String reward_unit;

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        /**
         * Returns the raw type code; 0, 1 and 2 are the values the field comment lists.
         */
        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public String getExtend_data() {
            return extend_data;
        }

        public void setExtend_data(String extend_data) {
            this.extend_data = extend_data;
        }

        public String getReward_unit() {
            return reward_unit;
        }

        public void setReward_unit(String reward_unit) {
            this.reward_unit = reward_unit;
        }
    }
}
