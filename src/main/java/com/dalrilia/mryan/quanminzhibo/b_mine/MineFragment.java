/*
 * Builds the user's own profile page: a header with avatar, name, level, signature, ID and follow
 * and fan counts, a level progress bar, up to three top-contributor avatars, and a strip of tag
 * images followed by tag text. onCreateView inflates and binds the views. Each onResume starts two
 * requests. When user info arrives, initData fills the header from UserData, and then setImage and
 * buildText render the tags from the returned bean. myUserInfoBean must be set before setImage
 * runs, because setImage and buildText both read its tag list. One click handler sends every
 * tappable row to its own screen or action.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.UserTagResVoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ContributorListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.u_view.DraweeSpan;
import com.dalrilia.mryan.quanminzhibo.u_view.DraweeTextView;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.DialogUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Function  : 我的
 */
public class MineFragment extends BaseFragment {


    /**
     * Bound by ButterKnife in onCreateView and cleared in onDestroyView, so these fields can only
     * be used between those two calls.
     */
    @BindView(R.id.mine_head)
    QmzhImageView myHead;
    @BindView(R.id.mine_name)
    TextView myName;
    @BindView(R.id.mine_level)
    ImageView tvLevel;
    @BindView(R.id.mine_signature)
    TextView tvSignature;
    @BindView(R.id.mine_live_id)
    TextView myLiveId;
    @BindView(R.id.mine_earning)
    TextView tvEarning;
    @BindView(R.id.mine_attention)
    TextView myAttention;
    @BindView(R.id.mine_fans)
    TextView myFans;
    /**
     * The three contributor slots. They are gathered into mineFans in display order, so initFans
     * can fill them by index.
     */
    @BindView(R.id.mine_fans_1)
    RoundedImageView mineFans1;
    @BindView(R.id.mine_fans_2)
    RoundedImageView mineFans2;
    @BindView(R.id.mine_fans_3)
    RoundedImageView mineFans3;
    /**
     * A banner that shows while no mobile number is bound. Tapping it opens the binding screen,
     * and its close icon hides it only until the next onResume.
     */
    @BindView(R.id.ll_myphone_close)
    LinearLayout llMyPhoneClose;
    @BindView(R.id.picture_view)
    DraweeTextView mPictrue_View;

    /**
     * Set by buildText. It is true while the tail text is built from descriptions and false once
     * an introduction is found. It decides whether tag 0's description is put in front.
     */
    private boolean isDesFlag;
    private int familyId;

    /**
     * The text that follows the tag images. buildText resets it on every call.
     */
    private String strText = "";


    @BindView(R.id.lv_progress)
    ProgressBar mProgressBar;


    private Intent intent;
    private Context context;

    private ArrayList<RoundedImageView> mineFans;
    Unbinder unbinder;
    /**
     * Set in the user-info callback just before setImage, which dereferences it.
     */
    private MyUserInfoBean myUserInfoBean;
    private View view;
    private int jzStatus;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The inflated view is kept in a field, so a later onCreateView reuses and rebinds the
        // same view instead of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine, null);
        }

        // Binding must happen before llMyPhoneClose and the fan slots are read below.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();

        if (UserData.getMobileBind()) {
            llMyPhoneClose.setVisibility(View.GONE);
        } else {
            llMyPhoneClose.setVisibility(View.VISIBLE);

        }


        // The list index matches the contributor rank used in initFans, so index 0 is the first
        // contributor.
        mineFans = new ArrayList<>();
        mineFans.add(mineFans1);
        mineFans.add(mineFans2);
        mineFans.add(mineFans3);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void getRefreshData() {

    }

    /**
     * mine_signature is listed here but has no case in the switch, so taps on it do nothing.
     */
    @OnClick({R.id.mine_head_layout, //
            R.id.mine_user_level, //
            R.id.mine_wallet, //
            R.id.mine_gift, //
            R.id.mine_attention_layout, //
            R.id.mine_earning, //
            R.id.mine_fans_layout, //
            R.id.mine_signature, //
            R.id.mine_generalize, //
            R.id.mine_assist, //
            R.id.mine_fans_ranking, //
            R.id.mine_family, //
            R.id.mine_setting, //
            R.id.mine_share, //
            R.id.iv_my_phone_close, //
            R.id.ll_myphone_close, //
            R.id.mine_pk, //
            R.id.mine_auth, //
            R.id.lv_progress,
            R.id.mine_dynamic,
            R.id.mine_chains})

    public void onViewClicked(View view) {


        String url;
        switch (view.getId()) {
            // The progress bar and the user-level row both open the level screen.
            case R.id.lv_progress:
                // 升级页面

                ActivityLauncher.startLevelActivity(context);

                break;
            case R.id.mine_head_layout:
                // 修改个人信息页面

                ActivityLauncher.startMyDataActivity(context);

                break;
            case R.id.mine_wallet:
                // 我的钱包

                ActivityLauncher.startMyWalletActivity(context);

                break;
            case R.id.mine_gift:
                // 我的礼物

                ActivityLauncher.startMyGiftActivity(context);

                break;
            case R.id.mine_attention_layout:
                // 我的关注
                ActivityLauncher.startMyAttentionActivity(context);
                break;
            case R.id.mine_earning:
                // 我的收益

                ActivityLauncher.startEarningShareEarningsActivity(context);

                break;
            case R.id.mine_fans_layout:
                // 我的粉丝

                ActivityLauncher.startMyFansActivity(context);

                break;
            case R.id.mine_user_level:


                ActivityLauncher.startLevelActivity(context);

                break;
            case R.id.mine_generalize:
                // 邀请好友


                ActivityLauncher.startInviteFriendsActivity(context);

                break;
            case R.id.mine_assist:
                // 新手指南

                ActivityLauncher.startAssistActivity(context);

                break;
            case R.id.mine_fans_ranking:
                // 贡献排行

                ActivityLauncher.startContributionActivity(context, UserData.getUid());

                break;
            case R.id.mine_family:
                // 家族

                initMineFamilyData();


                break;
            case R.id.mine_setting:
                // 设置


                ActivityLauncher.startSettingActivity(context);

                break;
            case R.id.mine_chains:
                // 连麦挑战
                ActivityLauncher.startMyChallengeActivity(context, 2);

                break;
            case R.id.mine_pk:
                // 主播PK排行

                ActivityLauncher.startMyChallengeActivity(context, 1);

                break;
            case R.id.mine_dynamic:
                // 我的动态
                ActivityLauncher.startMyDynamicActivity(context);

                break;
            case R.id.mine_share:
                // 分享


                DialogUtils.showShareDialog(context);

                break;
            case R.id.mine_auth:
                // 认证主播


                boolean b = UserData.getMobileBind();

                // The query is built by hand. For example, uid 42 with a bound phone gives
                // "?userId=42&phone_bind=1" after AUTH_DATA.
                url = NewUrl.AUTH_DATA + "?userId=" + UserData.getUid() + "&phone_bind=" + (b ? 1 : 0);
                ActivityLauncher.startPayWebViewActivity(context, "认证成为主播", url);

                break;
            case R.id.iv_my_phone_close:
                // This hides the banner only for now; onResume sets its visibility again from the
                // binding state.
                llMyPhoneClose.setVisibility(View.GONE);

                break;
            case R.id.ll_myphone_close:

                ActivityLauncher.startMobileBindingActivity(context, true);


                break;
        }

    }


    /**
     * Turns UserData's family status into a web page URL. Status -1 and 2 open FAMILY_URL with the
     * login uid, and 2 also shows a toast. Status 0 opens the applying page, and 1 opens
     * FAMILY_APPLY_SUCCESS_URL with the family id, so family id 7 gives "id=7" after that
     * constant. Any other status leaves url empty, and the page is still launched. The query text
     * is appended with no separator, so each constant supplies its own.
     */
    private void initMineFamilyData() {


        String url = "";
        jzStatus = UserData.getJzStatus();
        switch (jzStatus) {
            case -1:
                url = NewUrl.FAMILY_URL + "login_uid=" + UserData.getUid();
                break;
            case 0:
                url = NewUrl.FAMILY_APPLYING_URL;

                break;
            case 1:

                Log.e("", "FAMILY_URL: " + UserData.getFamilyId());


                url = NewUrl.FAMILY_APPLY_SUCCESS_URL + "id=" + UserData.getFamilyId();
                break;
            case 2:
                showToast("您提交的家族申请未成功，请重新申请");

                url = NewUrl.FAMILY_URL + "login_uid=" + UserData.getUid();
                break;
        }


        ActivityLauncher.startWebViewFamilyActivity(context, url, false);


    }


    /**
     * Fetches user info without blocking. The callback returns early once the fragment is detached
     * or its activity is destroyed, so the views are not touched after teardown.
     */
    private void initUserData() {
        UserData.mineUserData(new UserData.OnUserInfoListener2() {
            @Override
            public void onSucceed(MyUserInfoBean userInfoBean) {
                if (isDetached() || ActivityUtil.checkActivityIsDetroy(getActivity())) {
                    return;
                }
                // initData reads from UserData, not from userInfoBean, so it does not depend on
                // the assignment below.
                initData();



                myUserInfoBean = userInfoBean;

                setImage();

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        initUserData();
        initFans();

        // This is checked again on every resume, so binding a phone on another screen hides the
        // banner when the user comes back.
        if (UserData.getMobileBind()) {
            llMyPhoneClose.setVisibility(View.GONE);
        } else {
            llMyPhoneClose.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Requests page 1 of the user's contributor list and shows one avatar for each of the first
     * three entries.
     */
    private void initFans() {
        Https.getInstance().getContributorList(UserData.getUid(), 1, new HttpsCallback.OnPageCallback<ArrayList<ContributorListBean>>() {
            @Override
            public void onSucceed(ArrayList<ContributorListBean> list, boolean hasNextPage, boolean isSeeding) {
                // Caps the count at the three slots. For example, 5 entries fill 3 slots, while 2
                // entries fill slots 0 and 1 and leave slot 2 as it was.
                int max = list.size() < 3 ? list.size() : 3;
                for (int i = 0; i < max; i++) {
                    mineFans.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.avatar(context, list.get(i).getIcon(), mineFans.get(i));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fills the header text from UserData and sets the level bar to a 0–100 percentage.
     */
    private void initData() {

        ImageLoader.avatar(context, UserData.getAvatar(), myHead.getBigCircleImageView());
        myName.setText(UserData.getNickName());
        LevelUtils.getInstance().formLevel(tvLevel, UserData.getLevel());
        tvSignature.setText(UserData.getSignaTure());
        myLiveId.setText(String.valueOf(UserData.getNumber()));
        myAttention.setText(String.valueOf(UserData.getFollowCount()));
        myFans.setText(String.valueOf(UserData.getFansCount()));

        // Progress within the current level. Example: head 100, tail 300, score 150 gives div 200
        // and sub1 50. 50/200 is 0.25, which becomes 25. A zero div (the top level, where head and
        // tail are equal) gives a full bar, as BigDecimal.divide throws on a zero divisor.
        long div = UserData.getLevelScoreTail() - UserData.getLevelScoreHead();
        long sub1 = UserData.getScoreUser() - UserData.getLevelScoreHead();

        BigDecimal bigDiv = new BigDecimal(div);
        BigDecimal bigSub = new BigDecimal(sub1);

        // Dividing to scale 2 with ROUND_DOWN truncates. For example, 199 of 200 gives 0.99, which
        // becomes 99, so the bar shows 100 only at the tail or at the top level.
        BigDecimal max = div == 0 ? BigDecimal.ONE : bigSub.divide(bigDiv, 2, BigDecimal.ROUND_DOWN);

        max = max.multiply(new BigDecimal(100));



        //这是经验条的最大值，后台给什么值就默认计是100%
        mProgressBar.setMax(100);


        // A result of 0 is shown as 1. For example, head 100, tail 300 and score 101 give 1/200,
        // which is 0.005 and truncates to 0, so the bar is set to 1.
        if (max.intValue() == 0) {
            mProgressBar.setProgress(1);
        }else {
            mProgressBar.setProgress((max.intValue()));

        }



    }

    /**
     * When the type status is 1, a tag built from the type image and content is inserted at index
     * 0 of the bean's tag list, and the small badge shows that image through Glide. Otherwise the
     * badge is hidden. An exception in this block is printed and then skipped, and the tag text is
     * rebuilt whenever there is a type count or any tag.
     */
    private void setImage() {
        try {
            if (UserData.getTypeStatus() == 1) {

                List<UserTagResVoBean> userTagResVo = new ArrayList<>();

                UserTagResVoBean UserTag = new UserTagResVoBean();
                UserTag.setUrl(UserData.getTypeImage());
                UserTag.setDelStatus(0);
                UserTag.setDescription(UserData.getTypeContent());
                userTagResVo.add(UserTag);
                // Putting the tag at index 0 makes buildText treat it as the first tag, both in
                // the i == 0 sizing and in the type offset.
                myUserInfoBean.getUserTagList().addAll(0, userTagResVo);
                myHead.SmallHide(false);

                Glide.with(context)
                        .load(UserData.getTypeImage())
                        .into(myHead.getSmallCircleImageView());


            } else {
                myHead.SmallHide(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (UserData.getTypeCount() > 0 || myUserInfoBean.getUserTagList().size() > 0) {
            mPictrue_View.setText(buildText());
        }
    }

    /**
     * Each tag that has a url and delStatus 0 becomes an "[img]" placeholder covered by a
     * DraweeSpan. Tag 0 is sized 45x40 when the identification status is 1, and 60x40 otherwise.
     * Later tags are 60x40 and each is preceded by a space. The introduction or description text
     * is appended after the images.
     */
    CharSequence buildText() {
        final int imgW = 60;
        final int imgH = 40;
        final int vipW = 45;
        final int vipH = 40;

        final SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;



        for (int i = 0; i < myUserInfoBean.getUserTagList().size(); i++) {

            // A tag with a null url or a nonzero delStatus adds nothing to the image part.
            if (myUserInfoBean.getUserTagList().get(i).getUrl() != null && myUserInfoBean.getUserTagList().get(i).getDelStatus() == 0) {
                if (i==0){
                    // The span covers exactly the five placeholder characters.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside the image.
                    start = builder.length();
                    builder.append("[img]");

                    if (myUserInfoBean.getvIdentificationResVo()!=null&&myUserInfoBean.getvIdentificationResVo().getStatus()==1){

                        builder.setSpan(
                                new DraweeSpan.Builder(myUserInfoBean.getUserTagList().get(i).getUrl())
                                        .setLayout(vipW, vipH)
                                        .build(),
                                start,
                                builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        builder.setSpan(
                                new DraweeSpan.Builder(myUserInfoBean.getUserTagList().get(i).getUrl())
                                        .setLayout(imgW, imgH)
                                        .build(),
                                start,
                                builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // The check is on the index, so if tag 0 was skipped, the first image shown
                    // still starts with a space.
                    builder.append(" ");
                    start = builder.length();
                    builder.append("[img]");
                    // With an empty url, the placeholder is still appended but gets no span.
                    if (!TextUtils.isEmpty(myUserInfoBean.getUserTagList().get(i).getUrl())){
                        builder.setSpan(
                                new DraweeSpan.Builder(myUserInfoBean.getUserTagList().get(i).getUrl())
                                        .setLayout(imgW, imgH)
                                        .build(),
                                start,
                                builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }

            }
        }

        strText = "";
        int usertagSize =myUserInfoBean.getUserTagList().size();
        long typeCount = UserData.getTypeCount();

        int type = 0;
        // When the list holds exactly one more tag than typeCount, tag 0 is treated as the
        // inserted type tag and the text scan starts at 1. For example, typeCount 2 and 3 tags
        // give type 1.
        if (usertagSize==typeCount+1){
            type=1;
            isDesFlag = true;

        }
        // The first non-deleted tag with an introduction replaces everything gathered so far and
        // stops the scan. Until then, descriptions are added one by one, each with a leading
        // space. For example, descriptions "A" and "B" with no introductions give " A B".
        for (int j = type; j < myUserInfoBean.getUserTagList().size(); j++) {

            if (myUserInfoBean.getUserTagList().get(j).getDelStatus() == 0) {
                if (!TextUtils.isEmpty(myUserInfoBean.getUserTagList().get(j).getIntroduction())) {
                    strText =" "+ myUserInfoBean.getUserTagList().get(j).getIntroduction();
                    isDesFlag = false;
                    break;
                }else {
                    strText=strText+" "+  myUserInfoBean.getUserTagList().get(j).getDescription();
                    isDesFlag = true;

                }
            }
        }

        // Tag 0's description is put in front only when it was skipped and no introduction was
        // found. isDesFlag stays true from the line above if the loop changed nothing.
        if (type==1&&isDesFlag){
            strText=" "+myUserInfoBean.getUserTagList().get(0).getDescription()+strText;

        }


        builder.append(strText);


        return builder;
    }


}
