/*
 * Plays live-room gift animations: chat-room gift messages, direct sends and event messages are
 * each resolved to a gift JSON object whose "animat" field picks either a small banner animation
 * (0) or a big full-view animation (1). Small gifts share two slots, the lower one tried first. A
 * new gift with the same sender and gift id as a playing slot adds to that slot's count; otherwise
 * it waits in two parallel lists that isSmallOver drains whenever a slot's out-animation ends. Big
 * gifts play one at a time through MyAnimationUtils, and entries queue in bigGiftJSON/bigBeanArray
 * while one plays or while its files download through ZipDownLoadPresenter; isOver or the download
 * callback starts the next. The three view setters must be called before gifts arrive, and
 * unRegiserView detaches the download listener and drops pending handler posts.
 */
package com.dalrilia.mryan.quanminzhibo.e_gift;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.coder.download.bean.DownProductBean;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftMsgBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.ReceiveGiftBean;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.GiftAttachment;
import com.dalrilia.mryan.quanminzhibo.download.DownView;
import com.dalrilia.mryan.quanminzhibo.download.ZipDownLoadPresenter;
import com.dalrilia.mryan.quanminzhibo.h_http.DownloadGift;
import com.dalrilia.mryan.quanminzhibo.h_http.ZipExtractorTask;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.MyAnimationUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.MyFrameAnimation;
import com.dalrilia.mryan.quanminzhibo.z_util.SmallGiftAnimation;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.fennevel.base.util.SPUtils;
import com.tencent.mars.xlog.FTLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

public class GiftAnimUtils {
    /**
     * In and out animations are loaded as separate instances per slot, even from the same
     * resources, so each slot can carry its own listener and state.
     */
    private Animation smallDownIn;
    private Animation smallUpIn;
    //小礼物上方动画状态(true为已离开false进入或悬停状态)
    private boolean smallGiftUpState = true;
    //小礼物下方动画状态(true为已离开false进入或悬停状态)
    private boolean smallGiftDownState = true;
    private Animation smallDownOut;
    private Animation smallUpOut;
    /**
     * Registered with ZipDownLoadPresenter in the constructor; it is told when a big gift's files
     * finish downloading.
     */
    private DownView downView;
    private DownloadGift.OnDownLoadListener onDownLoadListener;
    private ZipExtractorTask zipExtractorTask;
    private MyFrameAnimation anim;
    Tag TAG = Tag.GiftAnimUtils;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 大礼物JSON文件
     */
    private LinkedList<JSONObject> bigGiftJSON;
    /**
     * 大礼物接收对象
     */
    private LinkedList<GiftMsgBean> bigBeanArray;
    /**
     * 小礼物JSON文件
     */
    private ArrayList<JSONObject> smallGiftJSON;
    /**
     * 小礼物接收对象
     */
    private ArrayList<GiftMsgBean> smallBeanArray;
    /**
     * Non-null only while a big animation is playing, so it is the busy flag for the big-gift
     * queue. startAnim sets it, and the finish listener clears it before calling isOver.
     */
    private MyAnimationUtils animation;
    private ImageView bigGiftIv;
    private ViewGroup smallView;
    private ViewGroup giftTitleView;
    private ViewGroup viewUp;
    private ViewGroup viewDown;
    private TextView giftTitle;

    /**
     * Registration with the download presenter happens here, so every instance stays attached
     * until unRegiserView is called.
     */
    public GiftAnimUtils(Context context) {
        this.context = context;
        bigGiftJSON = new LinkedList<>();
        smallGiftJSON = new ArrayList<>();
        bigBeanArray = new LinkedList<>();
        smallBeanArray = new ArrayList<>();
        initSmallGiftAnimation();
        registerView();
    }

    private void registerView() {
        downView = new DownView() {
            @Override
            public void downLoadFinish(final DownProductBean downProductBean) {
                // The callback is reposted to the handler so the list and view work below runs on
                // the looper of the thread that built this object.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                if (downProductBean instanceof ReceiveGiftBean) {
                    FTLog.d(TAG, "当前子线程回调 startAnim>>"+((ReceiveGiftBean) downProductBean).getGiftId()+">>"+((ReceiveGiftBean) downProductBean).getName()+">>"+String.valueOf(animation));

                        ReceiveGiftBean receiveGiftBean = (ReceiveGiftBean) downProductBean;
                        // Only starts the gift when no big animation is playing. The entry
                        // startBigGiftAnim added before requesting the download is found by gift
                        // id and removed from both lists to keep them aligned.
                        if (animation== null) {
                            int index = indexOfBigGift(receiveGiftBean);
                            if (index >= 0) {
                                bigGiftJSON.remove(index);
                                bigBeanArray.remove(index);
                                startAnim(receiveGiftBean);
                            }
                        }
                    }else if (downProductBean instanceof GiftBean){
                        // A plain GiftBean completion is only logged; no animation is started for
                        // it.
                        FTLog.d(TAG, "当前子线程回调 else if startAnim>>"+String.valueOf(downProductBean)+">>"+((GiftBean) downProductBean).getGiftId()+">>"+((GiftBean) downProductBean).getName());

                    }else {
                        FTLog.d(TAG, "当前子线程回调 else startAnim>>"+String.valueOf((downProductBean)));

                    }
                    }
                });

            }
        };
        ZipDownLoadPresenter.getInstance().addDownView(downView);
    }

    /**
     * Converts each queued JSON object to a ReceiveGiftBean and compares gift ids as strings,
     * returning the first match or -1. Example: with a queue holding ids 5 then 7, a finished
     * download of 7 returns 1.
     */
    private int indexOfBigGift(ReceiveGiftBean receiveGiftBean) {
        String giftId = String.valueOf(receiveGiftBean.getGiftId());
        for (int i = 0; i < bigGiftJSON.size(); i++) {
            ReceiveGiftBean queued = JSON.parseObject(bigGiftJSON.get(i).toJSONString(), ReceiveGiftBean.class);
            if (giftId.equals(String.valueOf(queued.getGiftId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pairs with the constructor: the view leaves the presenter and any posted download callbacks
     * not yet run are discarded.
     */
    public void unRegiserView() {
        ZipDownLoadPresenter.getInstance().removeDownView(downView);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each slot cycles through in-animation, count animation, then out-animation. Ending the
     * in-animation hands the out-animation to the slot's holder, and ending the out-animation
     * frees the slot, hides it and pulls the next waiting small gift.
     */
    private void initSmallGiftAnimation() {
        smallUpIn = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        smallUpOut = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        smallDownIn = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        smallDownOut = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        smallUpIn.setAnimationListener(new SmallGiftAnimation() {

            @Override
            public void onAnimationStart(Animation animation) {
                smallGiftUpState = false;
                viewUp.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The holder comes from the view tag set in initSmallView, so setSmallGiftView
                // must already have run.
                ViewHolder holder = (ViewHolder) viewUp.getTag();
                holder.startCountAnim(smallUpOut);
            }
        });

        smallUpOut.setAnimationListener(new SmallGiftAnimation() {
            @Override
            public void onAnimationEnd(Animation animation) {
                smallGiftUpState = true;
                viewUp.setVisibility(View.INVISIBLE);
                isSmallOver();
                ViewHolder holder = (ViewHolder) viewUp.getTag();
                holder.removeAllViews();

            }
        });

        smallDownIn.setAnimationListener(new SmallGiftAnimation() {
            @Override
            public void onAnimationStart(Animation animation) {
                smallGiftDownState = false;
                viewDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewHolder holder = (ViewHolder) viewDown.getTag();
                holder.startCountAnim(smallDownOut);
            }
        });

        smallDownOut.setAnimationListener(new SmallGiftAnimation() {
            @Override
            public void onAnimationEnd(Animation animation) {
                smallGiftDownState = true;
                viewDown.setVisibility(View.INVISIBLE);
                isSmallOver();
                ViewHolder holder = (ViewHolder) viewDown.getTag();
                holder.removeAllViews();
            }
        });
    }

    /**
     * Takes the oldest waiting small gift from the head of both parallel lists, so small gifts are
     * shown in arrival order.
     */
    private void isSmallOver() {

            if (smallGiftJSON.size() > 0 && smallBeanArray.size() > 0) {
                startSmallGiftAnim(smallBeanArray.get(0), smallGiftJSON.get(0));
                smallBeanArray.remove(0);
                smallGiftJSON.remove(0);
            }
    }

    public void setBigGiftView(ImageView iv) {
        bigGiftIv = iv;
    }

    /**
     * Must be called before any small gift arrives, because the two slots and their holders are
     * created from this view.
     */
    public void setSmallGiftView(ViewGroup smallGiftView) {
        smallView = smallGiftView;
        initSmallView();
    }

    /**
     * Field initializers run before the constructor body, so this handler already exists when
     * registerView posts to it.
     */
    private Handler handler = new Handler();

    /**
     * The up and down slots are looked up by id and each gets its own ViewHolder as a tag.
     */
    private void initSmallView() {
        viewUp = (ViewGroup) smallView.findViewById(R.id.gift_animation_view_up);
        viewDown = (ViewGroup) smallView.findViewById(R.id.gift_animation_view);
        viewUp.setTag(new ViewHolder(viewUp));
        viewDown.setTag(new ViewHolder(viewDown));
    }

    /**
     * 收到一个礼物信息 解析判断播放哪种动画
     *该方法为NIM收到信息回调所接收
     * @param message
     */
    public void receiveGift(ChatRoomMessage message) {
        // The attachment is cast straight to GiftAttachment, so only gift messages should be
        // passed in.
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();

            if (attachment.getMsgBean() != null) {
                GiftMsgBean bean = attachment.getMsgBean();
                FTLog.d(TAG,"收到-"+bean.getGift_id()+">>");
                // The gift definition is looked up by id; if none is found, the gift is logged and
                // dropped.
                String giftJson = GiftJsonUtils.getInstance().getGift(bean.getGift_id());
                if (!TextUtils.isEmpty(giftJson)) {
                    startGiftAnimation(bean, JSON.parseObject(giftJson));
                } else {
                    FTLog.d(TAG, "礼物数据是空");
                }
            }
    }

    /**
     * 通过主动调用方式发送礼物
     * @param bean
     */
    public void showGift(GiftMsgBean bean) {
        String giftJson = GiftJsonUtils.getInstance().getGift(bean.getGift_id());
        if (!TextUtils.isEmpty(giftJson)) {
            startGiftAnimation(bean, JSON.parseObject(giftJson));
        } else {
            FTLog.d(TAG, "礼物数据是空");
        }
    }

    /**
     * 收到一个活动信息 读取缓存的活动JSON 解析判断播放哪种动画
     *
     * @param giftMsgBean
     */
    public void receiveEventMsg(final GiftMsgBean giftMsgBean) {
        // Event definitions are read from the "event" preferences under the key "json"; if nothing
        // is stored, the message is ignored.
        String eventJson = SPUtils.with("event").getString("json");
        if (!TextUtils.isEmpty(eventJson)) {
            JSONObject obj = JSON.parseObject(eventJson);
            startGiftAnimation(giftMsgBean, obj);
        }
    }

    /**
     * 解压zip文件 完成后播放动画
     * @param file
     * @param bean
     * @param giftJson
     */
    private void decompressionZip(File file, final GiftMsgBean bean, final String giftJson) {
        // Extracts into the zip's own directory, then replays the gift through startGiftAnimation
        // once extraction completes.
        zipExtractorTask = new ZipExtractorTask(file.getAbsolutePath(), file.getParent(), file.getName(), null, false);
        zipExtractorTask.setOnZipListener(new ZipExtractorTask.OnZipListener() {
            @Override
            public void onZip(File file) {
                System.out.println("解压完成" + file.getAbsolutePath());
                startGiftAnimation(bean, JSON.parseObject(giftJson));
            }
        });
        zipExtractorTask.execute();
    }

    /**
     * 收到礼物后 判断播放大动画还是小动画
     * @param bean
     * @param giftObj
     */
    private void startGiftAnimation(GiftMsgBean bean, JSONObject giftObj) {

        // fastjson's getIntValue returns 0 for a missing key, so a gift without "animat" plays as
        // small; values other than 0 and 1 play nothing.
        int animat = giftObj.getIntValue("animat");//0 小动画 1大动画
        if (animat == 0) {
            startSmallGiftAnim(bean, giftObj);
        }

        if (animat == 1) {
            startBigGiftAnim(bean, giftObj);
        }
    }

    /**
     * 小动画 判断状态决定如何显示动画
     * @param bean
     * @param giftObj
     */
    private void startSmallGiftAnim(GiftMsgBean bean,  JSONObject giftObj) {

        //如果下动画在播放中 发送者相同 礼物ID相同 累加数量 并且不中断动画
        if (!smallGiftDownState) {
            // Merge example: sender A's gift 3 is counting in the lower slot and A sends gift 3
            // again with count 10, so the holder's count grows by 10 and no new slot is used.
            ViewHolder holder = (ViewHolder) viewDown.getTag();
            GiftMsgBean holderBean = holder.getGiftBean();
            if (bean.getAccid().equals(holderBean.getAccid()) && bean.getGift_id().equals(holderBean.getGift_id())) {

                holder.addGiftCount(bean.getGift_count());
                return;
            }
        }
        //如果上动画在播放中 发送者相同 礼物ID相同 累加数量 并且不中断动画
        if (!smallGiftUpState) {

           ViewHolder holder = (ViewHolder) viewUp.getTag();
            GiftMsgBean holderBean = holder.getGiftBean();
            if (bean.getAccid().equals(holderBean.getAccid()) && bean.getGift_id().equals(holderBean.getGift_id())) {
                holder.addGiftCount(bean.getGift_count());
                return;
            }
        }

        //如果下动画是空闲  播放下动画
        if (smallGiftDownState) {
            // The state is cleared here, before the in-animation's start callback fires, so a gift
            // arriving in between cannot claim the same slot.
            smallGiftDownState = false;
            startSmallAnimation(bean, viewDown);
            viewDown.startAnimation(smallDownIn);
        //如果上动画是空闲  播放上动画
        } else if (smallGiftUpState) {
            smallGiftUpState = false;
            startSmallAnimation(bean, viewUp);
            viewUp.startAnimation(smallUpIn);
        //上动画与下动画都在播放  添加到历史清单
        } else {
            // With both slots busy, the gift JSON and message go onto the tails of the parallel
            // lists, which must stay the same length.
            smallGiftJSON.add(giftObj);
            smallBeanArray.add(bean);

        }
    }

    /**
     * 开始播放小动画
     * @param bean 礼物bean对象
     * @param view 上 或者下view
     */
    private void startSmallAnimation(GiftMsgBean bean, ViewGroup view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A holder is missing only when the slot view never received its tag from initSmallView.
        if (holder != null) {
            holder.setGiftBean(bean);
            holder.setUserHead(bean.getHead_icon());
            holder.setNickName(bean.getNick_name());
            holder.setGiftImage(GiftJsonUtils.getInstance().getGiftIcon(bean.getGift_id()));
            holder.setGiftName(getGiftData(bean.getGift_id(), "name"));
            holder.setGiftCount(bean.getGift_count());
        }
    }

    /**
     * Parses the whole gift list on every call and scans it for an entry whose "id" equals
     * gift_id, returning that entry's value for key. It returns null if the list cannot be parsed
     * or the id is not found.
     */
    private String getGiftData(String gift_id, String key) {
        System.out.println("gift_id = " + gift_id);

        String string;
        JSONArray normal = JSON.parseArray(GiftJsonUtils.getInstance().getGiftList());

        for (int i = 0; normal != null && i < normal.size(); i++) {
            JSONObject obj = normal.getJSONObject(i);

            if (obj.getString("id").equals(gift_id)) {
                string = obj.getString(key);
                return string;
            }
        }

        return null;
    }

    /**
     * 收到礼物后 播放大动画
     * @param bean
     * @param giftObj
     */
    public void startBigGiftAnim(GiftMsgBean bean, JSONObject giftObj) {

        String giftJson=giftObj.toJSONString();
        // The same gift JSON is read as a ReceiveGiftBean, whose isDownload flag decides whether
        // the animation can start now.
        ReceiveGiftBean receiveGiftBean = JSON.parseObject(giftJson, ReceiveGiftBean.class);

        if (animation!=null) {//动画显示中 加入到历史清单
            FTLog.d(TAG, "缓存到集合中>>" + giftObj.toJSONString());

            // While an animation plays, the gift is queued at the tail and replayed later by
            // isOver.
            bigGiftJSON.addLast(giftObj);
            bigBeanArray.addLast(bean);
        } else {//动画没显示 立即播放
            FTLog.d(TAG, bean.getNick_name()+"送给主播" + giftObj.getString("name")+">>"+giftJson+">>isDownload>>"+receiveGiftBean.isDownload());
            // Needs setGiftTitleView to have been called; the title is shown before the animation
            // or download starts.
            giftTitle.setText(bean.getNick_name()+"送给主播" + giftObj.getString("name"));
            startGiftTitleAnimation();



            if (receiveGiftBean.isDownload()) {

                startAnim(receiveGiftBean);
            } else {
                // The entry is queued before the download request so that downLoadFinish can find
                // it by gift id, remove it and start it.
                bigGiftJSON.addLast(giftObj);
                bigBeanArray.addLast(bean);
                ZipDownLoadPresenter.getInstance().addDownLoadQueue(receiveGiftBean);
                //缓存后..开启下载线程
            }
        }
    }


    private void startAnim(ReceiveGiftBean receiveGiftBean) {




        // A fresh MyAnimationUtils is built for each gift, and bigGiftIv must already be set
        // through setBigGiftView.
        animation = new MyAnimationUtils(context);
        animation.setGiftJson(receiveGiftBean);

        animation.setImageView(bigGiftIv);
        animation.setOnAnimationListener(new MyAnimationUtils.OnAnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationFinish() {
                bigGiftIv.setImageResource(0);//清空

                // Clearing the flag before isOver lets startBigGiftAnim treat the next queued gift
                // as startable instead of queuing it again.
                animation = null;
                isOver();
            }
        });

        animation.startAnimation();
    }

    private void startGiftTitleAnimation(){
        // The title stays fully visible for 4000 ms, fades over 800 ms and is then set to GONE, so
        // it disappears about 4.8 s after the start.
        AlphaAnimation animation=new AlphaAnimation(1.0f,0.0f);
        animation.setDuration(800);
        animation.setStartOffset(4000);
        giftTitleView.startAnimation(animation);
        giftTitleView.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftTitleView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * 从assets读取bitmap
     * @param fileName
     * @return
     */
    public Bitmap getBitmap(String fileName) {
        // Returns null when the asset cannot be opened or decoded; the stream is also closed in
        // finally.
        AssetManager assetManager = context.getResources().getAssets();
        InputStream in = null;
        Bitmap bmp = null;

        try {
            in = assetManager.open(fileName);
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            System.out.println("流异常 - " + e.getMessage());
        }finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e("Exception",e.getMessage());
                }
            }
        }
        return bmp;
    }

    /**
     * 获取bitmap
     * @param context
     * @param filePath
     * @return
     */
    public static Bitmap getBitmap(Context context, String filePath) {
        // Returns null when the asset cannot be opened or decoded.
        AssetManager assetManager = context.getResources().getAssets();
        InputStream in = null;
        Bitmap bmp = null;
        try {
            in = assetManager.open(filePath);
            bmp = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            System.out.println("流异常 - " + e.getMessage());
        }
        return bmp;
    }

    private void isOver() {

        // Replays the oldest queued big gift through startBigGiftAnim, so its title is shown again
        // and its download state is checked again. A gift still not downloaded goes back onto the
        // tail to wait for its download callback.
        if (bigGiftJSON.size() > 0) {
            JSONObject jsonObject = bigGiftJSON.removeFirst();
            GiftMsgBean giftMsgBean = bigBeanArray.removeFirst();
            FTLog.d(TAG,"isOver>>"+jsonObject+">>>"+giftMsgBean.getNick_name());
            startBigGiftAnim( giftMsgBean,jsonObject);

        }
    }


    /**
     * Must be called before any big gift plays, since startBigGiftAnim writes into the TextView
     * found here.
     */
    public void setGiftTitleView(ViewGroup liveGiftTitle) {
        giftTitleView = liveGiftTitle;
        initGiftTitleView();
    }

    private void initGiftTitleView(){
        giftTitle = (TextView) giftTitleView.findViewById(R.id.gift_title);
    }
}
