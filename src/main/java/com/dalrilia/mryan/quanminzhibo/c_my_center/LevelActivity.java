/*
 * Shows the user's avatar, level and progress toward the next level, all read from UserData once
 * when the screen is created. The progress bar percentage reflects where the user's score sits
 * between the current level's head and tail scores.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;

public class LevelActivity extends BarActivity {
    @BindView(R.id.level_iv_head)
    RoundedImageView lvHead;
    @BindView(R.id.level_tv_level)
    TextView tvLevel;
    @BindView(R.id.lv_exp)
    TextView lvExp;
    @BindView(R.id.lv_progress)
    ProgressBar lvProgress;
    @BindView(R.id.tv_current_level)
    TextView tvCurrent;
    @BindView(R.id.tv_next_level)
    TextView tvNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        ImageLoader.avatar(this, UserData.getAvatar(), lvHead);
        tvLevel.setText(String.valueOf(UserData.getLevel()));
        // The lv_exp string is filled with the next level number and the points still needed,
        // which is tail minus the user's score. For example, level 4, tail 300 and score 150 give
        // 5 and 150.
        String exp = String.format(getResources().getString(R.string.lv_exp), (UserData.getLevel() + 1), (UserData.getLevelScoreTail() - UserData.getScoreUser()));
        lvExp.setText(exp);
        tvCurrent.setText("Lv." + String.valueOf(UserData.getLevel()));
        tvNext.setText("Lv." + String.valueOf(UserData.getLevel() + 1));
        //经验进度条
        long sum = UserData.getLevelScoreTail() - UserData.getLevelScoreHead();
        // sum is the span of the current level and num is the part already earned. For example,
        // head 100, tail 300 and score 150 give sum 200 and num 50.
        long num = UserData.getScoreUser() - UserData.getLevelScoreHead();
        BigDecimal sumExp = new BigDecimal(sum);
        // Dividing to two decimals with rounding down, then multiplying by 100, yields a whole
        // percent. For example, 50/200 is 0.25, giving 25, and 199/200 is 0.995, which rounds down
        // to 0.99, giving 99.
        BigDecimal progress = (new BigDecimal(num)).divide(sumExp, 2, BigDecimal.ROUND_DOWN)
                .multiply(new BigDecimal(100));
        lvProgress.setMax(100);
        // A zero result shows as 1 so the bar never looks empty. This covers a score equal to head
        // or under one percent; for example, 1/200 is 0.005, which rounds down to 0.00.
        if (progress.intValue() == 0) {
            lvProgress.setProgress(1);
        } else {
            lvProgress.setProgress(progress.intValue());
        }

    }

    @OnClick(R.id.lv_back)
    public void onViewClicked() {
        // The back button simply closes the screen.
        finish();
    }
}
