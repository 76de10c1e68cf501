/*
 * Fills a comment list with two row kinds: text comments and replies, and video comments shown as
 * a first-frame thumbnail. Each holder reads its row's bean by adapter position at click time.
 * Tapping an avatar opens that user's page. Tapping another user's row stores the comment id as
 * the parent id on the presenter and opens the input dialog, while tapping one's own row only
 * shows a toast. Long-pressing one's own row asks the presenter's view for a delete dialog. A
 * BLACK theme recolours backgrounds, dividers and text.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoReviewBean;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.CustomRoundAngleImageView;
import com.dalrilia.mryan.quanminzhibo.contract.CommContract;
import com.dalrilia.mryan.quanminzhibo.presenter.CommPresenter;
import com.dalrilia.mryan.quanminzhibo.u_view.CircleImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.fennevel.base.adapter.BaseViewHolder;
import com.fennevel.base.adapter.LoadMoreAdapter;
import com.fennevel.base.util.ToastUtils;

public class CommAdapter extends LoadMoreAdapter<VideoReviewBean> {
    Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Shared with the hosting screen; holders use it to set the parent id and to reach its view
     * for dialogs.
     */
    private CommPresenter presenter;
    /**
     * Fixed for the adapter's life, so holders apply the BLACK background colours once, in their
     * constructors.
     */
    private CommDialogFragment.DialogTheme dialogTheme;


    public CommAdapter(Context context, CommPresenter presenter, CommDialogFragment.DialogTheme dialogTheme) {
        mContext = context;
        this.presenter = presenter;
        this.dialogTheme = dialogTheme;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Empties the data without sending a change notification, unlike removeComm.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }

    /**
     * List.remove matches by equals and drops only the first match; the list is still refreshed
     * when nothing matched.
     */
    public void removeComm(VideoReviewBean bean) {
        if (mList != null && mList.size() > 0) {
            mList.remove(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * Ordinals serve as the view-type ints (TEXT is 0, VIDEO is 1); buildViewHolder and
     * getViewType both go through ordinal(), so they stay in step.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TEXT,
        ITEM_TYPE_VIDEO,
    }

    @Override
    protected BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the TEXT ordinal gets a video holder.
        return (viewType == ITEM_TYPE.ITEM_TYPE_TEXT.ordinal()) ? new CommTextViewHolder(mLayoutInflater.inflate(R.layout.comm_item_text, parent, false))
                : new CommVideoViewHolder(mLayoutInflater.inflate(R.layout.comm_item_video, parent, false));
    }

    // Replies and comments without a video file are shown as text items
    @Override
    public int getViewType(VideoReviewBean videoReviewBean) {
        // A non-empty parentId other than "0" marks a reply; e.g. parentId "12" gives text even
        // with a video file, while parentId "0" with a video file gives video.
        return (!TextUtils.isEmpty(videoReviewBean.getParentId())&&!videoReviewBean.getParentId().equals("0")) ? ITEM_TYPE.ITEM_TYPE_TEXT.ordinal() : TextUtils.isEmpty(videoReviewBean.getVideoFile()) ? ITEM_TYPE.ITEM_TYPE_TEXT.ordinal() : ITEM_TYPE.ITEM_TYPE_VIDEO.ordinal();
    }

    /**
     * Row for replies and text comments; the whole row and the avatar share one click handler.
     */
    public class CommTextViewHolder extends BaseViewHolder<VideoReviewBean> implements View.OnClickListener {

        public TextView tv_nickname;
        public TextView tv_comment_content;
        public TextView tv_comment_time;
        public CircleImageView user_circle_iv;
        public View item_line;

        public CommTextViewHolder(View itemView) {
            super(itemView);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            user_circle_iv = (CircleImageView) itemView.findViewById(R.id.user_circle_iv);
            item_line = itemView.findViewById(R.id.item_line);
            itemView.setOnClickListener(this);
            // Only the comment's author gets the delete dialog; returning true consumes the long
            // press, so no click fires after it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mList.get(getAdapterPosition()).getUserId()==UserData.getUid()){
                        presenter.mView.showDeleteDialog(mList.get(getAdapterPosition()));
                    }
                    return true;
                }
            });
            user_circle_iv.setOnClickListener(this);
            if (dialogTheme == CommDialogFragment.DialogTheme.BLACK) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_item_chain_txt));
                item_line.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_414141));
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the tap maps to the current list entry
            // even after rows were inserted or removed.
            switch (v.getId()) {
                case R.id.user_circle_iv:
                    ActivityLauncher.startUserActivity(mContext, String.valueOf(mList.get(getAdapterPosition()).getUserId()));
                    break;
                // Covers taps on the row itself: one's own comment gets a toast instead of a
                // reply; otherwise the comment id becomes the parent id before the input dialog
                // opens with the author's nickname.
                default:
                    if (mList.get(getAdapterPosition()).getUserId() == UserData.getUid()) {
                        ToastUtils.showToast(mContext, "自己不能回复自己!");
                    } else {
                        presenter.setParentId("" + mList.get(getAdapterPosition()).getId());
                        presenter.mView.showCommDialog(mList.get(getAdapterPosition()).getNickName());
                    }
                    break;
            }
        }

        @Override
        public void onBind(VideoReviewBean videoReviewBean) {
            String content = videoReviewBean.getContent();
            String nickName = videoReviewBean.getNickName();
            String userIcon = videoReviewBean.getUserIcon();
            String toUserNickName = videoReviewBean.getToUserNickName();
            String simpleShowTime = videoReviewBean.getSimpleShowTime();
            ImageLoader.into(itemView.getContext(), userIcon, user_circle_iv);
            // With no reply target the content is shown as is, and BLACK changes only the text
            // colours.
            if (TextUtils.isEmpty(toUserNickName)) {
                tv_comment_content.setText(content);

                if (dialogTheme == CommDialogFragment.DialogTheme.BLACK) {
                    tv_nickname.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_7d7d7d));
                    tv_comment_content.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_d7d7d7));
                    tv_comment_time.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_7d7d7d));
                }
            } else {
                // The prefix "回复 " is three characters, so the nickname starts at index 3; for
                // nickname "Ann" and content "hi" the text is "回复 Ann:hi", and the span runs from
                // 3 up to 7, covering "Ann:".
                String resultContent = "回复 " + toUserNickName + ":" + content;

                SpannableString spannableString = new SpannableString(resultContent);

                ForegroundColorSpan span;

                // In BLACK the nickname span is a darker grey over lighter content text; otherwise
                // only the span gets a grey colour.
                if (dialogTheme == CommDialogFragment.DialogTheme.BLACK) {
                    span = new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_7d7d7d));
                    tv_comment_content.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_d7d7d7));
                } else {
                    span = new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.text_gray_color));
                }

                // Colour the replied-to nickname and the following colon
                spannableString.setSpan(span, 3, (toUserNickName.length() + 1 + 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_comment_content.setText(spannableString);


            }
            tv_comment_time.setText(simpleShowTime);

            tv_nickname.setText(nickName);
        }
    }


    /**
     * Row for top-level comments that carry a video: the thumbnail plays it, the avatar opens the
     * profile and the row itself starts a reply.
     */
    public class CommVideoViewHolder extends BaseViewHolder<VideoReviewBean> implements View.OnClickListener {

        public TextView tv_nickname;
        public TextView tv_comment_time;
        public CustomRoundAngleImageView iv_video_first_frame;
        public View item_line;
        public View itemView;
        public ImageView user_icon;


        public CommVideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            iv_video_first_frame = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_video_first_frame);
            item_line = itemView.findViewById(R.id.item_line);
            user_icon = (ImageView) itemView.findViewById(R.id.user_icon);
            iv_video_first_frame.setOnClickListener(this);
            // The long press is also bound on the thumbnail, because that view takes its own
            // clicks and a press on it does not reach the row's listener.
            iv_video_first_frame.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mList.get(getAdapterPosition()).getUserId()==UserData.getUid()){
                        presenter.mView.showDeleteDialog(mList.get(getAdapterPosition()));
                    }
                    return true;
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mList.get(getAdapterPosition()).getUserId()==UserData.getUid()){
                        presenter.mView.showDeleteDialog(mList.get(getAdapterPosition()));
                    }
                    return true;
                }
            });
            user_icon.setOnClickListener(this);
            if (dialogTheme == CommDialogFragment.DialogTheme.BLACK) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_item_chain_txt));
                item_line.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_414141));
            }
        }

        @Override
        public void onBind(VideoReviewBean videoReviewBean) {
            String nickName = videoReviewBean.getNickName();
            String userIcon = videoReviewBean.getUserIcon();
            String videoIcon = videoReviewBean.getVideoIcon();
            String simpleShowTime = videoReviewBean.getSimpleShowTime();
            tv_nickname.setText(nickName);
            tv_comment_time.setText(simpleShowTime);
            // Two image loads per bind: the video's first-frame icon and the author's avatar.
            ImageLoader.into(itemView.getContext(), videoIcon, iv_video_first_frame);
            ImageLoader.into(itemView.getContext(), userIcon, user_icon);
            if (dialogTheme == CommDialogFragment.DialogTheme.BLACK) {
                tv_nickname.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_7d7d7d));
                tv_comment_time.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_7d7d7d));
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_icon:
                    ActivityLauncher.startUserActivity(mContext, String.valueOf(mList.get(getAdapterPosition()).getUserId()));
                    break;
                case R.id.iv_video_first_frame:
                    // Builds a minimal VideoBean from the comment (file and icon from the review,
                    // empty music name) and passes it to the player.
                    VideoBean videoBean = new VideoBean();
                    VideoReviewBean videoReviewBean = mList.get(getAdapterPosition());
                    videoBean.setFileName(videoReviewBean.getVideoFile());
                    videoBean.setMusicName("");
                    videoBean.setIcon(videoReviewBean.getVideoIcon());
                    ActivityLauncher.startOnlyPlayerVideoActivity(itemView.getContext(),videoBean);
                    break;
                // Row taps work as in the text holder: replies to oneself are refused; otherwise
                // the parent id is set and the input dialog opens.
                default:
                    if (mList.get(getAdapterPosition()).getUserId() == UserData.getUid()) {
                        ToastUtils.showToast(mContext, "自己不能回复自己!");
                    } else {
                        presenter.setParentId("" + mList.get(getAdapterPosition()).getId());
                        presenter.setParentId("" + mList.get(getAdapterPosition()).getId());
                        presenter.mView.showCommDialog(mList.get(getAdapterPosition()).getNickName());
                    }
                    break;
            }
        }

    }
}
