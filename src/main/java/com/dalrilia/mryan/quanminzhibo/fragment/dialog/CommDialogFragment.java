/*
 * Shows a video's comment list in a bottom-sheet dialog that is sized to the display height minus
 * a top offset and opened fully expanded. The factory methods pack arguments, which onCreateView
 * unpacks. onViewCreated builds the CommDialog used for writing comments, and the presenter
 * reports list pages, delete results and permission grants to the inner CommContract.View. Lists
 * load through initData, which clears the adapter and requests the presenter's current page, and
 * through the load-more callbacks. mCommentCount tracks the total, is copied into the passed
 * VideoBean and an optional listener, and is handed to the parent fragment when the dialog closes.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.contract.CommContract;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CommDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ListDialog;
import com.dalrilia.mryan.quanminzhibo.fragment.ChildFragmentDismissListner;
import com.dalrilia.mryan.quanminzhibo.loadmore.LoadingFooter;
import com.dalrilia.mryan.quanminzhibo.loadmore.RecyclerViewStateUtils;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.model.CommModel;
import com.dalrilia.mryan.quanminzhibo.presenter.CommPresenter;
import com.dalrilia.mryan.quanminzhibo.view.LoadRecyclerView;
import com.fennevel.base.adapter.LoadMoreAdapter;
import com.fennevel.base.ui.BaseDialogFragment;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.io.Serializable;
import java.util.List;

public class CommDialogFragment extends BaseDialogFragment<CommPresenter, CommModel> implements LoadRecyclerView.LoadListener, LoadMoreAdapter.OnLoadMoreListener {
    CommDialog commDialog;
    CommAdapter commAdapter;
    /**
     * When true, onViewCreated clicks the comment field after a 200 ms delay, which opens the
     * composer.
     */
    boolean showKeyBoard;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_comment)
    TextView et_comment;
    @BindView(R.id.rl_video_comment)
    RelativeLayout rl_video_comment;
    @BindView(R.id.tv_comments_nums)
    TextView tv_comments_nums;
    @BindView(R.id.root_layout)
    FrameLayout root_layout;//父容器
    @BindView(R.id.line)
    View line;
    /**
     * Read from the "videoid" argument and passed to CommDialog, every getCommList request and
     * goRecord.
     */
    private String mVideoid;
    private VideoBean videoBean;//传入的videoBean 评论数 需要同步至列表
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * Set from each list response, lowered by one on each delete, and reported to the parent
     * fragment on dismiss.
     */
    private int mCommentCount;//当前评论数
    Tag TAG = Tag.CommDialogFragment;
    DialogTheme mDialogTheme;
    /**
     * Pixels subtracted from the display height in getHeight; a change only affects the sheet if
     * made before onStart.
     */
    private int topOffset = 400;
    /**
     * Optional; when null, list responses notify no one.
     */
    OnCommentsUpdate onCommentsUpdate;

    @Override
    public void onStart() {
        super.onStart();
        // SOFT_INPUT_ADJUST_NOTHING stops the window from resizing or panning when the keyboard
        // opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // If the sheet container is not found, its height, behavior and state are left untouched
        // and getBehavior stays null.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // For example, a 1920-pixel-tall display with the default offset of 400 gives a
            // 1520-pixel sheet.
            layoutParams.height = getHeight();
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Falls back to 1920 when there is no context or window manager; otherwise returns display
     * height minus getTopOffset().
     */
    private int getHeight() {
        int height = 1920;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                height = point.y - getTopOffset();
            }
        }
        return height;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * No VideoBean is stored, so onCreateView reads null for it and counts are never written back
     * to a bean.
     */
    public static CommDialogFragment getInstance(String videoId, DialogTheme dialogTheme, boolean showKeyBord) {
        CommDialogFragment commDialogFragment = new CommDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoid", videoId);
        bundle.putBoolean("showKeyBoard", showKeyBord);
        bundle.putSerializable("dialogTheme", dialogTheme);
        commDialogFragment.setArguments(bundle);
        return commDialogFragment;
    }

    /**
     * The numeric id is turned into a string by concatenation; no "showKeyBoard" entry is put, so
     * getBoolean returns false and the keyboard is not opened.
     */
    public static CommDialogFragment getInstance(VideoBean videoBean, DialogTheme dialogTheme) {
        CommDialogFragment commDialogFragment = new CommDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoid", videoBean.getId() + "");
        bundle.putSerializable("videoBean", videoBean);
        bundle.putSerializable("dialogTheme", dialogTheme);
        commDialogFragment.setArguments(bundle);
        return commDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments must come from getInstance; they are read before super.onCreateView so the
        // fields are set for the view callbacks that follow.
        mVideoid = (String) getArguments().get("videoid");
        videoBean = (VideoBean) getArguments().getSerializable("videoBean");
        mDialogTheme = (DialogTheme) getArguments().getSerializable("dialogTheme");
        showKeyBoard = getArguments().getBoolean("showKeyBoard");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // Any theme other than WHITE, null included, gets the dark colours.
            if (mDialogTheme != DialogTheme.WHITE) {
                root_layout.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.color_item_chain_txt));
                et_comment.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_616161));
                line.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.color_414141));
            }

        // click(), showCommDialog and dismissAll all call commDialog, so they depend on this line
        // having run.
        commDialog = new CommDialog(getActivity(), mDialogTheme, mPresenter, mVideoid);
        if (showKeyBoard) {
            // The delayed click goes through click() and opens the composer with an empty parent
            // id.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_comment.performClick();
                }
            }, 200);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comm_dialog;
    }

    @Override
    public void initViews() {
        // The adapter survives view recreation and is only built the first time, so existing rows
        // are kept until initData clears them.
        if (commAdapter == null)
            commAdapter = new CommAdapter(getActivity(), mPresenter, mDialogTheme);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(commAdapter);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);
        commAdapter.setLoadMoreListener(this);
    }

    @OnClick({R.id.et_comment, R.id.rl_video_comment})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.et_comment:
                FTLog.d(TAG, "et_comment_content ON click ");
                // Clears any parent id left by an earlier showCommDialog(parentId) call before
                // opening the composer with an empty one.
                mPresenter.setParentId("");
                commDialog.show("");
                break;
            case R.id.rl_video_comment:
                // Asks the presenter for permissions; allPermissionGranted then starts recording
                // for this video.
                mPresenter.requestPermission();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // commDialog stays null if the view was never created.
        if (commDialog != null) {
            commDialog.dismiss();
        }
    }

    /**
     * Receives presenter results; callbacks that touch views return early when mRecyclerView is
     * null.
     */
    final CommContract.View mView = new CommContract.View() {
        @Override
        public void onCommLIst(List<VideoReviewBean> resultBeans, int count) {
            if (mRecyclerView == null) return;
            // Each page is appended; a fresh load empties the list first because initData clears
            // it.
            commAdapter.addList(resultBeans);
            // Shows the count argument, not the number of rows, e.g. a count of 35 with 20 rows
            // loaded shows "35条 评论".
            tv_comments_nums.setText(count + "条 评论");
            mCommentCount = count;
            if (videoBean != null) videoBean.setReviewerCount(count);//更新评论

            if(onCommentsUpdate != null){
                onCommentsUpdate.onCommentsUpdate(count);
            }


        }

        @Override
        public void onCommFailure() {

        }

        @Override
        public void onCommNoMore() {
            if (mRecyclerView == null) return;
            FTLog.d(TAG, "onCommNoMore");
            commAdapter.showLast();
        }

        @Override
        public void onNoNetWork() {

        }

        @Override
        public void goCommentSuccess(Boolean aBoolean, int reviewType) {
            // Resets to page 1 so that initData clears the list and fetches it again from the
            // first page.
            mPresenter.setmPageNum(1);
            initData();
        }

        @Override
        public void showCommDialog(String parentId) {
            commDialog.show(parentId);
        }

        @Override
        public void dismissAll() {
            // Closes the composer first, then this dialog, which triggers onDismiss and reports
            // the count.
            commDialog.dismiss();
            CommDialogFragment.this.dismiss();
        }

        @Override
        public void showDeleteDialog(final VideoReviewBean videoReviewBean) {
            final ListDialog listDialog = new ListDialog(getContext());
            listDialog.setDeleteButton("删除");
            // The selected position is ignored; any option click deletes this comment.
            listDialog.setOnClickListener(new ListDialog.OnClickListener() {
                @Override
                public void onClick(int pos) {
                    mPresenter.deleteComment(videoReviewBean);
                }
            });
            listDialog.show();
        }

        @Override
        public void deleteSuccess(VideoReviewBean videoReviewBean) {
            // The header and mCommentCount drop by one from the current total. For example, a
            // total of 12 shows as 11 after the delete.
            int commCounts = mCommentCount - 1;
            mCommentCount = commCounts;
            ToastUtils.showToast(getContext(), "删除成功");
            commAdapter.removeComm(videoReviewBean);
            tv_comments_nums.setText(commCounts + "条 评论");
        }

        @Override
        public void deleteFailure() {
            ToastUtils.showToast(getContext(), "删除失败");
        }

        @Override
        public void allPermissionGranted() {
            // Runs only after the permission request started in click() succeeds.
            mPresenter.goRecord(mVideoid);
        }
    };


    /**
     * GONE removes the record row from layout instead of only hiding it.
     */
    private void showVideoComment(boolean isShow) {
        rl_video_comment.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The adapter is null if this runs before initViews; the request is still sent.
        if (commAdapter != null) {
            commAdapter.clear();
        }
        mPresenter.getCommList(mVideoid, mPresenter.getmPageNum(), mPresenter.getmPageSize());
    }

    @Override
    public void initPresenter() {
        // Must run before any list request so results reach mView.
        mPresenter.setVM(mModel, mView);
    }

    @Override
    public void onLoad() {
        // Shows the Loading footer, then requests the presenter's current page.
        RecyclerViewStateUtils.setFooterViewState(activity, mRecyclerView, mPresenter.getmPageSize(), LoadingFooter.State.Loading, null);
        mPresenter.getCommList(mVideoid, mPresenter.getmPageNum(), mPresenter.getmPageSize());
    }


    @Override
    public void onLoadMore() {
        // Only fetches when at least 20 items are present; with 15 items no request is made.
        if (commAdapter.getItemCount() >= 20) {
            FTLog.d(TAG, "onLoadMore>>>");
            mPresenter.getCommList(mVideoid, mPresenter.getmPageNum(), mPresenter.getmPageSize());
        }
    }


    @Override
    public void loadFinish() {
        // Switches the footer to TheEnd.
        RecyclerViewStateUtils.setFooterViewState(activity, mRecyclerView, mPresenter.getmPageSize(), LoadingFooter.State.TheEnd, null);
    }

    /**
     * Null until onStart finds the bottom sheet.
     */
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    //dialog 被关闭
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When there is no parent fragment, nothing is reported.
        ChildFragmentDismissListner dismiss = (ChildFragmentDismissListner) getParentFragment();
        if (dismiss != null)
            dismiss.onChildDismiss(mCommentCount);
    }

    /**
     * WHITE keeps the layout's own colours; BLACK gets the dark colours in onViewCreated.
     */
    public enum DialogTheme implements Serializable {
        BLACK, WHITE
    }

    /**
     * Called with the server-reported count on each list response.
     */
    public interface OnCommentsUpdate {
        void onCommentsUpdate(int commentCount);
    }

    public void setOnCommentsUpdate(OnCommentsUpdate onCommentsUpdate) {
        this.onCommentsUpdate = onCommentsUpdate;
    }
}
