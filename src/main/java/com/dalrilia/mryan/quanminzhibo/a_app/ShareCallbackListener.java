/*
 * Process-wide relay between the code that starts a share and the code that reacts to its result.
 * Callers store the current RedBagBean and a Listener or OnShareRoomListener; the share result
 * path then calls callback or shareSucceed.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;

/**
 * 分享回调监听,回调时带上当前的红包数据
 *
 */
public class ShareCallbackListener {

    public interface Listener {
        void onCallback(RedBagBean bean);
    }

    private Listener listener;
    private OnShareRoomListener onShareRoomListener;
    private RedBagBean bean;

    public interface OnShareRoomListener{
        void onShareSucceed();
    }

    private static ShareCallbackListener shareCallbackListener;

    public static synchronized ShareCallbackListener getInstance() {
        if (shareCallbackListener == null)
            shareCallbackListener = new ShareCallbackListener();
        return shareCallbackListener;
    }

    public Listener getListener() {
        return listener;
    }

    public OnShareRoomListener getOnShareRoomListener(){
        return onShareRoomListener;
    }

    /**
     * The shake share check runs even when no listener is set. The listener receives whatever bean
     * was last stored, which is null if setRedWarsBean was never called.
     */
    public void callback() {
        // 摇一摇分享任务
        ShakeManager.INSTANCE.checkTaskIsComplete();

        if (listener != null)
            listener.onCallback(bean);
    }

    /**
     * Only one bean and one of each listener are held; each setter replaces the previous value.
     */
    public void setRedWarsBean(RedBagBean bean) {
        this.bean = bean;
    }

    public RedBagBean getRedWarsBean() {
        return bean;
    }

    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnShareRoomListener(OnShareRoomListener roomListener){
        this.onShareRoomListener =roomListener;
    }

    public void shareSucceed(){
        if (onShareRoomListener!=null){
            onShareRoomListener.onShareSucceed();
        }
    }
}
