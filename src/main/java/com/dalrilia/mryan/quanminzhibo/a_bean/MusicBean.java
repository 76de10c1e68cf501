/*
 * Describes one song entry: singer, download address, category id, song name, id, duration, cover
 * picture, file size and a local path. Every field has its own getter and setter with no side
 * effects, and toString prints all nine.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import com.dalrilia.mryan.quanminzhibo.a_app.Beans;

//音乐的实体类
public class MusicBean extends Beans {
    private String singer;//歌手名字
    private String down_url;//下载地址
    private int classify_id;//分类id
    private String song_name;//歌曲名
    private int id;
    /**
     * Duration and file size are Strings, so any numeric comparison or formatting needs parsing
     * first.
     */
    private String during;
    private String pic_url;
    private String file_size;
    /**
     * Path is set independently of down_url; setting one leaves the other unchanged.
     */
    private String path;

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public int getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDuring() {
        return during;
    }

    public void setDuring(String during) {
        this.during = during;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, quoting Strings but not ints. For example,
        // singer "A" and id 5 print as singer='A' and id=5, and a null String prints as 'null'
        // inside the quotes.
        return "MusicBean{" +
                "singer='" + singer + '\'' +
                ", down_url='" + down_url + '\'' +
                ", classify_id=" + classify_id +
                ", song_name='" + song_name + '\'' +
                ", id=" + id +
                ", during='" + during + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", file_size='" + file_size + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
