/*
 * Wraps a local image entry for a multi-type list: getItemType returns the type given to the
 * constructor, and the package-visible fields hold normal and selected drawable ids and a name.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @Description :本地图片包装类
 */
public class ImageResourceObj implements MultiItemEntity {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    private int itemType;

    public ImageResourceObj(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    protected int normalImage;
    protected int selectedImage;
    protected String imageName;
}
