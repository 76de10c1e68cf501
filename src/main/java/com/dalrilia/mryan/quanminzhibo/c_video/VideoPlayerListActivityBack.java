/*
 * A reduced form of the video list screen. It sets the status bar, inflates the same layout and
 * places a ChoicenessFragment into root_layout without any arguments, so none of the VideoType or
 * position values reach the fragment. No lifecycle events are forwarded to the fragment.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.fragment.main.ChoicenessFragment;
import com.dalrilia.mryan.quanminzhibo.z_util.bar.ActivityStatusBarUtils;

public class VideoPlayerListActivityBack extends BarActivity {
    ChoicenessFragment choicenessFragment;
    private int page = 1;
    private int VideoType;
    private int position;
    private int netMobile = -2;
    private String topicId;

    /**
     * Assigned by VideoPlayerListActivityBack_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.root_layout)
    FrameLayout root_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStatusBarUtils.setUnifiedStatusBar(this);
        setContentView(R.layout.activity_video_player_list);
        choicenessFragment = new ChoicenessFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_layout, choicenessFragment).commit();
    }
}
