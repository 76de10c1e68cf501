/*
 * Shows the user's distribution earnings and lets them switch between two tabs of detail, open the
 * earnings record list, or share a registration link. Startup binds the views, builds both tab
 * fragments and shows the first one, then loads the summary over HTTP into the header and the
 * first fragment. The click handler routes taps to tab switching, navigation or the share dialog.
 * Whenever a launched activity returns, the fragments are rebuilt and the data is reloaded.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareEarningInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.EarningShareDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.u_view.SingleLineZoomTextView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class EarningShareEarningsActivity extends BarActivity {

    @BindView(R.id.earning_back)
    TextView earningBack;
    @BindView(R.id.iv_head_hind)
    ImageView ivheadhind;
    @BindView(R.id.list_earning)
    TextView listEarning;
    @BindView(R.id.rl_renmai)
    LinearLayout rlRenmai;
    @BindView(R.id.rl_minpiao_sum)
    LinearLayout rlMinpiaoSum;
    @BindView(R.id.fl_earn_fragment)
    FrameLayout flEarnFragment;
    @BindView(R.id.earning_sum)
    SingleLineZoomTextView earningSum;
    @BindView(R.id.iv_shai_earning)
    ImageView ivShaiEarning;
    @BindView(R.id.sum_minpiao)
    SingleLineZoomTextView sumMinpiao;
    @BindView(R.id.tv_mp_yu_e)
    TextView tvMpYuE;
    @BindView(R.id.minpiao_line)
    TextView minpiaoLine;
    @BindView(R.id.tv_connection)
    TextView tvConnection;
    @BindView(R.id.connection_line)
    TextView connectionLine;
    /**
     * The fragment currently shown in fl_earn_fragment; initFragment hides it before showing the
     * next one.
     */
    private Fragment mFragment;
    private EarningPeopleMoneyFragment mPeopleMoneyFragment;
    private EarningConnectionFragment mConnectionFragment;
    private int page = 1;
    private String mPsum;
    private ShareEarningInfo shareEarningInfo;
    private Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_earnings);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Shows a loading indicator, then requests the distribution info; the result is handed to
     * initEarningInfo.
     */
    private void initData() {
        showLoading("正在加载...");
        Https.getInstance().getDistributionInfo(new HttpsCallback.OnResponseCallback<EarningInfoBean>() {
            @Override
            public void onSucceed(EarningInfoBean entity) {
                dismissLoading();
                initEarningInfo(entity);
            }

            // Also dismisses the indicator here, so it is cleared even when onSucceed never runs.
            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Updates the header only when the entity and both amounts are non-null. The amounts appear as
     * whole numbers through longValue(). Only the people-money fragment gets the entity; the
     * connection fragment is not fed from here.
     */
    private void initEarningInfo(EarningInfoBean entity) {
        if (entity != null
                && entity.getSurplusAmount() != null
                && entity.getEarning() != null) {
            earningSum.setText(""+entity.getEarning().longValue());
            sumMinpiao.setText("" + entity.getSurplusAmount().longValue());
            ImageLoader.avatar(this, entity.getIcon(), 100, 100, ivheadhind);
            if (mPeopleMoneyFragment!=null && entity!=null){
                mPeopleMoneyFragment.setData(entity);
            }
        }
    }

    /**
     * Creates fresh instances of both tab fragments each time it runs and shows the people-money
     * one, so a second call also resets the view to the first tab.
     */
    private void initView() {
        map =new HashMap<>();
        mPeopleMoneyFragment = new EarningPeopleMoneyFragment();
        mConnectionFragment =new EarningConnectionFragment();
        initFragment(mPeopleMoneyFragment,true);

    }


    @OnClick({R.id.rl_minpiao_sum, R.id.rl_renmai, R.id.list_earning, R.id.earning_back,R.id.iv_shai_earning})
    public void onViewClicked(View view) {
        // The two tab rows pass true or false so that changeUI highlights the matching tab. The
        // record list opens with request code 200, and its return reaches onActivityResult.
        switch (view.getId()) {
            case R.id.rl_minpiao_sum:
                initFragment(mPeopleMoneyFragment, true);

                break;
            case R.id.rl_renmai:
                initFragment(mConnectionFragment, false);
                break;
            case R.id.list_earning:
                ActivityLauncher.startEarningRecordListActivity(EarningShareEarningsActivity.this, 200);
                break;
            case R.id.earning_back:
                finish();
                break;
            case R.id.iv_shai_earning:
                showShareDialog();
                break;
        }
    }

    /**
     * Sets the ShareHttp singleton's share parameters first, then builds the dialog from the
     * current user's nickname, avatar and the header image view.
     */
    private void showShareDialog() {
        ShareHttp.getInstance().setClientType(3);
        ShareHttp.getInstance().setCreatorId(String.valueOf(UserData.getUid()));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId("0");
        EarningShareDialog dialog = new EarningShareDialog(this);
        dialog.setNickname(UserData.getNickName());
        dialog.setView(ivheadhind);
        dialog.setAvatar(UserData.getAvatar());
        // parent_id and creator_id both carry the current uid, and client_type=3 matches the value
        // set on ShareHttp above.
        dialog.setShareUrl(NewUrl.H5_SHARE_REG+"&parent_id="+UserData.getUid()+"&creator_id="+UserData.getUid()+"&client_type=3");
        dialog.show();
    }

    /**
     * Hides the current fragment, adds the new one to the container only on first use, then shows
     * it. This keeps each fragment's view and state alive between tab switches instead of
     * replacing it.
     */
    private void initFragment(Fragment fragment ,boolean changeUI) {
        changeUI(changeUI);
        FragmentManager mManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mManager.beginTransaction();
        if (mFragment != null && mFragment.isAdded()) {
            mTransaction.hide(mFragment);
        }
        if (!fragment.isAdded()){
            mTransaction.add(R.id.fl_earn_fragment, fragment);
        }
        mFragment = fragment;
        mTransaction.show(mFragment);
        // Unlike commit(), this does not throw when it runs after the activity's state has been
        // saved.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * true highlights the sumMinpiao tab and its underline; false highlights the connection tab
     * instead. Both branches set every view, so no earlier state leaks through.
     */
    private void changeUI(boolean Change) {
        if (Change) {
            sumMinpiao.setTextColor(getResources().getColor(R.color.pay_line));
            tvConnection.setTextColor(getResources().getColor(R.color.text_color_24));
            minpiaoLine.setVisibility(View.VISIBLE);
            connectionLine.setVisibility(View.INVISIBLE);
        } else {
            sumMinpiao.setTextColor(getResources().getColor(R.color.text_color_24));
            tvConnection.setTextColor(getResources().getColor(R.color.pay_line));
            minpiaoLine.setVisibility(View.INVISIBLE);
            connectionLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry point that reloads the summary with the same flow as startup.
     */
    public void refrshData(){
        initData();
    }

    /**
     * Runs for every returning activity, whatever the request and result codes, so a return from
     * the record list rebuilds the tabs and refetches the data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initView();
        initData();
    }
}
