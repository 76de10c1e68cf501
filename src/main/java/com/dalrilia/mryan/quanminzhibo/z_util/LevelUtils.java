/*
 * Maps a numeric level to one of 200 drawable resource ids and applies it to a view, as either an
 * ImageView image or a TextView background. Each instance builds its own 201-entry lookup list in
 * the constructor. The public lookups use the level directly as the list index after clamping
 * out-of-range values. Callers either ask for the raw id through get or pass a view to formLevel,
 * which sets the resource in place.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.ArrayList;

public class LevelUtils {

    /**
     * Resource ids indexed by level, filled once per instance by initArrayList with 201 entries at
     * indices 0 through 200, so index n is readable for 0 <= n <= 200.
     */
    private ArrayList<Integer> mArrayList;
    /**
     * The list must be filled here, before any lookup, because get and both formLevel overloads
     * index into it without checking for null.
     */
    public LevelUtils(){
        initArrayList();
    }
    /**
     * Each call creates a fresh object and rebuilds the whole list, so callers that look up many
     * levels can keep one instance and reuse it.
     */
    public static LevelUtils getInstance(){
        return new LevelUtils();
    }

    /**
     * Returns the resource id for a level: negative levels use index 0, levels 0 to 200 use their
     * own index, and anything above 200 uses index 199. For example, -5 gives the id at index 0,
     * 37 gives the rank_37 id, and 350 gives the id at index 199.
     */
    public int get(int level){
        // The upper bound is inclusive; 200 is still a readable index because the list holds 201
        // entries.
        if (level<=200) {
            return level<0?mArrayList.get(0): mArrayList.get(level);
        }else {
            return mArrayList.get(199);
        }
    }

    /**
     * Sets the level picture as the ImageView's content using the same clamping as get, written
     * out as separate branches instead of calling it.
     */
    public void formLevel(ImageView imageView, int lv){
        if (lv<=200) {
            if (lv<0){
                imageView.setImageResource(mArrayList.get(0));
            }else {
                imageView.setImageResource(mArrayList.get(lv));
            }
        }else {
            imageView.setImageResource(mArrayList.get(199));
        }
    }

    /**
     * Applies the level resource as the TextView's background rather than its content, reusing get
     * for the clamping.
     */
    public void formLevel(TextView textView, int lv){
        textView.setBackgroundResource(get(lv));
    }

    /**
     * Appends the rank ids in ascending order so a level can be used as the index directly; the
     * order must not change, since position is the only link between a level and its picture.
     */
    private void initArrayList(){
        mArrayList = new ArrayList<>();
        // Index 0 repeats rank_1 so that level 0 and level 1 share a picture, which also places
        // rank_n at index n for every later entry, for example rank_50 at index 50.
        mArrayList.add(R.mipmap.rank_1);
        mArrayList.add(R.mipmap.rank_1);
        mArrayList.add(R.mipmap.rank_2);
        mArrayList.add(R.mipmap.rank_3);
        mArrayList.add(R.mipmap.rank_4);
        mArrayList.add(R.mipmap.rank_5);
        mArrayList.add(R.mipmap.rank_6);
        mArrayList.add(R.mipmap.rank_7);
        mArrayList.add(R.mipmap.rank_8);
        mArrayList.add(R.mipmap.rank_9);
        mArrayList.add(R.mipmap.rank_10);
        mArrayList.add(R.mipmap.rank_11);
        mArrayList.add(R.mipmap.rank_12);
        mArrayList.add(R.mipmap.rank_13);
        mArrayList.add(R.mipmap.rank_14);
        mArrayList.add(R.mipmap.rank_15);
        mArrayList.add(R.mipmap.rank_16);
        mArrayList.add(R.mipmap.rank_17);
        mArrayList.add(R.mipmap.rank_18);
        mArrayList.add(R.mipmap.rank_19);
        mArrayList.add(R.mipmap.rank_20);
        mArrayList.add(R.mipmap.rank_21);
        mArrayList.add(R.mipmap.rank_22);
        mArrayList.add(R.mipmap.rank_23);
        mArrayList.add(R.mipmap.rank_24);
        mArrayList.add(R.mipmap.rank_25);
        mArrayList.add(R.mipmap.rank_26);
        mArrayList.add(R.mipmap.rank_27);
        mArrayList.add(R.mipmap.rank_28);
        mArrayList.add(R.mipmap.rank_29);
        mArrayList.add(R.mipmap.rank_30);
        mArrayList.add(R.mipmap.rank_31);
        mArrayList.add(R.mipmap.rank_32);
        mArrayList.add(R.mipmap.rank_33);
        mArrayList.add(R.mipmap.rank_34);
        mArrayList.add(R.mipmap.rank_35);
        mArrayList.add(R.mipmap.rank_36);
        mArrayList.add(R.mipmap.rank_37);
        mArrayList.add(R.mipmap.rank_38);
        mArrayList.add(R.mipmap.rank_39);
        mArrayList.add(R.mipmap.rank_40);
        mArrayList.add(R.mipmap.rank_41);
        mArrayList.add(R.mipmap.rank_42);
        mArrayList.add(R.mipmap.rank_43);
        mArrayList.add(R.mipmap.rank_44);
        mArrayList.add(R.mipmap.rank_45);
        mArrayList.add(R.mipmap.rank_46);
        mArrayList.add(R.mipmap.rank_47);
        mArrayList.add(R.mipmap.rank_48);
        mArrayList.add(R.mipmap.rank_49);
        mArrayList.add(R.mipmap.rank_50);
        mArrayList.add(R.mipmap.rank_51);
        mArrayList.add(R.mipmap.rank_52);
        mArrayList.add(R.mipmap.rank_53);
        mArrayList.add(R.mipmap.rank_54);
        mArrayList.add(R.mipmap.rank_55);
        mArrayList.add(R.mipmap.rank_56);
        mArrayList.add(R.mipmap.rank_57);
        mArrayList.add(R.mipmap.rank_58);
        mArrayList.add(R.mipmap.rank_59);
        mArrayList.add(R.mipmap.rank_60);
        mArrayList.add(R.mipmap.rank_61);
        mArrayList.add(R.mipmap.rank_62);
        mArrayList.add(R.mipmap.rank_63);
        mArrayList.add(R.mipmap.rank_64);
        mArrayList.add(R.mipmap.rank_65);
        mArrayList.add(R.mipmap.rank_66);
        mArrayList.add(R.mipmap.rank_67);
        mArrayList.add(R.mipmap.rank_68);
        mArrayList.add(R.mipmap.rank_69);
        mArrayList.add(R.mipmap.rank_70);
        mArrayList.add(R.mipmap.rank_71);
        mArrayList.add(R.mipmap.rank_72);
        mArrayList.add(R.mipmap.rank_73);
        mArrayList.add(R.mipmap.rank_74);
        mArrayList.add(R.mipmap.rank_75);
        mArrayList.add(R.mipmap.rank_76);
        mArrayList.add(R.mipmap.rank_77);
        mArrayList.add(R.mipmap.rank_78);
        mArrayList.add(R.mipmap.rank_79);
        mArrayList.add(R.mipmap.rank_80);
        mArrayList.add(R.mipmap.rank_81);
        mArrayList.add(R.mipmap.rank_82);
        mArrayList.add(R.mipmap.rank_83);
        mArrayList.add(R.mipmap.rank_84);
        mArrayList.add(R.mipmap.rank_85);
        mArrayList.add(R.mipmap.rank_86);
        mArrayList.add(R.mipmap.rank_87);
        mArrayList.add(R.mipmap.rank_88);
        mArrayList.add(R.mipmap.rank_89);
        mArrayList.add(R.mipmap.rank_90);
        mArrayList.add(R.mipmap.rank_91);
        mArrayList.add(R.mipmap.rank_92);
        mArrayList.add(R.mipmap.rank_93);
        mArrayList.add(R.mipmap.rank_94);
        mArrayList.add(R.mipmap.rank_95);
        mArrayList.add(R.mipmap.rank_96);
        mArrayList.add(R.mipmap.rank_97);
        mArrayList.add(R.mipmap.rank_98);
        mArrayList.add(R.mipmap.rank_99);
        mArrayList.add(R.mipmap.rank_100);
        mArrayList.add(R.mipmap.rank_101);
        mArrayList.add(R.mipmap.rank_102);
        mArrayList.add(R.mipmap.rank_103);
        mArrayList.add(R.mipmap.rank_104);
        mArrayList.add(R.mipmap.rank_105);
        mArrayList.add(R.mipmap.rank_106);
        mArrayList.add(R.mipmap.rank_107);
        mArrayList.add(R.mipmap.rank_108);
        mArrayList.add(R.mipmap.rank_109);
        mArrayList.add(R.mipmap.rank_110);
        mArrayList.add(R.mipmap.rank_111);
        mArrayList.add(R.mipmap.rank_112);
        mArrayList.add(R.mipmap.rank_113);
        mArrayList.add(R.mipmap.rank_114);
        mArrayList.add(R.mipmap.rank_115);
        mArrayList.add(R.mipmap.rank_116);
        mArrayList.add(R.mipmap.rank_117);
        mArrayList.add(R.mipmap.rank_118);
        mArrayList.add(R.mipmap.rank_119);
        mArrayList.add(R.mipmap.rank_120);
        mArrayList.add(R.mipmap.rank_121);
        mArrayList.add(R.mipmap.rank_122);
        mArrayList.add(R.mipmap.rank_123);
        mArrayList.add(R.mipmap.rank_124);
        mArrayList.add(R.mipmap.rank_125);
        mArrayList.add(R.mipmap.rank_126);
        mArrayList.add(R.mipmap.rank_127);
        mArrayList.add(R.mipmap.rank_128);
        mArrayList.add(R.mipmap.rank_129);
        mArrayList.add(R.mipmap.rank_130);
        mArrayList.add(R.mipmap.rank_131);
        mArrayList.add(R.mipmap.rank_132);
        mArrayList.add(R.mipmap.rank_133);
        mArrayList.add(R.mipmap.rank_134);
        mArrayList.add(R.mipmap.rank_135);
        mArrayList.add(R.mipmap.rank_136);
        mArrayList.add(R.mipmap.rank_137);
        mArrayList.add(R.mipmap.rank_138);
        mArrayList.add(R.mipmap.rank_139);
        mArrayList.add(R.mipmap.rank_140);
        mArrayList.add(R.mipmap.rank_141);
        mArrayList.add(R.mipmap.rank_142);
        mArrayList.add(R.mipmap.rank_143);
        mArrayList.add(R.mipmap.rank_144);
        mArrayList.add(R.mipmap.rank_145);
        mArrayList.add(R.mipmap.rank_146);
        mArrayList.add(R.mipmap.rank_147);
        mArrayList.add(R.mipmap.rank_148);
        mArrayList.add(R.mipmap.rank_149);
        mArrayList.add(R.mipmap.rank_150);
        mArrayList.add(R.mipmap.rank_151);
        mArrayList.add(R.mipmap.rank_152);
        mArrayList.add(R.mipmap.rank_153);
        mArrayList.add(R.mipmap.rank_154);
        mArrayList.add(R.mipmap.rank_155);
        mArrayList.add(R.mipmap.rank_156);
        mArrayList.add(R.mipmap.rank_157);
        mArrayList.add(R.mipmap.rank_158);
        mArrayList.add(R.mipmap.rank_159);
        mArrayList.add(R.mipmap.rank_160);
        mArrayList.add(R.mipmap.rank_161);
        mArrayList.add(R.mipmap.rank_162);
        mArrayList.add(R.mipmap.rank_163);
        mArrayList.add(R.mipmap.rank_164);
        mArrayList.add(R.mipmap.rank_165);
        mArrayList.add(R.mipmap.rank_166);
        mArrayList.add(R.mipmap.rank_167);
        mArrayList.add(R.mipmap.rank_168);
        mArrayList.add(R.mipmap.rank_169);
        mArrayList.add(R.mipmap.rank_170);
        mArrayList.add(R.mipmap.rank_171);
        mArrayList.add(R.mipmap.rank_172);
        mArrayList.add(R.mipmap.rank_173);
        mArrayList.add(R.mipmap.rank_174);
        mArrayList.add(R.mipmap.rank_175);
        mArrayList.add(R.mipmap.rank_176);
        mArrayList.add(R.mipmap.rank_177);
        mArrayList.add(R.mipmap.rank_178);
        mArrayList.add(R.mipmap.rank_179);
        mArrayList.add(R.mipmap.rank_180);
        mArrayList.add(R.mipmap.rank_181);
        mArrayList.add(R.mipmap.rank_182);
        mArrayList.add(R.mipmap.rank_183);
        mArrayList.add(R.mipmap.rank_184);
        mArrayList.add(R.mipmap.rank_185);
        mArrayList.add(R.mipmap.rank_186);
        mArrayList.add(R.mipmap.rank_187);
        mArrayList.add(R.mipmap.rank_188);
        mArrayList.add(R.mipmap.rank_189);
        mArrayList.add(R.mipmap.rank_190);
        mArrayList.add(R.mipmap.rank_191);
        mArrayList.add(R.mipmap.rank_192);
        mArrayList.add(R.mipmap.rank_193);
        mArrayList.add(R.mipmap.rank_194);
        mArrayList.add(R.mipmap.rank_195);
        mArrayList.add(R.mipmap.rank_196);
        mArrayList.add(R.mipmap.rank_197);
        mArrayList.add(R.mipmap.rank_198);
        mArrayList.add(R.mipmap.rank_199);
        // Last entry, at index 200, the highest index get reads directly.
        mArrayList.add(R.mipmap.rank_200);
    }
}
