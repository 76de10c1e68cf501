/*
 * Fills five category slots and an "all" entry inside a header view from the category list in the
 * asset file room_type_list.json, and reports taps to one listener. The constructor looks up the
 * views and then fills the slots in order from the parsed array, keeping each shown entry in beans
 * so a slot index leads back to its category. A tap on a slot passes that slot's category to the
 * listener, and a tap on "all" passes null. setOnClassifyListener has to be called before the
 * first tap, because click uses the listener without checking it.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.hot;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.util.ArrayList;

public class ClassifyView implements View.OnClickListener{

    private Context context;
    private View view;
    private ArrayList<ImageView> ivs;
    private ArrayList<TextView> tvs;
    /**
     * Holds only the categories actually shown, so index i here matches slot i in ivs and tvs.
     */
    private ArrayList<ClassifyBean> beans;
    private OnClassifyListener onClassifyListener;

    public ClassifyView(Context context, View view) {
        this.context = context;
        this.view = view;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivs = new ArrayList<>();
        tvs = new ArrayList<>();

        // Every clickable entry routes to onClick on this object, which tells them apart by view
        // id.
        view.findViewById(R.id.hot_type1).setOnClickListener(this);
        view.findViewById(R.id.hot_type2).setOnClickListener(this);
        view.findViewById(R.id.hot_type3).setOnClickListener(this);
        view.findViewById(R.id.hot_type4).setOnClickListener(this);
        view.findViewById(R.id.hot_type5).setOnClickListener(this);
        view.findViewById(R.id.hot_all).setOnClickListener(this);
        view.findViewById(R.id.hot_mode).setOnClickListener(this);

        // The mode entry still gets the listener but is hidden, and onClick has no case for it.
        view.findViewById(R.id.hot_mode).setVisibility(View.GONE);

        // The order of these adds fixes the slot index: hot_type_iv1 is slot 0, which is the index
        // onClick passes for hot_type1.
        ivs.add((ImageView) view.findViewById(R.id.hot_type_iv1));
        ivs.add((ImageView) view.findViewById(R.id.hot_type_iv2));
        ivs.add((ImageView) view.findViewById(R.id.hot_type_iv3));
        ivs.add((ImageView) view.findViewById(R.id.hot_type_iv4));
        ivs.add((ImageView) view.findViewById(R.id.hot_type_iv5));

        tvs.add((TextView) view.findViewById(R.id.hot_type_tv1));
        tvs.add((TextView) view.findViewById(R.id.hot_type_tv2));
        tvs.add((TextView) view.findViewById(R.id.hot_type_tv3));
        tvs.add((TextView) view.findViewById(R.id.hot_type_tv4));
        tvs.add((TextView) view.findViewById(R.id.hot_type_tv5));
        setData();
    }


    /**
     * 获取到数据展示
     */
    private void setData() {
        beans = new ArrayList<>();
        JSONArray array = JSON.parseArray(AppUtils.jsonFormAssets(context, "room_type_list.json"));
        if(array!= null){
        // Loops over the smaller of the array size and the five slots: 8 entries fill all five
        // slots, while 3 entries fill slots 0 to 2 and leave the last two as the layout draws
        // them.
        for (int i = 0; i < (array.size() > tvs.size() ? tvs.size() : array.size()); i++) {
            JSONObject object = array.getJSONObject(i);
            // Each element is written back to JSON text and then parsed into a ClassifyBean.
            ClassifyBean bean = JSON.parseObject(object.toJSONString(), ClassifyBean.class);
            beans.add(bean);
            ImageLoader.into(context, bean.getType_pic(), ivs.get(i));
            tvs.get(i).setText(beans.get(i).getType_name());
        }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_type1:
                click(0);
                break;
            case R.id.hot_type2:
                click(1);
                break;
            case R.id.hot_type3:
                click(2);
                break;
            case R.id.hot_type4:
                click(3);
                break;
            case R.id.hot_type5:
                click(4);
                break;
            case R.id.hot_all:
                click(-1);
                break;
        }
    }

    /**
     * 每一个条目的点击事件
     * @param i
     * 条目positon
     */
    private void click(int i) {
        // -1 is the value onClick uses for "all", and it reaches the listener as null.
        if(i!=-1){
            ClassifyBean classifyBean = beans.get(i);
            onClassifyListener.onClassify(classifyBean);
        }else{
            onClassifyListener.onClassify(null);
        }
    }

    /**
     * 点击监听接口
     */
    public interface OnClassifyListener {
        /**
         * 点击监听
         *
         * @param classifyBeans 此参数可为null  为null的时候是点击了全部
         */
        void onClassify(@Nullable ClassifyBean classifyBeans);
    }

    /**
     * 点击监听设置
     *
     * @param classifyBeans
     */
    public void setOnClassifyListener(OnClassifyListener classifyBeans) {
        // Replaces any earlier listener, so only the last one set receives taps.
        this.onClassifyListener = classifyBeans;
    }
}
