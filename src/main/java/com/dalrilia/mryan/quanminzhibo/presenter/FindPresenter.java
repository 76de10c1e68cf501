/*
 * Presenter for a paged video feed that keeps a static reference to its latest instance and a set
 * of VideoView listeners. setVM registers the view, getFindVideoList loads page mPageNum, fans
 * non-empty pages out to every registered VideoView and accumulates them in videoBeanList, and
 * clear drops the static reference.
 */
package com.dalrilia.mryan.quanminzhibo.presenter;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.BannerListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FindVideoBeanResp;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.contract.FindContract;
import com.dalrilia.mryan.quanminzhibo.fragment.VideoView;
import com.fennevel.base.rx.BaseObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindPresenter extends FindContract.Presenter {
    private int mPageNum = 1;
    /**
     * Registered views; each is held at most once, and all receive every non-empty page.
     */
    Set<VideoView> set = new HashSet<>();
    private List<VideoBean> videoBeanList = new ArrayList<>();

    public void setmPageNum(int mPageNum) {
        this.mPageNum = mPageNum;
    }

    /**
     * Set by the constructor, so getInstance returns the newest presenter until clear nulls it; it
     * can be null.
     */
    static FindPresenter findPresenter;

    public static FindPresenter getInstance() {
        return findPresenter;
    }

    public FindPresenter() {
        findPresenter = this;
    }

    public void addView(VideoView videoView) {
        if (!set.contains(videoView))
            set.add(videoView);
    }

    public void removeView(VideoView videoView) {
        if (set.contains(videoView))
            set.remove(videoView);
    }

    @Override
    public void setVM(FindContract.Model model, FindContract.View view) {
        super.setVM(model, view);
        // The view must be a VideoView or this cast throws.
        addView((VideoView) view);
    }

    public List<VideoBean> getVideoBeanList() {
        return videoBeanList;
    }

    @Override
    public void getFocusList(int type) {
        mModel.getFocusList(type).subscribe(new BaseObserver<List<BannerListBean>>(mContext, this, false) {

            @Override
            protected void onHandleSuccess(List<BannerListBean> bannerListBeans) {

                mView.respFocusList(bannerListBeans);

            }
        });
    }

    @Override
    public void getFindVideoList() {

        mModel.getFindVideoList(mPageNum).subscribe(new BaseObserver<FindVideoBeanResp>(mContext, this, false) {
            @Override
            protected void onHandleSuccess(FindVideoBeanResp findVideoBeanResp) {

                // On page 1 the accumulated list is emptied first, so a reload does not keep old
                // items.
                if (mPageNum == 1) videoBeanList.clear();
                List<VideoBean> beans = findVideoBeanResp.getList();
                if (beans != null && beans.size() != 0) {

                    for (VideoView videoView : set) {
                        videoView.respFindVideoList(findVideoBeanResp.getList());
                        videoView.hasNoMore(findVideoBeanResp.isHasNextPage());
                    }

                    videoBeanList.addAll(beans);

                }

                // Advances after every successful response, empty or not: an empty page 3 leaves
                // mPageNum at 4.
                mPageNum++;
            }
        });

    }

    @Override
    public void clear() {
        super.clear();
        findPresenter = null;
    }
}
