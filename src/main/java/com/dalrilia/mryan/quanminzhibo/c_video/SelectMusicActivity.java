/*
 * Lists server music in pages under a header of eight genre tags and a search box, and routes the
 * picked track according to the "from" extra ("live", "music" or "edit"). onCreate clears the
 * "RECORDTYPE" preference, may open the recorder at once, and loads page 1. The list, header,
 * load-more and search are built in initView. Genre and search picks open further screens, and
 * their results come back through onActivityResult under request code 0. The system video picker
 * result comes back under GUIDE_INTO_VIDEO_REQUEST_CODE and leads to the video editor. onResume
 * closes the screen when "RECORDTYPE" reads "MUSICTYPE".
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.MusicBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.contract.SelectMusicContract;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.model.SelectMusicModel;
import com.dalrilia.mryan.quanminzhibo.presenter.SelectMusicPresenter;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.MediaFileUtil;
import com.fennevel.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicActivity extends BaseActivity<SelectMusicPresenter, SelectMusicModel> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.music_back)
    TextView mUploadView;
    @BindView(R.id.music_et)
    EditText etSearch;
    @BindView(R.id.music_tv_shoot)
    TextView tvShoot;
    private View view;
    private VideoUtils mVideoUtils;
    private ArrayList<MusicBean> mVideoList = new ArrayList<>();//数据源
    private ArrayList<MusicBean> mAllVideoList = new ArrayList<>();//所有数据源
    private MusicAdapter mAdapter;
    private int page = 1;//加载数据标志
    private boolean isLoad = false;
    //音乐类型跳转
    private String type;
    /**
     * Request code for the system video picker. It is kept apart from 0 so onActivityResult can
     * tell picker results from child-screen results.
     */
    private int GUIDE_INTO_VIDEO_REQUEST_CODE = 1001;

    private Intent intent;
    //音乐类型标签
    private TextView tvHiphop, tvPopMusic, tvMixing, tvElectronic, tvGame, tvBalled, tvCute, tvEuramerican;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the flag here means onResume only finishes the screen if "MUSICTYPE" is written
        // after this screen was created.
        SharePreferenceUtil.getInstance(this).setString("RECORDTYPE", "");
        // The "type" extra is dereferenced directly, so callers must always supply it. When it is
        // "home", the recorder opens on top with this screen left underneath.
        if (getIntent().getStringExtra("type").equals("home"))
            ActivityLauncher.startRecordVideoActivity(this, 0, 0);
        mVideoUtils = new VideoUtils();
        mVideoUtils.init(this);
        // The field named type holds the "from" extra, not the "type" extra. Every routing check
        // below compares it with "live", "music" or "edit", and it must be non-null.
        type = getIntent().getStringExtra("from");
        isLoad = false;
        getData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(mModel, mView);
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    SelectMusicContract.View mView = new SelectMusicContract.View() {

        @Override
        protected void respMusicList(List<VideoMusic> videoMusicList) {

        }
    };

    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        //设置recyclerView 的默认属性
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //使用适配器
        mAdapter = new MusicAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Passing the parent supplies layout params, while attachToRoot is false because the
        // adapter adds the header row itself.
        view = LayoutInflater.from(this).inflate(R.layout.view_music_header, (ViewGroup) mRecyclerView.getParent(), false);
        initHeaderView(view);
        mAdapter.setHeaderView(view);

        // Only load-more is registered on the adapter. Pull-to-refresh reaches onRefresh because
        // the activity itself is the listener.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData();
            }
        }, mRecyclerView);
        // Same routing as the search screen, except that "live" also returns the track "name" and
        // "music" uses the recorder overload with a trailing 0.
        mAdapter.setOnFinishListener(new MusicAdapter.OnFinishListener() {
            @Override
            public void onFinish(VideoMusic videoMusic) {
                if (type.equals("live")) {
                    Intent intent = new Intent();
                    intent.putExtra("path", videoMusic.getPath());
                    intent.putExtra("name", videoMusic.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                if (type.equals("music"))
                    ActivityLauncher.startRecordVideoActivity(SelectMusicActivity.this, 1, videoMusic, 0);
                if (type.equals("edit")) {
                    Intent intent = new Intent();
                    intent.putExtra("MUSIC", videoMusic);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        //搜索事件
        AppUtils.setSearch(etSearch, new AppUtils.OnSearchListener() {
            @Override
            public void onSearch(String content) {
                System.out.println("搜索内容 - " + content);
                search(content);
            }
        });


    }

    /**
     * "music" uses the three-argument launcher, while "live" and "edit" pass their origin with a
     * trailing 0. Any other origin opens nothing.
     */
    private void search(String content) {
        if (type.equals("music"))
            ActivityLauncher.startSearMusicActivity(this, content, "music");
        if (type.equals("live") || type.equals("edit"))
            ActivityLauncher.startSearMusicActivity(this, content, type, 0);
    }

    /**
     * All eight tags share this activity's onClick, which tells them apart by view id.
     */
    private void initHeaderView(View view) {
        tvHiphop = (TextView) view.findViewById(R.id.music_header_type_hiphop);
        tvPopMusic = (TextView) view.findViewById(R.id.music_header_type_popmusic);
        tvMixing = (TextView) view.findViewById(R.id.music_header_type_mixing);
        tvElectronic = (TextView) view.findViewById(R.id.music_header_type_electronic);
        tvGame = (TextView) view.findViewById(R.id.music_header_type_game);
        tvBalled = (TextView) view.findViewById(R.id.music_header_type_balled);
        tvCute = (TextView) view.findViewById(R.id.music_header_type_cute);
        tvEuramerican = (TextView) view.findViewById(R.id.music_header_type_euramerican);
        //点击跳转类型列表
        tvHiphop.setOnClickListener(this);
        tvPopMusic.setOnClickListener(this);
        tvMixing.setOnClickListener(this);
        tvElectronic.setOnClickListener(this);
        tvGame.setOnClickListener(this);
        tvBalled.setOnClickListener(this);
        tvCute.setOnClickListener(this);
        tvEuramerican.setOnClickListener(this);
    }

    private void getData() {
        // For "live" and "music" the shoot and upload buttons are hidden, so only other origins
        // such as "edit" keep them. This runs again on every page load.
        if (type.equals("live")) {
            tvShoot.setVisibility(View.GONE);//去掉拍摄视按钮
            mUploadView.setVisibility(View.GONE);
        }
        if (type.equals("music")) {
            tvShoot.setVisibility(View.GONE);//去掉拍摄视按钮
            mUploadView.setVisibility(View.GONE);
        }

        // The loading dialog is shown for every request, including refresh and load-more, and both
        // callbacks dismiss it.
        showLoading("正在加载...");
        // The keyword is null here, so the call returns the general list and not search hits.
        Https.getInstance().videoMusic(null, -1L, 1, page, new HttpsCallback.OnPageNextCallback<List<VideoMusic>>() {
            @Override
            public void onSucceed(List<VideoMusic> list, boolean hasNextPage) {
                dismissLoading();
                detailsList(list, hasNextPage);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                if (mRecyclerView != null) mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Page 1 replaces the rows and later pages append. For example, a refresh sets page to 1 and
     * clears, then a scroll to the end fetches page 2 and adds to it.
     */
    private void detailsList(List<VideoMusic> list, boolean hasNextPage) {
        if (page == 1) mAdapter.getData().clear();
        if (!hasNextPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.music_back, R.id.music_tv_shoot, R.id.selected_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The view bound as mUploadView opens the system video picker, and the chosen file is
            // handled under GUIDE_INTO_VIDEO_REQUEST_CODE.
            case R.id.music_back:
                //调出手机系统
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, GUIDE_INTO_VIDEO_REQUEST_CODE);
                break;
            case R.id.music_tv_shoot://拍摄
                ActivityLauncher.startRecordVideoActivity(this, 0, "");
                break;
            case R.id.selected_bottom:
                // For "music" the bottom bar opens the recorder and keeps this screen; for any
                // other origin it closes the screen.
                if(type.equals("music")){
                    ActivityLauncher.startRecordVideoActivity(this, 0, 0);
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each tag sends a genre index in header order, from 1 for hip-hop to 8 for Euro-American.
        // "music" uses the three-argument overload, "live" and "edit" add a trailing 0, and other
        // origins open nothing.
        switch (view.getId()) {
            case R.id.music_header_type_hiphop://嘻哈
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this,type,1);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 1, 0);
                }
                break;
            case R.id.music_header_type_popmusic://流行
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 2);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 2, 0);
                }
                break;
            case R.id.music_header_type_mixing://混音
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 3);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 3, 0);
                }
                break;
            case R.id.music_header_type_electronic://电子
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 4);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 4, 0);
                }
                break;
            case R.id.music_header_type_game://游戏
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 5);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 5, 0);
                }
                break;
            case R.id.music_header_type_balled://伤感
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 6);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 6, 0);
                }
                break;
            case R.id.music_header_type_cute://可爱
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 7);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 7, 0);
                }
                break;
            case R.id.music_header_type_euramerican://欧美
                if (type.equals("music")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 8);
                }
                if (type.equals("live") || type.equals("edit")) {
                    ActivityLauncher.startMusicTypeActivity(this, type, 8, 0);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GUIDE_INTO_VIDEO_REQUEST_CODE is not 0, so video picker results reach only the block
        // below. "live" needs data, "edit" returns early without it, and "music"
        // finishes whatever the result code.
        if (requestCode == 0) {
            if (data != null && type.equals("live")) {
                Intent intent = new Intent();
                // Only "path" is forwarded here, while a direct pick in the list also returns
                // "name".
                intent.putExtra("path", data.getStringExtra("path"));
                setResult(RESULT_OK, intent);
                finish();
            }
            if (type.equals("music")) {
                finish();
            }
            if (type.equals("edit")) {
                Intent intent = new Intent();
                if (data == null) return;
                // The child's VideoMusic is passed straight back to this screen's caller under the
                // same "MUSIC" key.
                VideoMusic musicBean = (VideoMusic) data.getSerializableExtra("MUSIC");
                intent.putExtra("MUSIC", musicBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        }


        if (requestCode == GUIDE_INTO_VIDEO_REQUEST_CODE) {
            // -1 equals Activity.RESULT_OK, so a cancelled pick is ignored.
            if (resultCode == -1) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The picked content URI is turned into a file path by reading the media DATA
                    // column. The Images and Video DATA constants share the same column name.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Any failure in the query or the path read is caught and only printed, so the
                    // pick is dropped without a message.
                    try {
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String path = cursor.getString(columnIndex);
                        cursor.close();
                        // Only paths that MediaFileUtil accepts as video go to the editor in mode
                        // 1; any other file gets the toast.
                        if (MediaFileUtil.isVideoFileType(path)) {
                            Log.e("文件路径" + path);
                            EditVideoActivity.actionStart2(this, 1, path);

                        } else {
                            showToast("仅支持.MP4文件格式的文件");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 so detailsList replaces the list.
        page = 1;
        isLoad = true;
        getData();
    }

    @Override //销毁activity时释放资源
    public void finish() {
        super.finish();
        // Every close except one from "edit" stops the shared stream context. onBackPressed also
        // stops it before calling finish.
        if(!type.equals("edit"))
            StreamContextManager.getInstance().stopStreamContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released here and also in onPause, so this runs each time the screen
        // leaves the foreground.
        mAdapter.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Back in "music" mode opens the recorder instead of closing this screen.
        if(type.equals("music")){
            ActivityLauncher.startRecordVideoActivity(this, 0, 0);
        }else{
            if(!type.equals("edit")){
                StreamContextManager.getInstance().stopStreamContext();
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdapter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate cleared this preference, so only a "MUSICTYPE" value written while this screen
        // was in the background closes it on return.
        if(SharePreferenceUtil.getInstance(this).getString("RECORDTYPE").equals("MUSICTYPE")){
            finish();
        }

    }
}
