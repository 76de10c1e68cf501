/*
 * Shows earnings history as two swipeable pages: the change list at index 0 and the draw list at
 * index 1. A tab header sits above them and a customer-service help bar below. onCreate binds
 * views with ButterKnife, then initView builds the pager and keeps the tab colours and underlines
 * in step with the selected page through changeUI. Tapping a tab header moves the pager. Tapping
 * the help number opens a confirmation dialog, and on confirm the phone dialer with the service
 * number.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.MyFragmentPagerAdapter;
import com.fennevel.base.ui.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益记录列表
 **/

public class EarningRecordListActivity extends BarActivity {
    @BindView(R.id.earning_record_back)
    TextView earningRecordBack;
    @BindView(R.id.tv_exchange_list)
    TextView tvExchangeList;
    @BindView(R.id.tv_exchange_list_line)
    TextView tvExchangeListLine;
    @BindView(R.id.rl_draw)
    RelativeLayout rlDraw;
    @BindView(R.id.tv_draw_list)
    TextView tvDrawList;
    @BindView(R.id.tv_draw_list_line)
    TextView tvDrawListLine;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.vp_rm_pager)
    ViewPager vpRmPager;
    @BindView(R.id.earning_list_help)
    LinearLayout earningListHelp;
    @BindView(R.id.tv_earning_help_number)
    TextView tvEarningHelpNumber;
    /**
     * Page order here fixes the pager indices that changeUI, onPageSelected and onViewClicked all
     * assume: 0 is the change list and 1 is the draw list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter connectionAdapter;
    private EarningChangeListFragment earningChangeListFragment;//兑换记录
    private EarningDrawListFragment earningDrawListFragment;//提算明细

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_recored_list);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view. initView then relies on the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        // The help bar starts hidden because page 0 is shown first. It is visible only while page
        // 1 is selected.
        earningListHelp.setVisibility(View.GONE);

        earningChangeListFragment = new EarningChangeListFragment();
        earningDrawListFragment = new EarningDrawListFragment();
        fragmentList.add(earningChangeListFragment);
        fragmentList.add(earningDrawListFragment);
        connectionAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), null, fragmentList);
        vpRmPager.setAdapter(connectionAdapter);
        vpRmPager.setCurrentItem(0);
        //默认显示第一页
        changeUI(true);
        vpRmPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    earningListHelp.setVisibility(View.GONE);
                    changeUI(true);
                } else {
                    earningListHelp.setVisibility(View.VISIBLE);
                    changeUI(false);
                }
                vpRmPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initHelpNumber();
    }

    private void initHelpNumber() {
        // The number comes from the customer_service_phone string resource, the same source that
        // the dialog text and the dial intent use.
        tvEarningHelpNumber.setText("请联系客服:" + getApplicationContext().getResources().getString(R.string.customer_service_phone));
    }

    /**
     * true highlights the change tab (pay_line colour, underline shown) and dims the draw tab;
     * false does the reverse. Only colours and underline visibility change, never the page itself.
     */
    private void changeUI(boolean Change) {
        if (Change) {
            tvExchangeList.setTextColor(getResources().getColor(R.color.pay_line));
            tvDrawList.setTextColor(getResources().getColor(R.color.text_color_24));
            tvExchangeListLine.setVisibility(View.VISIBLE);
            tvDrawListLine.setVisibility(View.GONE);
        } else {
            tvExchangeList.setTextColor(getResources().getColor(R.color.text_color_24));
            tvDrawList.setTextColor(getResources().getColor(R.color.pay_line));
            tvExchangeListLine.setVisibility(View.GONE);
            tvDrawListLine.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.earning_record_back, R.id.rl_change, R.id.rl_draw, R.id.tv_earning_help_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earning_record_back:
                finish();
                break;
            case R.id.rl_change:
                // setCurrentItem fires onPageSelected only when the page actually changes, and
                // that callback is what toggles the help bar. The direct changeUI call covers the
                // case where this page is already selected.
                vpRmPager.setCurrentItem(0);
                changeUI(true);
                break;
            case R.id.rl_draw:
                vpRmPager.setCurrentItem(1);
                changeUI(false);
                break;
            case R.id.tv_earning_help_number:
                showPhoneDialog();
                break;
        }
    }

    /**
     * Cancel does nothing; only the confirm button leads on to goToPhone.
     */
    private void showPhoneDialog() {
        ContentDialog contentDialog = new ContentDialog(this);
        contentDialog.setContent("是否拨打客服电话:" + getApplicationContext().getResources().getString(R.string.customer_service_phone) + "?");
        contentDialog.setTitle("拨打客服");
        contentDialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAffirm() {
                goToPhone();
            }
        }).show();
    }

    private void goToPhone() {
        // getPermission() from BarActivity decides the path. When it returns false, only a toast
        // asking to enable the phone permission is shown. ACTION_DIAL opens the dialer with the
        // number filled in rather than placing the call.
        if (getPermission()) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + getApplicationContext().getResources().getString(R.string.customer_service_phone)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("请打开拨打电话的权限!");
        }
    }
}
