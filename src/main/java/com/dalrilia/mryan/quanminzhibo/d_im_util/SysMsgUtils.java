package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.os.Handler;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.d_im_util.bean.SystemMsgBeans;
import com.dalrilia.mryan.quanminzhibo.d_im_util.bean.SystemMsgInfo;
import com.dalrilia.mryan.quanminzhibo.z_util.HomeFormCountUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.fennevel.base.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps system broadcast messages. Up to 50, newest first, are cached in mAcache under
 * SYS_MSG_KEY. An unread flag is kept in the "sysmsg_sp" preferences.
 */
public class SysMsgUtils {

    private static SysMsgUtils mInstance;
    private TextView msgView;
    private TextView sysMsgView;
    public static final String SYS_MSG_KEY = "sys_msg_key";
    private Handler handler = new Handler();

    /**
     * Lazy singleton with no locking; get it from one thread only.
     */
    public static SysMsgUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SysMsgUtils();
        }
        return mInstance;
    }

    public void setSysMsgChanageView(TextView msgView, TextView sysMsgView) {
        this.msgView = msgView;
        this.sysMsgView = sysMsgView;
        HomeFormCountUtils.form(msgView, sysMsgView);

    }

    /**
     * register true adds the observer and false removes it.
     */
    public void registerNimBroadcastMessage(boolean register){
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(new Observer<BroadcastMessage>() {
            @Override
            public void onEvent(BroadcastMessage broadcastMessage) {
                LogUtil.i("SystemMsg","registerNimBroadcastMessage msg="+broadcastMessage.getContent());
                //修改刷新状态
                SPUtils.with("sysmsg_sp").putBoolean("unread_count",true);
                //跟新小红点
                LogUtil.i("SystemMsg","registerNimBroadcastMessage="+getInstance().getSysMsgUnRead());
                // The unread flag is written before the refresh so the badge reads the new state.
                updataMsgView();
                //存储数据
                SystemMsgInfo sysMsg=new SystemMsgInfo();
                sysMsg.setContent(broadcastMessage.getContent());
                sysMsg.setTime(broadcastMessage.getTime()+"");
                writeSysMsg(sysMsg);
            }
        },register);
    }

    private  void updataMsgView() {
        // A zero delay still queues the refresh on the handler's thread, behind the work already
        // posted there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("SystemMsg","msgview="+msgView+" sysmsgview="+sysMsgView);
                HomeFormCountUtils.form(msgView,sysMsgView);
            }
        },0);
    }

    class SysComparatpor implements Comparator<SystemMsgInfo>{

        @Override
        public int compare(SystemMsgInfo lhs, SystemMsgInfo rhs) {
            // Sorts newest first, since rhs is compared before lhs. Times are numbers stored as
            // strings; a non-numeric time throws NumberFormatException.
            return Long.compare(Long.parseLong(rhs.getTime()), Long.parseLong(lhs.getTime()));
        }
    }

    //写系统消息
    private void writeSysMsg(SystemMsgInfo msgInfo){
        SystemMsgBeans systemMsgBeans= (SystemMsgBeans) App.getContext().mAcache.getAsObject(SYS_MSG_KEY);
        if(systemMsgBeans!=null&&systemMsgBeans.getMsgList()!=null){
            //已经存在数据
            //超过50条  则把最后一条删除掉
            if(systemMsgBeans.getMsgList().size()>=50){
                // At 50 entries the last one, the oldest in newest-first order, is dropped before
                // the insert. This keeps the size at 50.
                systemMsgBeans.getMsgList().remove(systemMsgBeans.getMsgList().size()-1);
            }
            systemMsgBeans.getMsgList().add(0,msgInfo);
            //排序
            Comparator<SystemMsgInfo> comparatpor=new SysComparatpor();
            // Re-sorted because a broadcast can be older than entries already stored.
            Collections.sort(systemMsgBeans.getMsgList(),comparatpor);
            App.getContext().mAcache.put(SYS_MSG_KEY,systemMsgBeans);
        }else {
            //不存在数据
            systemMsgBeans=new SystemMsgBeans();
            List<SystemMsgInfo> list=new ArrayList<>();
            list.add(msgInfo);
            systemMsgBeans.setMsgList(list);
            App.getContext().mAcache.put(SYS_MSG_KEY,systemMsgBeans);
        }
    }

    /**
     * type 1 means the list is being opened: the unread flag is cleared and the badge refreshed.
     * Returns null when nothing is cached.
     */
    public List<SystemMsgInfo> readSysMsg(int type){
        if(type==1){
            //修改刷新状态
            SPUtils.with("sysmsg_sp").putBoolean("unread_count",false);
            //跟新小红点
            updataMsgView();
        }
        SystemMsgBeans systemMsgBeans= (SystemMsgBeans) App.getContext().mAcache.getAsObject(SYS_MSG_KEY);
        if(systemMsgBeans!=null){
            return systemMsgBeans.getMsgList();
        }else {
            return null;
        }
    }

    public boolean getSysMsgUnRead(){
        return SPUtils.with("sysmsg_sp").getBoolean("unread_count");
    }


}
