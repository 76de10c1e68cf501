/*
 * One shared object holds the lookup tables for filters, stickers and voice changers as arrays
 * that are read by index: display names, mipmap icon ids and asset file names. getInstance creates
 * it on first use, and its private constructor fills every array once through the setters. Arrays
 * that belong together share positions, so entry i in one matches entry i in its partner, and
 * entry 0 of each icon and file list is the no-effect choice. Getters return the stored arrays
 * themselves, so a write into one is seen by every caller.
 */
package com.alberio.wsrtc.faceunity;

public class FaceuConfig {

    /**
     * Stays null until the first getInstance call and is then reused for the rest of the process.
     */
    private static FaceuConfig faceuConfig;

    private String[] FILTERS_NAME;
    private String[] FILTERS_NAME_ENGLISH;

    /**
     * Only the first call constructs; every later call returns the same object, so a table
     * replaced through a setter is what every later caller sees.
     */
    public static FaceuConfig getInstance(){
        if (faceuConfig == null) {
            faceuConfig = new FaceuConfig();
        }
        return faceuConfig;
    }

    /**
     * Private, so getInstance is the only way to get an instance, and all tables are filled here
     * before it is returned.
     */
    private FaceuConfig(){
        // Six display names that match, by position, the six English names set on the next line.
        setFILTERS_NAME(new String[]{"自然","德尔塔","暖光","慢射", "东京", "暖光"});

        setFILTERS_NAME_ENGLISH(new String[]{"nature","delta","electric","slowlived", "tokyo", "warm"});


        // Forty-two sticker icons; index 0 is the delete-all icon for no sticker, and each index i
        // matches entry i of the sticker file list below.
        setDaoju_RES_ARRAY(new int[]{
                R.mipmap.ic_delete_all,
                R.mipmap.icon_stickers_deer,
                R.mipmap.icon_stickers_tiara,
                R.mipmap.icon_stickers_item0208,
                R.mipmap.icon_stickers_yellowear,
                R.mipmap.icon_stickers_princesscrown,
                R.mipmap.icon_stickers_mood,
                R.mipmap.icon_stickers_beagledog,
                R.mipmap.icon_stickers_item0501,
                R.mipmap.icon_stickers_colorcrown,
                R.mipmap.icon_stickers_item0210,
                R.mipmap.icon_stickers_happyrabbi,
                R.mipmap.icon_stickers_item0204,
                R.mipmap.icon_stickers_hartshorn,
                R.mipmap.icon_stickers_aixingou,
                R.mipmap.icon_stickers_caituzi_zh_fu,
                R.mipmap.icon_stickers_catsparks,
                R.mipmap.icon_stickers_chmaomi_ztt_fu,
                R.mipmap.icon_stickers_daisypig,
                R.mipmap.icon_stickers_etmaozi_zh_fu,
                R.mipmap.icon_stickers_etxigua_zh_fu,
                R.mipmap.icon_stickers_freestyle_ztt_fu,
                R.mipmap.icon_stickers_fu_ztt_520hlb,
                R.mipmap.icon_stickers_hongyu,
                R.mipmap.icon_stickers_huanlady4,
                R.mipmap.icon_stickers_item0206,
                R.mipmap.icon_stickers_item0209,
                R.mipmap.icon_stickers_jiaoj_zh_fu,
                R.mipmap.icon_stickers_kukud_zh_fu,
                R.mipmap.icon_stickers_ljiao_zh_fu,
                R.mipmap.icon_stickers_luhantongkuan_ztt_fu,
                R.mipmap.icon_stickers_ppx,
                R.mipmap.icon_stickers_sea_lm_fu,
                R.mipmap.icon_stickers_seye,
                R.mipmap.icon_stickers_shucha_zh_fu,
                R.mipmap.icon_stickers_touhua,
                R.mipmap.icon_stickers_wcat,
                R.mipmap.icon_stickers_xinglu_ztt_fu,
                R.mipmap.icon_stickers_yutuzi,
                R.mipmap.yuguan,
                R.mipmap.matianyu,
                R.mipmap.yazui
        });

        // Forty-two entries, one per icon above at the same index; entry 0 is "none". Most paths
        // are under stickers_package, three are at the top level, and the extensions differ
        // (.asset, .mp3, .bundle), so code that reads these entries has to accept each kind.
        setDaoju_FILE_NAME(new String[]{
                "none",
                "stickers_package/Deer.asset",
                "stickers_package/tiara.asset",
                "stickers_package/item0208.asset",
                "stickers_package/YellowEar.asset",
                "stickers_package/PrincessCrown.asset",
                "stickers_package/Mood.asset",
                "stickers_package/BeagleDog.asset",
                "stickers_package/item0501.asset",
                "stickers_package/ColorCrown.asset",
                "stickers_package/item0210.asset",
                "stickers_package/HappyRabbi.asset",
                "stickers_package/item0204.asset",
                "stickers_package/hartshorn.asset",
                "stickers_package/aixingou.mp3",
                "stickers_package/caituzi_zh_fu.mp3",
                "stickers_package/CatSparks.mp3",
                "stickers_package/chmaomi_ztt_fu.mp3",
                "stickers_package/DaisyPig.mp3",
                "stickers_package/etmaozi_zh_fu.mp3",
                "stickers_package/etxigua_zh_fu.mp3",
                "stickers_package/freestyle_ztt_fu.mp3",
                "stickers_package/fu_ztt_520hlb.mp3",
                "stickers_package/hongyu.mp3",
                "stickers_package/huanlady4.mp3",
                "stickers_package/item0206.mp3",
                "stickers_package/item0209.mp3",
                "stickers_package/jiaoj_zh_fu.mp3",
                "stickers_package/kukud_zh_fu.mp3",
                "stickers_package/ljiao_zh_fu.mp3",
                "stickers_package/luhantongkuan_ztt_fu.mp3",
                "stickers_package/ppx.mp3",
                "stickers_package/sea_lm_fu.mp3",
                "stickers_package/seye.mp3",
                "stickers_package/shucha_zh_fu.mp3",
                "stickers_package/touhua.mp3",
                "stickers_package/wcat.mp3",
                "stickers_package/xinglu_ztt_fu.mp3",
                "stickers_package/yutuzi.mp3",
                "yuguan.mp3",
                "mask_matianyu.bundle",
                "yazui.mp3"
        });

        // Twelve filter icons, with the delete-all icon first; this list is twelve long while the
        // two filter name lists have six entries.
        setFILTERS_RES_ARRAY(new int[]{
                R.mipmap.ic_delete_all,
                R.mipmap.icon_filter_buguang,
                R.mipmap.icon_filter_heibai,
                R.mipmap.icon_filter_jiaotangnaicha,
                R.mipmap.icon_filter_jingdian,
                R.mipmap.icon_filter_landiao,
                R.mipmap.icon_filter_liujinsuiyue,
                R.mipmap.icon_filter_riguang,
                R.mipmap.icon_filter_shengxia,
                R.mipmap.icon_filter_shishang,
                R.mipmap.icon_filter_zixia,
                R.mipmap.icon_filter_lomo
        });

        // Nine voice icons in the same order as both voice name lists below; index 0 is the
        // delete-all icon.
        setVOICE_CHANGER_RES_ARRAY(new int[]{
                R.mipmap.ic_delete_all,
                R.mipmap.icon_voice_audio_echo,
                R.mipmap.icon_voice_male_voice,
                R.mipmap.icon_voice_female_voice,
                R.mipmap.icon_voice_cartoon_voice,
                R.mipmap.icon_voice_fast_cartoon_voice,
                R.mipmap.icon_voice_monster_voice,
                R.mipmap.icon_voice_audio_reverb,
                R.mipmap.icon_voice_audio_wahwah,
        });

        // English labels, one per voice icon; index 0 is "none".
        setVOICE_CHANGER_NAME(new String[]{
                "none",
                "Audio Echo",
                "Male Voice",
                "Female Voice",
                "Cartoon Voice",
                "Fast Cartoon Voice",
                "Monster Voice",
                "Audio Reverb",
                "Audio Wahwah",});

        // Chinese labels in the same order as the English list; the last keeps its Latin label.
        setVOICE_CHANGER_CHINESE_NAME(new String[]{
                "none",
                "回声",
                "男声",
                "女声",
                "卡通",
                "快速卡通",
                "魔声",
                "混响",
                "Wahwah",
        });

    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getFILTERS_NAME() {
        return FILTERS_NAME;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that array
     * show through here.
     */
    public void setFILTERS_NAME(String[] FILTERS_NAME) {
        this.FILTERS_NAME = FILTERS_NAME;
    }

    public String[] getFILTERS_NAME_ENGLISH() {
        return FILTERS_NAME_ENGLISH;
    }

    public void setFILTERS_NAME_ENGLISH(String[] FILTERS_NAME_ENGLISH) {
        this.FILTERS_NAME_ENGLISH = FILTERS_NAME_ENGLISH;
    }


    /**
     * Sticker icon ids, matched by index with Daoju_FILE_NAME.
     */
    private int[] Daoju_RES_ARRAY;
    public int[] getDaoju_RES_ARRAY() {
        return Daoju_RES_ARRAY;
    }

    public void setDaoju_RES_ARRAY(int[] daoju_RES_ARRAY) {
        Daoju_RES_ARRAY = daoju_RES_ARRAY;
    }

    /**
     * Sticker file names; index 0 is "none".
     */
    private String[] Daoju_FILE_NAME;

    public String[] getDaoju_FILE_NAME() {
        return Daoju_FILE_NAME;
    }

    public void setDaoju_FILE_NAME(String[] daoju_FILE_NAME) {
        Daoju_FILE_NAME = daoju_FILE_NAME;
    }

    /**
     * Filter icon ids; index 0 is the delete-all icon.
     */
    private int[] FILTERS_RES_ARRAY;

    public int[] getFILTERS_RES_ARRAY() {
        return FILTERS_RES_ARRAY;
    }

    public void setFILTERS_RES_ARRAY(int[] FILTERS_RES_ARRAY) {
        this.FILTERS_RES_ARRAY = FILTERS_RES_ARRAY;
    }

    /**
     * Voice changer icon ids, matched by index with both voice name arrays.
     */
    private int[] VOICE_CHANGER_RES_ARRAY;

    public int[] getVOICE_CHANGER_RES_ARRAY() {
        return VOICE_CHANGER_RES_ARRAY;
    }

    public void setVOICE_CHANGER_RES_ARRAY(int[] VOICE_CHANGER_RES_ARRAY) {
        this.VOICE_CHANGER_RES_ARRAY = VOICE_CHANGER_RES_ARRAY;
    }

    /**
     * English voice changer labels.
     */
    private String[] VOICE_CHANGER_NAME;

    public String[] getVOICE_CHANGER_NAME() {
        return VOICE_CHANGER_NAME;
    }

    public void setVOICE_CHANGER_NAME(String[] VOICE_CHANGER_NAME) {
        this.VOICE_CHANGER_NAME = VOICE_CHANGER_NAME;
    }

    /**
     * Chinese voice changer labels, same order as VOICE_CHANGER_NAME.
     */
    private String[] VOICE_CHANGER_CHINESE_NAME;

    public String[] getVOICE_CHANGER_CHINESE_NAME() {
        return VOICE_CHANGER_CHINESE_NAME;
    }

    public void setVOICE_CHANGER_CHINESE_NAME(String[] VOICE_CHANGER_CHINESE_NAME) {
        this.VOICE_CHANGER_CHINESE_NAME = VOICE_CHANGER_CHINESE_NAME;
    }
}
