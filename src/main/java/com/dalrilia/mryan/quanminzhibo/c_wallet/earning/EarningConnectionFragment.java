/*
 * Shows a list of distribution contacts split across two tabs, with the selected tab kept in type
 * as "1" or "2". onCreateView inflates the layout, binds the views and calls initView, which
 * highlights the tab, builds the count header, attaches the adapter and sets up pull-to-refresh.
 * It then calls initData, which requests the contacts. The success callback passes the result to
 * initConnectionData, which refills the adapter and updates the header count. Tab clicks and
 * pull-to-refresh both call initData again for the current type.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningLevelBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EarningConnectionFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_rm_1)
    TextView tvRm1;
    @BindView(R.id.tv_rm_line_1)
    TextView tvRmLine1;
    @BindView(R.id.tv_rm_2)
    TextView tvRm2;
    @BindView(R.id.tv_rm_line_2)
    TextView tvRmLine2;
    @BindView(R.id.vp_rm_pager)
    RecyclerView vpRmPager;
    @BindView(R.id.rl_rm_1)
    RelativeLayout rlRm1;
    @BindView(R.id.rl_rm_2)
    RelativeLayout rlRm2;
    /**
     * Tab selector set by onViewClicked to "1" or "2". initData parses it with Long.valueOf, so it
     * must stay a numeric string or the request call throws NumberFormatException.
     */
    private String type = "1";

    private List<Fragment> fragmentLists = new ArrayList<>();
    /**
     * Sent as the page number of every contacts request.
     */
    private int page = 1;
    @BindView(R.id.fragment_earning)
    SmartRefreshLayout refrsh;

    private View viewRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call and reused afterwards, but binding,
        // initView and initData still run again on each call.
        if (viewRoot == null) {
            viewRoot = inflater.inflate(R.layout.fragment_connection, null);
        }
        // Kept so onDestroyView can clear the bound fields through the same binding.
        unbinder = ButterKnife.bind(this, viewRoot);
        initView();
        // Must follow initView, because initConnectionData writes to header and peopleNumber,
        // which initView creates.
        initData(type);
        return viewRoot;
    }

    private void initData(String type) {
        showLoading("正在加载...");
        Https.getInstance().getDistributionContacts(page,Long.valueOf(type), new HttpsCallback.OnPageNextCallback<ArrayList<EarningLevelBean>>() {
            @Override
            public void onSucceed(ArrayList<EarningLevelBean> earningLevelBeans, boolean isNextPage) {

                dismissLoading();
                // refrsh is nulled by unbind, so a response that arrives after onDestroyView must
                // not touch it.
                if (refrsh != null)

                    refrsh.finishRefresh();

                initConnectionData(earningLevelBeans, isNextPage);

            }

            @Override
            public void onFinish() {

                if (refrsh != null)

                    refrsh.finishRefresh();
                dismissLoading();
            }
        });
    }

    /**
     * Created in initView, attached to vpRmPager and given the count header as its header view.
     */
    private EarningClassFiyconnectionFragmentAdapter classFiyconnectionFragmentAdapter;

    /**
     * Replaces the list instead of appending: the old rows are cleared first, then the new page is
     * added. For example, a response of 3 beans shows 3 rows and the text "共有3人" (3 people in
     * total). A null or empty response leaves the list empty and shows "共有0人".
     */
    private void initConnectionData(ArrayList<EarningLevelBean> levelInfo, boolean isNextPage) {

        if (classFiyconnectionFragmentAdapter != null) {
            classFiyconnectionFragmentAdapter.getData().clear();
            classFiyconnectionFragmentAdapter.notifyDataSetChanged();
        } else {
            classFiyconnectionFragmentAdapter = new EarningClassFiyconnectionFragmentAdapter(getActivity());
        }

        if (levelInfo != null && levelInfo.size() > 0) {
            for (int i = 0; i < levelInfo.size(); i++) {
                header.setVisibility(View.VISIBLE);
                peopleNumber.setText("共有" + levelInfo.size() + "人");

            }

            classFiyconnectionFragmentAdapter.addData(levelInfo);
            // isNextPage false marks loading as finished (loadMoreEnd); true marks only this page
            // as done (loadMoreComplete).
            if (!isNextPage) {
                classFiyconnectionFragmentAdapter.loadMoreEnd();
            } else {
                classFiyconnectionFragmentAdapter.loadMoreComplete();
            }
            classFiyconnectionFragmentAdapter.notifyDataSetChanged();

        } else {
            peopleNumber.setText("共有0人");
        }
    }

    /**
     * Count header created in initView; peopleNumber is the text view inside it.
     */
    private View header;
    private TextView peopleNumber;

    private void initView() {
        // The first tab starts highlighted, matching the default type "1".
        changeUI(true);

        // The parent supplies layout params, and attachToRoot is false because the adapter adds
        // the header itself.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.earning_connection_fragment_header, (ViewGroup) vpRmPager.getParent(), false);

        peopleNumber = header.findViewById(R.id.people_number);

        refrsh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads whichever tab type currently holds.
                initData(type);
            }
        });

        vpRmPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // A new adapter is built on every initView call, replacing any earlier one on the
        // RecyclerView.
        classFiyconnectionFragmentAdapter=new EarningClassFiyconnectionFragmentAdapter(getActivity());
        vpRmPager.setAdapter(classFiyconnectionFragmentAdapter);

        classFiyconnectionFragmentAdapter.addHeaderView(header);
    }

    /**
     * true highlights tab 1 with the pay_line colour and shows its underline while dimming tab 2;
     * false does the reverse.
     */
    private void changeUI(boolean f) {
        if (f) {
            tvRm1.setTextColor(getResources().getColor(R.color.pay_line));
            tvRm2.setTextColor(getResources().getColor(R.color.text_color_24));
            tvRmLine1.setVisibility(View.VISIBLE);
            tvRmLine2.setVisibility(View.GONE);
        } else {
            tvRm1.setTextColor(getResources().getColor(R.color.text_color_24));
            tvRm2.setTextColor(getResources().getColor(R.color.pay_line));
            tvRmLine1.setVisibility(View.GONE);
            tvRmLine2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which the null checks in the request callbacks rely on.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_rm_1, R.id.rl_rm_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_rm_1:
                // type is updated before initData so that later pull-to-refresh calls reload the
                // same tab.
                type = "1";
                initData(type);
                changeUI(true);
                break;
            case R.id.rl_rm_2:
                type = "2";
                initData(type);
                changeUI(false);
                break;
            default:
                break;
        }
    }

}
