/*
 * Plain holder of one focus item: picture, title, numeric type, url and a nested source object.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

public class FocusBean {
    private String pic;
    /**
     * The nested SourceBean stays null when the data has no source.
     */
    private SourceBean source;
    private String title;
    /**
     * A primitive int, so an absent type reads 0.
     */
    private int type;
    private String url;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public SourceBean getSource() {
        return source;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
