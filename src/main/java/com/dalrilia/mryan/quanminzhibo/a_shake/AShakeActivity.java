/*
 * Runs a shake-for-reward screen that fetches a result from the server and switches which overlay
 * panel is visible: loading, reward, task, rules, completed or no-task. The mode in inState comes
 * from the launching intent or the saved state. It decides whether requestShakeResult asks for a
 * shake result (TYPE_SHAKE) or the current status (TYPE_CLICK), while a set isReceiveTask flag
 * overrides both and claims a task instead. Every request starts with showLoading and ends by
 * hiding the loading panel and showing a result panel, by showing the retry state, or by
 * finishing. Button clicks change these flags and call requestShakeResult again, so it is the
 * single entry point for all server round trips.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeShakeBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeStatusBean;
import com.dalrilia.mryan.quanminzhibo.bean.shake.ShakeTaskBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.fennevel.base.util.ToastUtils;

public class AShakeActivity extends BarActivity implements View.OnClickListener {
    /**
     * Extra key used both for the launching intent and for the saved-instance bundle, so one key
     * restores the mode either way.
     */
    public static final String TYPE = "state";
    public static final int TYPE_CLICK = 1;
    public static final int TYPE_SHAKE = 2;
    /**
     * Selects the request branch in requestShakeResult; it defaults to TYPE_CLICK when neither the
     * intent nor the saved state carries a value.
     */
    private int inState = TYPE_CLICK;

    @BindView(R.id.loadingBackground)
    ConstraintLayout loadingBackground;
    @BindView(R.id.loadingTv)
    TextView loadingTv;
    @BindView(R.id.loadingBtn)
    Button loadingBtn;
    @BindView(R.id.firstBackground)
    ConstraintLayout firstBackground;
    @BindView(R.id.rewardBackground)
    ConstraintLayout rewardBackground;
    @BindView(R.id.rewardImg)
    ImageView rewardImg;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.taskBackground)
    ConstraintLayout taskBackground;
    @BindView(R.id.moreImg)
    ImageView moreImg;
    @BindView(R.id.taskTv)
    TextView taskTv;
    @BindView(R.id.taskProgress)
    ProgressBar taskProgress;
    @BindView(R.id.progressTv)
    TextView progressTv;
    @BindView(R.id.progressTimesTv)
    TextView progressTimesTv;
    @BindView(R.id.taskBtn)
    Button taskBtn;
    @BindView(R.id.ruleBackground)
    ConstraintLayout ruleBackground;
    @BindView(R.id.completeBackground)
    ConstraintLayout completeBackground;
    @BindView(R.id.shakeBtn)
    Button shakeBtn;
    @BindView(R.id.noTaskBackground)
    ConstraintLayout noTaskBackground;
    @BindView(R.id.cancelImg)
    ImageView cancelImg;

    /**
     * Built in initView as an endless one-second spin around the view's centre; no code shown here
     * starts it.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Remaining task chances, copied from the last status response in setTaskUi and later shown
     * minus one once a task is claimed.
     */
    private int leftTaskTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ashake);
        ButterKnife.bind(this);
        // Must run before requestShakeResult, because the first request branches on the inState
        // read here.
        getIntentData(savedInstanceState);
        initView();
        requestShakeResult();
    }

    private void getIntentData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps a mode switched at
        // runtime (for example by the shake button) instead of falling back to the launch extra.
        if (savedInstanceState == null) {
            inState = getIntent().getIntExtra(TYPE, TYPE_CLICK);
        } else {
            inState = savedInstanceState.getInt(TYPE, TYPE_CLICK);
        }
    }


    /**
     * Every close path goes through here, including back presses and error exits, so all of them
     * skip the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void initView() {
        // Pivot values of 0.5 relative to self make the image rotate about its own centre.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 is RotateAnimation.INFINITE, so together with the linear
        // interpolator the rotation is a steady loop.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(1000);
        moreImg.setOnClickListener(this);
        taskBtn.setOnClickListener(this);
        loadingBtn.setOnClickListener(this);
        cancelImg.setOnClickListener(this);
        shakeBtn.setOnClickListener(this);
    }


    private void requestShakeResult() {
        showLoading();
        // A pending task claim takes priority over inState; the flag is set by the task button and
        // cleared only when the claim succeeds.
        if (isReceiveTask) {
            Https.getInstance().shakeReceiveTask(ShakeManager.INSTANCE.currentStatus.getData().getTaskId(), new HttpsCallback.OnResponseErrorCallback<ShakeTaskBean>() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onSucceed(ShakeTaskBean entity) {
                    // Clearing the flag sends a later retry or refresh back through the inState
                    // branches instead of claiming again.
                    isReceiveTask = false;
                    loadingBackground.setVisibility(View.GONE);
                    taskBackground.setVisibility(View.VISIBLE);
                    cancelImg.setVisibility(View.VISIBLE);
                    taskBtn.setText("已领取任务");
                    taskBtn.setEnabled(false);
                    // leftTaskTime still holds the count from the status call, so the claimed task
                    // is subtracted only for display; with 3 left the text shows 2.
                    if (leftTaskTime > 0) {
                        String text = "您还有" + (leftTaskTime - 1) + "次\n摇一摇做任务获奖的机会";
                        SpannableString spannableString = new SpannableString(text);
                        // The highlight runs from just after 有 up to 次, covering exactly the
                        // digits; for 您还有2次… that is index 3 to 4, and for a two-digit count such
                        // as 12 it is 3 to 5.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getContext(), R.color.color_FF4B27)), text.indexOf("有") + 1, text.indexOf("次"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        progressTimesTv.setText(spannableString);
                    }
                }

                @Override
                public void onError(String error) {
                    // Keeps the flag set on failure, although the screen then closes, so nothing
                    // here retries the claim.
                    isReceiveTask = true;
                    ToastUtils.showToast(App.getContext(), error);
                    finish();

                }
            });
        } else {
            if (inState == TYPE_SHAKE) {
                Https.getInstance().shakeShake(new HttpsCallback.OnResponseFailCallback<ShakeShakeBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSucceed(ShakeShakeBean entity) {
                        // The reward UI is built only while the bound view field is non-null;
                        // otherwise the response is ignored.
                        if (loadingBackground != null) {
                            SoundPlayUtils.getInstance().playStart();
                            loadingBackground.setVisibility(View.GONE);
                            cancelImg.setVisibility(View.VISIBLE);
                            ImageLoader.into(AShakeActivity.this, entity.getData().getAdIcon(), rewardImg);
                            SpannableString spannableString = new SpannableString(entity.getData().getAmount() + "元");
                            // The size span covers only the trailing 元; for an amount of 8.88 the
                            // string has length 5 and the span is 4 to 5, drawn at 15dp because
                            // the dip flag is true.
                            spannableString.setSpan(new AbsoluteSizeSpan(15, true), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            moneyTv.setText(spannableString);
                            rewardBackground.setVisibility(View.VISIBLE);
                            // The reward image opens the ad page and closes this screen only when
                            // the response carries a non-empty third-party URL; otherwise a tap
                            // does nothing.
                            rewardImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(entity.getData().getThirdAdUrl())) {
                                        ActivityLauncher.startWebActivity(AShakeActivity.this, "", entity.getData().getThirdAdUrl());
                                        finish();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String fail) {

                    }


                    @Override
                    public void onError(String error) {
                        ToastUtils.showToast(App.getContext(), error);
                        finish();
                    }
                });

            } else if (inState == TYPE_CLICK) {
                // On failure this branch shows the retry state instead of finishing, unlike the
                // shake and claim branches.
                ShakeManager.INSTANCE.requestShakeStatus(new HttpsCallback.OnResponseErrorCallback<ShakeStatusBean>() {
                    @Override
                    public void onSucceed(ShakeStatusBean entity) {
                        loadingBackground.setVisibility(View.GONE);
                        cancelImg.setVisibility(View.VISIBLE);
                        // The panel is picked from the manager's state rather than from the
                        // response object, and the entity is passed only to fill the task panel.
                        int state = ShakeManager.INSTANCE.getState();
                        switch (state) {
                            case 1:
                                completeBackground.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                noTaskBackground.setVisibility(View.VISIBLE);
                                break;
                            // State 2 shows the task with an active button, which is the only
                            // state in which onClick lets taskBtn start a claim.
                            case 2:
                                setTaskUi(entity);
                                break;
                            case 3:
                                taskBtn.setText("已领取任务");
                                taskBtn.setEnabled(false);
                                setTaskUi(entity);
                                break;
                            case 4:
                                completeBackground.setVisibility(View.VISIBLE);
                                break;
                            // Any state outside 1 to 5 closes the screen without showing a panel.
                            default:
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(String error) {
                        showLoadingFailed();
                    }
                });
            }
        }
    }

    /**
     * Fills the task panel from a status response and stores the remaining chances in leftTaskTime
     * for the claim-success text; for progress 3 of total 10 the bar max is 10 and the label reads
     * 3/10.
     */
    private void setTaskUi(ShakeStatusBean entity) {
        leftTaskTime = entity.getData().getLeftTaskTimes();
        taskBackground.setVisibility(View.VISIBLE);
        taskProgress.setMax(entity.getData().getTotal());
        taskProgress.setProgress(entity.getData().getProgress());
        taskTv.setText(entity.getData().getTaskName());
        progressTv.setText(entity.getData().getProgress() + "/" + entity.getData().getTotal());
        String text = "您还有" + entity.getData().getLeftTaskTimes() + "次\n摇一摇做任务获奖的机会";
        SpannableString ss = new SpannableString(text);
        // Same span rule as in the claim path: the highlight covers only the number between 有 and
        // 次.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF4B27)), text.indexOf("有") + 1, text.indexOf("次"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        progressTimesTv.setText(ss);
    }

    /**
     * Set by the task button to make the next requestShakeResult call claim the task.
     */
    private boolean isReceiveTask = false;

    /**
     * Hides the retry button and the close icon, so the user cannot close or retry while a request
     * is in flight.
     */
    private void showLoading() {
        loadingBackground.setVisibility(View.VISIBLE);
        loadingTv.setText("努力加载中，请稍等");
        loadingBtn.setVisibility(View.GONE);
        cancelImg.setVisibility(View.GONE);

    }

    /**
     * Leaves the loading panel visible and turns it into a retry prompt; loadingBtn then repeats
     * requestShakeResult with the current flags unchanged.
     */
    private void showLoadingFailed() {
        loadingTv.setText("网络问题加载失败");
        cancelImg.setVisibility(View.VISIBLE);
        loadingBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreImg:
                taskBackground.setVisibility(View.GONE);
                ruleBackground.setVisibility(View.VISIBLE);
                cancelImg.setVisibility(View.VISIBLE);
                break;
            case R.id.taskBtn:
                // A claim is allowed only in manager state 2; in state 3 the button is already
                // disabled with the received label.
                if (ShakeManager.INSTANCE.getState() == 2) {
                    isReceiveTask = true;
                    requestShakeResult();
                }
                break;
            case R.id.cancelImg:
                // While the rules are open, the close icon goes back to the task panel instead of
                // closing the screen.
                if (ruleBackground.getVisibility() == View.VISIBLE) {
                    ruleBackground.setVisibility(View.GONE);
                    taskBackground.setVisibility(View.VISIBLE);
                    cancelImg.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.loadingBtn:
                requestShakeResult();
                break;
            case R.id.shakeBtn:
                if (CommonUtil.isNetworkAvailable(App.getContext())) {
                    showLoading();
                    // The mode is switched before the request because requestShakeResult reads
                    // inState to choose the shake call.
                    inState = TYPE_SHAKE;
                    requestShakeResult();
                    completeBackground.setVisibility(View.GONE);
                    // The manager is told about the shake with the argument 0 after the request is
                    // issued.
                    ShakeManager.INSTANCE.shakeOccur(0);
                } else {
                    ToastUtils.showToast(App.getContext(), "当前网络不可用,请检查网络设置。");
                }

                break;

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the current mode so that getIntentData restores it on recreation; isReceiveTask
        // is not saved.
        outState.putInt(TYPE, inState);
    }

    @Override
    public void onBackPressed() {
        // Closes immediately through the overridden finish, bypassing the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
