package com.dalrilia.mryan.quanminzhibo.c_rank;

/**
 * 排行榜（ActivityLauncher.startRankActivity，首页"排行"入口）。和 NewRankActivity 是同一个页面：
 * 布局、标签和 NewTotalRankFragment 都由它提供；ButterKnife 找不到 RankActivity_ViewBinding 时
 * 使用父类的 NewRankActivity_ViewBinding。
 */
public class RankActivity extends NewRankActivity {
}
