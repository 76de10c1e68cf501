/*
 * View contract for a video list screen: it receives fetched videos and a flag saying no more can
 * be loaded.
 */
package com.dalrilia.mryan.quanminzhibo.fragment;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.fennevel.base.mvp.BaseView;

import java.util.List;

public abstract class VideoView extends BaseView {

    public abstract void respFindVideoList(List<VideoBean> videoList);

    public abstract void hasNoMore(boolean hasNoMore);
}
