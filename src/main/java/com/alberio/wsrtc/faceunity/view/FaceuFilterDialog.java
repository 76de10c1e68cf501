/*
 * Builds a bottom-anchored dialog for live tuning of a FaceuYuvFilter: stickers, colour filters, a
 * blur level from 0 to 6, whitening, redness, face-shape type and level, eye enlargement and cheek
 * thinning. The constructor creates the filter and calls init. init inflates the layout, restores
 * each control from SharePreferenceUtil keys such as "LIVE_WHITE" or "LIVE_SKIN", and wires the
 * listeners. It finishes with initView, which makes the tab strip show one of six panels. The
 * class itself listens to the seek bars and buttons, so onProgressChanged and onClick route by
 * view id, push each value into the filter and usually write it back under the key that init
 * reads. Callers construct it, may swap the filter with setActiveFilter, then call show.
 */
package com.alberio.wsrtc.faceunity.view;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alberio.wsrtc.faceunity.FaceuConfig;
import com.alberio.wsrtc.faceunity.R;
import com.alberio.wsrtc.faceunity.SharePreferenceUtil;
import com.alberio.wsrtc.faceunity.adapter.FilterAdapter;
import com.alberio.wsrtc.faceunity.adapter.StickerAdapter;
import com.alberio.wsrtc.faceunity.filter.FaceuYuvFilter;

/**
 * One instance serves every seek bar and click target in the layout, so both callbacks must tell
 * controls apart by view id rather than by listener object.
 */
public class FaceuFilterDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener{
    private static final String TAG = "FaceuFilterDiLog";
    private Dialog dialog;
    public static final String ARGS_KEY_FILTER = "filter";

    /**
     * Background colour for face-shape labels that are not chosen, loaded from
     * R.color.unselect_gray in init.
     */
    private int mUnselectGray;
    /**
     * Background colour for the chosen face-shape label, loaded in init from R.color.faceunityRed.
     */
    private int mSelectYellow;
    /**
     * Target of every control in the dialog. It is created in the constructor and can be replaced
     * by setActiveFilter. onProgressChanged checks it for null before use.
     */
    private FaceuYuvFilter mFaceFilter = null;
    private RecyclerView mFilterRecyclerView;
    private FilterAdapter mFilterAdapter;
    private RecyclerView mEffectRecyclerView;
    private StickerAdapter mStickerAdapter;
    private TabLayout mTab;
    /**
     * These six panels are toggled by the tab listener in initView, which shows exactly one of
     * them for tab positions 0 to 5.
     */
    private LinearLayout mWhiteLayout;
    private LinearLayout mRedLayout;
    private LinearLayout mFaceLayout;
    private LinearLayout mSkinLayout;
    private LinearLayout mFilterLayout;
    private LinearLayout mPropLayout;
    /**
     * Face-shape labels for types 0 to 3. onClick passes the chosen type to setFaceShapeType and
     * stores it under "LIVE_FACETYPE".
     */
    private TextView mFaceShape0;
    private TextView mFaceShape1;
    private TextView mFaceShape2;
    private TextView mFaceShape3;
    /**
     * The reset view and the six buttons select blur levels 0 to 6 in onClick, and that level is
     * stored under "LIVE_SKIN".
     */
    private ImageView mResetView;
    private Button mButton_One;
    private Button mButton_Two;
    private Button mButton_THird;
    private Button mButton_Four;
    private Button mButton_Five;
    private Button mButton_Six;
    private Context context;
    /**
     * Stores every restored setting. Floats in 0..1 are used for slider levels, and ints are used
     * for indices and types.
     */
    SharePreferenceUtil sharePreferenceUtil;

    /**
     * Because the field starts as null, a new FaceuYuvFilter bound to the application context is
     * always built here. It must exist before init, which reads its current effect and filter
     * names.
     */
    public FaceuFilterDialog(Context context){
        this.context = context;
        if (mFaceFilter == null) {
            mFaceFilter = new FaceuYuvFilter(context.getApplicationContext());
        }
        sharePreferenceUtil = SharePreferenceUtil.getInstance(context);
        // Runs last because init reads both mFaceFilter and sharePreferenceUtil.
        init();
    }

    /**
     * Only changes where later control changes are sent. The adapter selections that init computed
     * from the constructor's filter are not recomputed.
     */
    public void setActiveFilter(FaceuYuvFilter activeFilter) {
        mFaceFilter = activeFilter;
    }

    private void init() {
        // The transparent window background lets the layout's own drawables define the visible
        // shape.
        dialog = new Dialog(context, R.style.live_dialog);
        dialog.setContentView(R.layout.faceu_filter_content_view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The reset view and the six buttons all route to onClick, which identifies them by id.
        mResetView = (ImageView)dialog.findViewById(R.id.live_reset);
        mButton_One = (Button)dialog.findViewById(R.id.live_one);
        mButton_Two = (Button)dialog.findViewById(R.id.live_two);
        mButton_THird = (Button)dialog.findViewById(R.id.live_third);
        mButton_Four = (Button)dialog.findViewById(R.id.live_four);
        mButton_Five = (Button)dialog.findViewById(R.id.live_five);
        mButton_Six = (Button)dialog.findViewById(R.id.live_six);
        mResetView.setOnClickListener(this);
        mButton_One.setOnClickListener(this);
        mButton_Two.setOnClickListener(this);
        mButton_THird.setOnClickListener(this);
        mButton_Four.setOnClickListener(this);
        mButton_Five.setOnClickListener(this);
        mButton_Six.setOnClickListener(this);

//        美白
        ViewGroup mWhiteGroup = (ViewGroup) dialog.findViewById(R.id.beauty_white_layout);
        // Stored levels are fractions, so they are scaled to the 0..100 bar range. For example, a
        // stored 0.355 becomes 35.5 and the int cast truncates it to progress 35.
        SeekBar mSeekBar = (SeekBar) mWhiteGroup.findViewById(R.id.seek_bar_option);
        mSeekBar.setMax(100);
        float defaultProgress = sharePreferenceUtil.getFloat("LIVE_WHITE") * 100;
        mSeekBar.setProgress((int) defaultProgress);
        // The strength text here shows "1" rather than the level, and onProgressChanged resets it
        // to "1" after each user change in this group.
        TextView tvStrength = (TextView) mWhiteGroup.findViewById(R.id.tv_strength);
        tvStrength.setText("1");
        mSeekBar.setOnSeekBarChangeListener(this);

        // 红润
        ViewGroup redLayout = (ViewGroup) dialog.findViewById(R.id.red_level_group);
        // Same restore scheme as whitening, read from "LIVE_RED". For example, 0.6 gives progress
        // 60.
        SeekBar redSeekBar = (SeekBar) redLayout.findViewById(R.id.seek_bar_option);
        redSeekBar.setMax(100);
        float redProgress = (sharePreferenceUtil.getFloat("LIVE_RED")) * 100;
        redSeekBar.setProgress((int) redProgress);
        TextView tvRedStrength = (TextView) redLayout.findViewById(R.id.tv_strength);
        tvRedStrength.setText("1");
        redSeekBar.setOnSeekBarChangeListener(this);

        // 脸型选择
        mUnselectGray = context.getResources().getColor(R.color.unselect_gray);
        mSelectYellow = context.getResources().getColor(R.color.faceunityRed);
        mFaceShape0 = (TextView) dialog.findViewById(R.id.face_shape_0_nvshen);
        mFaceShape1 = (TextView) dialog.findViewById(R.id.face_shape_1_wanghong);
        mFaceShape2 = (TextView) dialog.findViewById(R.id.face_shape_2_ziran);
        mFaceShape3 = (TextView) dialog.findViewById(R.id.face_shape_3_default);

        mFaceShape0.setOnClickListener(this);
        mFaceShape1.setOnClickListener(this);
        mFaceShape2.setOnClickListener(this);
        mFaceShape3.setOnClickListener(this);

        // All four labels start grey, and the stored type then picks at most one to highlight. A
        // stored value outside 0..3 leaves none highlighted.
        mFaceShape0.setBackgroundColor(mUnselectGray);
        mFaceShape1.setBackgroundColor(mUnselectGray);
        mFaceShape2.setBackgroundColor(mUnselectGray);
        mFaceShape3.setBackgroundColor(mUnselectGray);

        mSkinLayout = (LinearLayout) dialog.findViewById(R.id.beauty_skin);
        mPropLayout = (LinearLayout) dialog.findViewById(R.id.beauty_prop);
        mFilterLayout = (LinearLayout) dialog.findViewById(R.id.beauty_filter);
        mRedLayout = (LinearLayout) dialog.findViewById(R.id.beauty_red);
        mFaceLayout = (LinearLayout) dialog.findViewById(R.id.beauty_face);
        mWhiteLayout = (LinearLayout) dialog.findViewById(R.id.beauty_white);

        int type = sharePreferenceUtil.getInt("LIVE_FACETYPE");
        if (type == 0 ){
            mFaceShape0.setBackgroundColor(mSelectYellow);
        }else if (type == 1){
            mFaceShape1.setBackgroundColor(mSelectYellow);
        }else if (type == 2){
            mFaceShape2.setBackgroundColor(mSelectYellow);
        }else if (type == 3){
            mFaceShape3.setBackgroundColor(mSelectYellow);
        }

        // Value 0 maps to the reset view and values 1 to 6 map to the numbered buttons, the same
        // mapping onClick uses when it saves it. Any other value leaves every button with its
        // layout background.
        int skintype = sharePreferenceUtil.getInt("LIVE_SKIN");

        if (skintype == 0 ){
            mResetView.setBackgroundResource(R.drawable.shape_live_red);
        }else if (skintype == 1){
            mButton_One.setBackgroundResource(R.drawable.shape_live_red);
        }else if (skintype == 2){
            mButton_Two.setBackgroundResource(R.drawable.shape_live_red);
        }else if (skintype == 3){
            mButton_THird.setBackgroundResource(R.drawable.shape_live_red);
        }else if (skintype == 4){
            mButton_Four.setBackgroundResource(R.drawable.shape_live_red);
        }else if (skintype == 5){
            mButton_Five.setBackgroundResource(R.drawable.shape_live_red);
        }else if (skintype == 6){
            mButton_Six.setBackgroundResource(R.drawable.shape_live_red);
        }


        // 脸型程度
        ViewGroup largeEyeGroup = (ViewGroup) dialog.findViewById(R.id.face_shape_level_group);
        TextView largeEyeIndTv = (TextView) largeEyeGroup.findViewById(R.id.text_option);
        largeEyeIndTv.setText("程度");
        TextView faceShapePeopleTv = (TextView) largeEyeGroup.findViewById(R.id.tv_strength);
        // Shows the stored level as a whole percentage. For example, 0.42 becomes "42".
        faceShapePeopleTv.setText(""+ (int)((sharePreferenceUtil.getFloat("LIVE_FACE")) * 100));
        SeekBar faceShapePeopleSeekBar = (SeekBar) largeEyeGroup.findViewById(R.id.seek_bar_option);
        faceShapePeopleSeekBar.setMax(100);
        faceShapePeopleSeekBar.setProgress((int)((sharePreferenceUtil.getFloat("LIVE_FACE")) * 100));

        faceShapePeopleSeekBar.setOnSeekBarChangeListener(this);

        // 大眼
        ViewGroup noViewGroup2 = (ViewGroup) dialog.findViewById(R.id.large_eye_level_group);
        TextView noHairTv2 = (TextView) noViewGroup2.findViewById(R.id.text_option);
        noHairTv2.setText("大眼");
        TextView noHairTV2 = (TextView) noViewGroup2.findViewById(R.id.tv_strength);
        // Same percentage display as the face-shape level, read from "LIVE_EYE".
        noHairTV2.setText("" + (int)((sharePreferenceUtil.getFloat("LIVE_EYE")) * 100));
        SeekBar noHaiRSeekBar2 = (SeekBar) noViewGroup2.findViewById(R.id.seek_bar_option);
        noHaiRSeekBar2.setMax(100);
        noHaiRSeekBar2.setProgress((int)((sharePreferenceUtil.getFloat("LIVE_EYE")) * 100) );
        noHaiRSeekBar2.setOnSeekBarChangeListener(this);
        //瘦脸
        ViewGroup cheekThinGroup = (ViewGroup) dialog.findViewById(R.id.cheek_thin_level_group);
        TextView cheekThinIndTv = (TextView) cheekThinGroup.findViewById(R.id.text_option);
        cheekThinIndTv.setText("瘦脸");
        TextView cheekThinStrengthTv = (TextView) cheekThinGroup.findViewById(R.id.tv_strength);
        cheekThinStrengthTv.setText("" + (int)((sharePreferenceUtil.getFloat("LIVE_CHEEK")) * 100));

        SeekBar cheekThinSeekBar = (SeekBar) cheekThinGroup.findViewById(R.id.seek_bar_option);
        cheekThinSeekBar.setMax(100);
        // Reads the same "LIVE_CHEEK" key through a fresh getInstance call instead of the field.
        int cheekThinProgress = (int) (SharePreferenceUtil.getInstance(context).getFloat("LIVE_CHEEK") * 100);
        cheekThinSeekBar.setProgress(cheekThinProgress);
        cheekThinSeekBar.setOnSeekBarChangeListener(this);


        //特效
        mEffectRecyclerView = (RecyclerView) dialog.findViewById(R.id.effect_recycle_view);
        mEffectRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mStickerAdapter = new StickerAdapter(context);
        // For each sticker name equal to the filter's current effect, the position stored under
        // "LIVE_STICKER" is selected, not index i. If no name matches, no selection is set.
        for (int i = 0; i < FaceuConfig.getInstance().getDaoju_FILE_NAME().length; i++) {
            if (FaceuConfig.getInstance().getDaoju_FILE_NAME()[i].equals(mFaceFilter.getEffect())) {
                mStickerAdapter.setSelectedPosition(sharePreferenceUtil.getInt("LIVE_STICKER"));
            }

        }
        mStickerAdapter.setClickStickerListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked item's tag is parsed as an index into getDaoju_FILE_NAME(). A
                // non-numeric tag makes Integer.parseInt throw NumberFormatException.
                int position = Integer.parseInt(view.getTag().toString());
                Log.d(TAG, "effect item selected " + position);
                mStickerAdapter.setSelectedPosition(position);
                // The effect is applied by name, and the index is saved so init can reselect it
                // next time.
                mFaceFilter.setEffect(FaceuConfig.getInstance().getDaoju_FILE_NAME()[position]);
                mStickerAdapter.notifyDataSetChanged();
                sharePreferenceUtil.setInt("LIVE_STICKER",position);


            }
        });
        mEffectRecyclerView.setAdapter(mStickerAdapter);

        // 滤镜
        ViewGroup groupFilter = (ViewGroup) dialog.findViewById(R.id.filter_style_level_group);
        TextView filterIntensityTv = (TextView) groupFilter.findViewById(R.id.text_option);
        // The intensity bar is not restored from preferences. Its level reaches the filter in
        // onProgressChanged but is not saved there.
        filterIntensityTv.setVisibility(View.GONE);
        TextView tvFilterStrength = (TextView) groupFilter.findViewById(R.id.tv_strength);

        SeekBar sbFilterIntensity = (SeekBar) groupFilter.findViewById(R.id.seek_bar_option);
        sbFilterIntensity.setMax(100);
        sbFilterIntensity.setOnSeekBarChangeListener(this);
        mFilterRecyclerView= (RecyclerView) dialog.findViewById(R.id.filter_recycle_view);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mFilterAdapter = new FilterAdapter(context);
        // The match compares getFILTERS_NAME() entries with getFilter(), and on a match it selects
        // the position stored under "LIVE_FILTER", not index i.
        for (int i = 0; i < FaceuConfig.getInstance().getFILTERS_NAME().length; i++) {
            if (FaceuConfig.getInstance().getFILTERS_NAME()[i].equals(mFaceFilter.getFilter())) {
                mFilterAdapter.setSelectedPosition( sharePreferenceUtil.getInt("LIVE_FILTER"));
            }
        }
        mFilterAdapter.setClickFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = Integer.parseInt(view.getTag().toString());
                Log.d(TAG, "filter item selected " + position);
                mFilterAdapter.setSelectedPosition(position);
                // The filter is set from the getFILTERS_NAME_ENGLISH() entry at the clicked index,
                // and the index is saved under "LIVE_FILTER".
                mFaceFilter.setFilter(FaceuConfig.getInstance().getFILTERS_NAME_ENGLISH()[position]);
                mFilterAdapter.notifyDataSetChanged();
                sharePreferenceUtil.setInt("LIVE_FILTER",position);


            }
        });
        mFilterRecyclerView.setAdapter(mFilterAdapter);

        mTab = (TabLayout) dialog.findViewById(R.id.mTabLayout);

        // Must come after mTab and the six panel layouts are looked up, because the listener it
        // installs uses all of them.
        initView();
    }

    /**
     * Window size, bottom gravity and animation are reapplied on every call before the dialog is
     * shown, so the dialog spans the screen width and wraps its content height.
     */
    public void show(){
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void initView() {
        // Every panel is hidden first, then the tab position picks one: 0 props, 1 filters, 2
        // skin, 3 whitening, 4 redness, 5 face. Any other position leaves all six hidden.
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPropLayout.setVisibility(View.GONE);
                mSkinLayout.setVisibility(View.GONE);
                mFilterLayout.setVisibility(View.GONE);
                mRedLayout.setVisibility(View.GONE);
                mFaceLayout.setVisibility(View.GONE);
                mWhiteLayout.setVisibility(View.GONE);
                switch (tab.getPosition()){
                    case 0:
                        mPropLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mFilterLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mSkinLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mWhiteLayout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mRedLayout.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        mFaceLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only touch changes are handled. The setProgress calls in init report fromUser false, so
        // restoring a slider does not push values or rewrite preferences.
        if (fromUser) {
            // The branch is chosen by the id of the seek bar's grandparent, so each bar must sit
            // exactly two levels below a group view such as beauty_white_layout.
            View parent = (View) seekBar.getParent().getParent();
            if (parent == null) {
                Log.e(TAG, "");
            }

            // Each group has its own tv_strength, so the lookup is scoped to the group found above
            // and updates only that group's label.
            TextView tvStrength = (TextView) parent.findViewById(R.id.tv_strength);
            if (tvStrength != null) {
                tvStrength.setText(progress + "");
            }

            int parentId = parent.getId();
            if (parentId == R.id.filter_style_level_group) {
                // Progress maps linearly to 0..1. For example, 42 becomes 0.42F.
                float filterProgress = progress / 100F;
                if (mFaceFilter != null) {
                    mFaceFilter.setFilterLevel(filterProgress);
                }
            } else if (parentId == R.id.beauty_white_layout) {
                // A user move to 70 sends 0.7 to setBeautyColorLevel and stores it under
                // "LIVE_WHITE", which init scales back to progress 70.
                float whiteProgress = progress / 100F;
                if (mFaceFilter != null) {
                    mFaceFilter.setBeautyColorLevel(whiteProgress);
                    sharePreferenceUtil.setFloat("LIVE_WHITE",whiteProgress);
                }
                // Overwrites the percentage written a few lines above, so this group's label keeps
                // showing "1".
                if (tvStrength != null) {
                    tvStrength.setText("1");
                }
            } else if (parentId == R.id.red_level_group) {
                float redProgress = progress / 100F;

                if (mFaceFilter != null) {
                    // Redness follows the same pattern: apply the level, then save it under
                    // "LIVE_RED" for init.
                    mFaceFilter.setBeautyRedLevel(redProgress);
                    sharePreferenceUtil.setFloat("LIVE_RED",redProgress);
                }
                if (tvStrength != null) {
                    tvStrength.setText("1");
                }
            } else if (parentId == R.id.face_shape_level_group) {
                // 脸型程度
                float faceShapeProgress = progress / 100F;
                if (mFaceFilter != null) {
                    // The level is saved under "LIVE_FACE". init restores both the bar and its
                    // percentage label from it.
                    mFaceFilter.setFaceShapeLevel(faceShapeProgress);
                    sharePreferenceUtil.setFloat("LIVE_FACE",faceShapeProgress);

                }
            } else if (parentId == R.id.large_eye_level_group) {
                // 大眼
                float eyeProgress = progress / 100F;
                if (mFaceFilter != null) {
                    // The eye level is saved under "LIVE_EYE"; the label already shows the new
                    // percentage from the generic update above.
                    mFaceFilter.setBeautyEnlargeEyeLevel(eyeProgress);
                    sharePreferenceUtil.setFloat("LIVE_EYE",eyeProgress);

                }
            } else if (parentId == R.id.cheek_thin_level_group) {
                // 瘦脸
                float cheekThinProgress = progress / 100F;
                if (mFaceFilter != null) {
                    // The cheek level is saved under "LIVE_CHEEK", the key init reads through
                    // getInstance.
                    mFaceFilter.setBeautyCheekThinLevel(cheekThinProgress);
                    sharePreferenceUtil.setFloat("LIVE_CHEEK",cheekThinProgress);

                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    /**
     * Every click first greys all four face-shape labels and gives all seven blur buttons the
     * plain drawable, then only the clicked view is re-highlighted. Clicking a blur button
     * therefore also greys the face-shape labels, although the filter's face-shape type stays
     * unchanged.
     */
    @Override
    public void onClick(View v) {
        mFaceShape0.setBackgroundColor(mUnselectGray);
        mFaceShape1.setBackgroundColor(mUnselectGray);
        mFaceShape2.setBackgroundColor(mUnselectGray);
        mFaceShape3.setBackgroundColor(mUnselectGray);

        mResetView.setBackgroundResource(R.drawable.shape_live);
        mButton_One.setBackgroundResource(R.drawable.shape_live);
        mButton_Two.setBackgroundResource(R.drawable.shape_live);
        mButton_THird.setBackgroundResource(R.drawable.shape_live);
        mButton_Four.setBackgroundResource(R.drawable.shape_live);
        mButton_Five.setBackgroundResource(R.drawable.shape_live);
        mButton_Six.setBackgroundResource(R.drawable.shape_live);
        int vId = v.getId();
        // Each label passes its own index 0 to 3 to setFaceShapeType and to "LIVE_FACETYPE",
        // matching the index init uses for highlighting.
        if (vId == R.id.face_shape_0_nvshen) {
            mFaceShape0.setBackgroundColor(mSelectYellow);
            mFaceFilter.setFaceShapeType(0);
            sharePreferenceUtil.setInt("LIVE_FACETYPE",0);
        } else if (vId == R.id.face_shape_1_wanghong) {
            mFaceShape1.setBackgroundColor(mSelectYellow);
            mFaceFilter.setFaceShapeType(1);
            sharePreferenceUtil.setInt("LIVE_FACETYPE",1);
        } else if (vId == R.id.face_shape_2_ziran) {
            mFaceShape2.setBackgroundColor(mSelectYellow);
            mFaceFilter.setFaceShapeType(2);
            sharePreferenceUtil.setInt("LIVE_FACETYPE",2);
        } else if (vId == R.id.face_shape_3_default) {
            mFaceShape3.setBackgroundColor(mSelectYellow);
            mFaceFilter.setFaceShapeType(3);
            sharePreferenceUtil.setInt("LIVE_FACETYPE",3);
        }

        // This is a separate chain because a click matches at most one id across both chains. The
        // blur level equals the button number and reset means 0. For example, live_four sets level
        // 4 and stores 4, so init highlights mButton_Four next time.
        if (vId == R.id.live_reset) {
            mFaceFilter.setBeautyBlurLevel(0);
            mResetView.setBackgroundResource(R.drawable.shape_live_red);
            sharePreferenceUtil.setInt("LIVE_SKIN",0);
        } else if (vId == R.id.live_one) {
            mFaceFilter.setBeautyBlurLevel(1);
            mButton_One.setBackgroundResource(R.drawable.shape_live_red);
            sharePreferenceUtil.setInt("LIVE_SKIN",1);
        } else if (vId == R.id.live_two) {
            mFaceFilter.setBeautyBlurLevel(2);
            mButton_Two.setBackgroundResource(R.drawable.shape_live_red);
            sharePreferenceUtil.setInt("LIVE_SKIN",2);
        } else if (vId == R.id.live_third) {
            mFaceFilter.setBeautyBlurLevel(3);
            mButton_THird.setBackgroundResource(R.drawable.shape_live_red);
            sharePreferenceUtil.setInt("LIVE_SKIN",3);
        } else if (vId == R.id.live_four) {
            mFaceFilter.setBeautyBlurLevel(4);
            mButton_Four.setBackgroundResource(R.drawable.shape_live_red);
            sharePreferenceUtil.setInt("LIVE_SKIN",4);
        } else if (vId == R.id.live_five) {
            mFaceFilter.setBeautyBlurLevel(5);
            mButton_Five.setBackgroundResource(R.drawable.shape_live_red);
            sharePreferenceUtil.setInt("LIVE_SKIN",5);
        } else if (vId == R.id.live_six) {
            mFaceFilter.setBeautyBlurLevel(6);
            mButton_Six.setBackgroundResource(R.drawable.shape_live_red);
            sharePreferenceUtil.setInt("LIVE_SKIN",6);
        }

    }

}
