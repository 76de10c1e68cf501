/*
 * Lists pending link-mic applicants, each with an avatar and accept and refuse buttons. The
 * adapter itself handles both button clicks and passes the bean and position to an
 * OnSelectListener. update merges incoming applicants without repeating a uid, and the delete
 * methods remove entries by uid, one bean or a batch at a time.
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.LinkMicBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LinkMicAdapter extends BaseQuickAdapter<LinkMicBean, BaseViewHolder> implements View.OnClickListener {

    private OnSelectListener  onSelectListener;
    /**
     * Set from the clicked button's tag on each click, just before the callback runs.
     */
    private int clickPosition;

    public LinkMicAdapter() {
        super(R.layout.item_link_mic);
    }


    @Override
    protected void convert(BaseViewHolder helper, LinkMicBean item) {
        ImageLoader.into(mContext,item.getAvatar(), (ImageView) helper.getView(R.id.link_mic_avatar));
        // One shared listener serves every row. The row's layout position is stored as the tag and
        // rewritten on each bind, because recycled buttons would otherwise carry an earlier row's
        // position.
        helper.getView(R.id.link_mic_accept).setOnClickListener(this);
        helper.getView(R.id.link_mic_refuse).setOnClickListener(this);
        helper.getView(R.id.link_mic_accept).setTag(helper.getLayoutPosition());
        helper.getView(R.id.link_mic_refuse).setTag(helper.getLayoutPosition());
    }

    @Override
    public void onClick(View v) {
        LinkMicBean bean;
        switch (v.getId()) {
            case R.id.link_mic_accept:
                // The tag holds an Integer, which the cast unboxes, and it indexes getData
                // directly.
                clickPosition=(int)v.getTag();
                bean = getData().get(clickPosition);
                // The listener is optional; when it is unset, taps are ignored.
                if(onSelectListener!=null){
                    onSelectListener.onAcceptCallback(bean,clickPosition);
                }
                break;
            case R.id.link_mic_refuse:
                clickPosition=(int)v.getTag();
                bean = getData().get(clickPosition);

                if(onSelectListener!=null){
                    onSelectListener.onRefuseCallback(bean,clickPosition);
                }
                break;
            default:
                break;
        }
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * When the list is empty, the whole incoming list is added in one call without a duplicate
     * check. Otherwise each bean is added only if its uid is not already present. For example,
     * uids A,B plus incoming B,C,C give A,B,C, because isContain reads the live data, which
     * already includes the first C.
     */
    public void update(ArrayList<LinkMicBean> linkMicBeans) {
        List<LinkMicBean> thisList = getData();
        if (thisList.size() == 0) {
            addData(linkMicBeans);
        } else {
            for (int i = 0; i < linkMicBeans.size(); i++) {
                LinkMicBean newBean = linkMicBeans.get(i);
                if (!isContain(newBean)) {
                    addData(newBean);
                }
            }
        }
    }
    /**
     * A linear scan that compares uids with equals, so beans already in the list need a non-null
     * uid.
     */
    private boolean isContain(LinkMicBean newBean) {
        List<LinkMicBean> thisList = getData();
        boolean bl = false;
        for (int j = 0; j < thisList.size(); j++) {
            LinkMicBean thisBean = thisList.get(j);
            if (thisBean.getUid().equals(newBean.getUid())) {
                bl = true;
                break;
            }
        }
        return bl;
    }



    /**
     * Matches by uid only, so a bean parsed separately from the same applicant still removes the
     * row; remove also notifies the view.
     */
    public void delete(LinkMicBean bean) {
        List<LinkMicBean> thisList = getData();
        for (int i = 0; i < thisList.size(); i++) {
            LinkMicBean thisBean = thisList.get(i);
            if (thisBean.getUid().equals(bean.getUid())) {
                remove(i);
            }
        }
    }
    /**
     * For each incoming bean, scans the current data and removes the rows whose uid matches.
     */
    public void delete(ArrayList<LinkMicBean> linkMicBeans){
        List<LinkMicBean> thisList = getData();
        for (int i = 0;i<linkMicBeans.size();i++){
            LinkMicBean newBean = linkMicBeans.get(i);
            for (int j =0;j<thisList.size();j++){
                LinkMicBean thisBean = thisList.get(j);
                if (newBean.getUid().equals(thisBean.getUid())) {
                    remove(j);
                }
            }
        }
    }
    /**
     * The position is the layout position captured when the row was last bound.
     */
    public interface OnSelectListener {
        void onAcceptCallback(LinkMicBean bean, int position);

        void onRefuseCallback(LinkMicBean bean, int position);
    }
}
