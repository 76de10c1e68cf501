/*
 * Supplies the province list for a picker and maps a chosen province to an area id. `getArrayList`
 * pairs each entry of `names` with the `icons` entry at the same index into `PBean` objects, and
 * `convert` draws one bean's name and icon per row of `item_province`. `getPid` reads
 * `city_full.json` from assets through the adapter's context and searches it by the bean's name.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.PBean;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;

import java.util.ArrayList;

/**
 * `names` and `icons` are parallel arrays, and `icons` needs at least as many entries as `names`
 * or `getArrayList` runs past its end.
 */
public class ProvinceAdapter extends BaseQuickAdapter<PBean, BaseViewHolder> {
    private ArrayList<PBean> mArrayList;
    private String[] names = {"北京", "上海", "天津", "重庆", "山西", "辽宁"
            , "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南"
            , "河北", "湖北", "湖南", "广东", "四川", "云南", "陕西", "广西", "新疆", "甘肃"
            , "贵州", "海南", "内蒙古自治区", "宁夏", "青海", "台湾", "西藏自治区"};
    private int[] icons = {R.mipmap.sy_cs_jing,R.mipmap.sy_cs_hu,R.mipmap.sy_cs_jin,R.mipmap.sy_cs_chongqing,R.mipmap.sy_cs_shangxi,R.mipmap.sy_cs_liao
            ,R.mipmap.sy_cs_ji,R.mipmap.sy_cs_hei,R.mipmap.sy_cs_su,R.mipmap.sy_cs_zhe,R.mipmap.sy_cs_wan,R.mipmap.sy_cs_min,R.mipmap.sy_cs_gan,R.mipmap.sy_cs_lu,R.mipmap.sy_cs_yu
            ,R.mipmap.sy_cs_hebei,R.mipmap.sy_cs_e,R.mipmap.sy_cs_xiang,R.mipmap.sy_cs_yue,R.mipmap.sy_cs_chuan,R.mipmap.sy_cs_yun,R.mipmap.sy_cs_shan,R.mipmap.sy_cs_gui,R.mipmap.sy_cs_xin,R.mipmap.sy_cs_gansu
            ,R.mipmap.sy_cs_guizhou,R.mipmap.sy_cs_qiong,R.mipmap.sy_cs_meng,R.mipmap.sy_cs_ning,R.mipmap.sy_cs_qing,R.mipmap.sy_cs_tai,R.mipmap.sy_cs_zang};

    public ProvinceAdapter() {
        super(R.layout.item_province);
    }

    @Override
    protected void convert(BaseViewHolder helper, PBean item) {
        helper.setText(R.id.p_tv, item.getName());
        ((ImageView)helper.getView(R.id.p_iv)).setImageResource(item.getIcon());
    }

    /**
     * Builds a new list on each call and replaces `mArrayList` with it, so the first bean is 北京
     * with `sy_cs_jing`, the second 上海 with `sy_cs_hu`, and so on in array order.
     */
    ArrayList<PBean> getArrayList() {
        mArrayList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            PBean bean = new PBean();
            bean.setName(names[i]);
            bean.setIcon(icons[i]);
            mArrayList.add(bean);
        }
        return mArrayList;
    }

    /**
     * The asset file is read and parsed again on every call.
     */
    public String getPid(PBean bean) {
        String result = AppUtils.jsonFormAssets(mContext,"city_full.json");
        JSONArray jsonArray = JSON.parseArray(result);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // The match is a substring test, so a bean named 河北 matches any `areaName` that
            // contains 河北; the first matching entry in file order wins.
            if (jsonObject.getString("areaName").contains(bean.getName()))
                return jsonObject.getString("areaId");
        }
        // When no entry matches, the fixed id "110000" is returned instead of null.
        return "110000";
    }
}
