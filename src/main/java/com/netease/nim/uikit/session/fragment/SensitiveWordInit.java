/*
 * Loads sensitive words from two sources. readWordFile splits a comma-separated string stored
 * under "sensitiveWords" in the "user" preferences. initKeyWord reads words from the sensitive.txt
 * asset and turns them into a character tree of nested maps.
 */
package com.netease.nim.uikit.session.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SensitiveWordInit {

    private String ENCODING = "UTF-8";
    private Context mContext;
    /**
     * Created lazily by getSp on first use.
     */
    private SharedPreferences sp;

    public SensitiveWordInit(Context context) {
        mContext = context;
    }

    private SharedPreferences getSp() {
        if (sp == null) {
            sp = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public ArrayList<String> readWordFile() {
        ArrayList<String> wordList = new ArrayList<>();
        try {
            String sensitiveWords = getSp().getString("sensitiveWords", "");
            // These replacements turn full-width commas into ASCII commas and strip CR and
            // no-break spaces before splitting. For example "a，b\r" becomes "a,b", which splits to
            // ["a","b"].
            sensitiveWords = sensitiveWords.replace("\r", "");
            sensitiveWords = sensitiveWords.replace("，", ",");
            sensitiveWords = sensitiveWords.replace("\u00a0", "");//从word中复制的文字，中间有一个空格
            sensitiveWords = sensitiveWords.replace(",,", ",");
            // split drops trailing empty strings but keeps leading and inner ones. An empty stored
            // value still gives a one-element list holding "".
            String[] wordsStr = sensitiveWords.split(",");
            for (String str : wordsStr) {
                wordList.add(str);
            }
        } catch (Exception e) {
            LogUtil.e("Exception", e.getMessage());
        }

        return wordList;
    }

    /**
     * 初始化敏感词，并把词转化成hashmap
     */
    public Map initKeyWord(Context context) {
        // Replaces the stored context, since readSensitiveWordFile opens the asset through
        // mContext.
        this.mContext = context;
        //1.读取敏感词
        Set<String> keyWord = readSensitiveWordFile();
        //2.将敏感词库加入到HashMap中
        Map sensitiveWordMap = addSensitiveWordToHashMap(keyWord);
        return sensitiveWordMap;
    }

    /**
     * 封装敏感词库
     *
     * @param keyWordSet
     * @return
     */
    private Map addSensitiveWordToHashMap(Set<String> keyWordSet) {
        // Builds a tree in which each key is a Character leading to a child map, and each child
        // map also holds "isEnd" as "1" or "0". Words "ab" and "ac" give {a:{isEnd:0, b:{isEnd:1},
        // c:{isEnd:1}}}.
        @SuppressWarnings({"rawtypes", "unused"})
        //按敏感词数量预先设置容量，避免map扩容
                        Map sensitiveWordMap = new HashMap(keyWordSet.size());
        String key = null;

        Iterator<String> iterator = keyWordSet.iterator();
        Map nowMap = null;
        Map<String, String> newWorMap = null;

        while (iterator.hasNext()) {
            key = iterator.next();
            // Each word is walked from the root, so words with a common prefix share nodes.
            nowMap = sensitiveWordMap;
            //循环敏感字
            for (int i = 0; i < key.length(); i++) {
                //得到敏感词然后循环
                char keyChar = key.charAt(i);
                // The char is boxed to a Character key, which sits alongside the String key
                // "isEnd" in the same map.
                Object wordMap = nowMap.get(keyChar);
                if (wordMap != null) { // 已经存在
                    nowMap = (Map) wordMap;
                } else { // 非已经存在的
                    newWorMap = new HashMap<String, String>();
                    newWorMap.put("isEnd", "0"); // 不是最后一个
                    nowMap.put(keyChar, newWorMap);
                    nowMap = newWorMap;
                }

                // Only newly created nodes get "0", so a node set to "1" by a shorter word such as
                // "a" stays "1" when a longer word such as "ab" passes through it. An empty string
                // adds nothing.
                if (i == key.length() - 1) {
                    nowMap.put("isEnd", "1"); // 最后一个
                }
            }
        }
        return sensitiveWordMap;
    }

    /**
     * Reads assets/sensitive.txt as UTF-8, removes spaces and splits on a comma followed by CRLF.
     * It falls back to a comma followed by LF only when that split finds no separator. Failures
     * are logged, and the set built so far is returned.
     */
    @Deprecated
    private Set<String> readSensitiveWordFile() {
        Set<String> set = null;
        try {
            set = new HashSet();
            InputStream is = mContext.getAssets().open("sensitive.txt");
            // The whole file is read into one buffer sized from available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer, "utf-8");
            text = text.replace(" ", "");
            String[] temp = text.split(",\r\n");
            if (temp.length <= 1) {
                temp = text.split(",\n");
            }
            String[] words = temp;
            int count = temp.length;

            for (int i = 0; i < count; ++i) {
                String txt = words[i];
                set.add(txt);
            }
        } catch (Exception e) {
            LogUtil.e("Exception", e.getMessage());
        }

        return set;
    }

    /**
     * Only prints two File objects built from path strings. Creating a File does not touch the
     * disk.
     */
    public static void main(String[] arg) {
        File newfile = new File("assets:/sensitive");
        File newfile2 = new File("assets/:sensitive");

        System.out.println("newfile : " + newfile);
        System.out.println("newfile2 : " + newfile2);

    }
}
