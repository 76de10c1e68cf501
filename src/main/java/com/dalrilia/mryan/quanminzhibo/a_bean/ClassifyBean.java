/*
 * Describes one category with an id, a display name and an icon resource id. The icon has no
 * setter: setId calls initTypePic, which maps ids 1 to 10 onto fixed mipmap resources, so the icon
 * follows whatever id was set last.
 */
package com.dalrilia.mryan.quanminzhibo.a_bean;

import com.dalrilia.mryan.quanminzhibo.R;

import java.io.Serializable;

//分类实体
public class ClassifyBean implements Serializable {
    private int id;
    private String type_name;

    /**
     * Android resource id of the category icon; it stays 0 until setId is called with an id from 1
     * to 10.
     */
    private int type_pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        initTypePic();
    }

    public int getType_pic() {
        return type_pic;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * For an id outside 1 to 10 no case matches and type_pic keeps its earlier value; for example,
     * setId(3) followed by setId(11) still leaves the sy_changge icon.
     */
    private void initTypePic() {
        switch (id) {
            case 1:
                type_pic = R.mipmap.sy_xinren;
                break;
            case 2:
                type_pic = R.mipmap.sy_yanzhi;
                break;
            case 3:
                type_pic = R.mipmap.sy_changge;
                break;
            case 4:
                type_pic = R.mipmap.sy_tiaowu;
                break;
            case 5:
                type_pic = R.mipmap.sy_yueqi;
                break;
            case 6:
                type_pic = R.mipmap.sy_nanshen;
                break;
            case 7:
                type_pic = R.mipmap.sy_xiaoyuan;
                break;
            case 8:
                type_pic = R.mipmap.sy_tuokouxiu;
                break;
            case 9:
                type_pic = R.mipmap.sy_huwai;
                break;
            case 10:
                type_pic = R.mipmap.sy_xingzuo;
                break;
        }
    }
}
