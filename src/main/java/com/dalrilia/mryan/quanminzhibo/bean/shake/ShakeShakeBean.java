/*
 * Holds a shake result whose only content is a nested DataBean with an ad icon, an amount, a
 * receive flag and an ad URL. Callers reach the values through getData(), which stays null until
 * setData is called.
 */
package com.dalrilia.mryan.quanminzhibo.bean.shake;

public class ShakeShakeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String adIcon;
        /**
         * The amount is kept as a String, so any caller that does arithmetic with it must parse it
         * first.
         */
        private String amount;
        private boolean canReceive;
        private String thirdAdUrl;

        public String getAdIcon() {
            return adIcon;
        }

        public void setAdIcon(String adIcon) {
            this.adIcon = adIcon;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isCanReceive() {
            return canReceive;
        }

        public void setCanReceive(boolean canReceive) {
            this.canReceive = canReceive;
        }

        public String getThirdAdUrl() {
            return thirdAdUrl;
        }

        public void setThirdAdUrl(String thirdAdUrl) {
            this.thirdAdUrl = thirdAdUrl;
        }
    }
}
