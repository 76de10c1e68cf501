/*
 * Plain data carrier posted on the app event bus; QmzbMediaView builds one when playback starts,
 * filling click_type from the stored VIDEOSTATETYPE preference and leaving the other two fields
 * empty.
 */
package com.dalrilia.mryan.quanminzhibo.ottoEvent;

public class VideoBean {
    private String click_type;
    private String click_type_tab;
    private String commFragment;

    /**
     * All three values are stored exactly as given, null included, and the setters may replace any
     * of them later.
     */
    public VideoBean(String click_type, String click_type_tab, String commFragment) {
        this.click_type = click_type;
        this.click_type_tab = click_type_tab;
        this.commFragment = commFragment;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getClick_type_tab() {
        return click_type_tab;
    }

    public void setClick_type_tab(String click_type_tab) {
        this.click_type_tab = click_type_tab;
    }

    public String getCommFragment() {
        return commFragment;
    }

    public void setCommFragment(String commFragment) {
        this.commFragment = commFragment;
    }
}
