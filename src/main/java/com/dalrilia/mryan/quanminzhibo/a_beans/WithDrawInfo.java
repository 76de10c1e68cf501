/*
 * Pairs a WithDrawalSetting with a UserActivityVO in a serializable holder; both start null and
 * are returned exactly as set.
 */
package com.dalrilia.mryan.quanminzhibo.a_beans;

import java.io.Serializable;

/**
 * Serializing it writes both referenced objects, which must be serializable themselves.
 */
public class WithDrawInfo implements Serializable {

    private WithDrawalSetting withdrawalSetting;
    private UserActivityVO userActivityVO;

    public UserActivityVO getUserActivityVO() {
        return userActivityVO;
    }

    public void setUserActivityVO(UserActivityVO userActivityVO) {
        this.userActivityVO = userActivityVO;
    }

    public WithDrawalSetting getWithdrawalSetting() {
        return withdrawalSetting;
    }

    public void setWithdrawalSetting(WithDrawalSetting withdrawalSetting) {
        this.withdrawalSetting = withdrawalSetting;
    }
}
