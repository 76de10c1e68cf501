/*
 * Flags text that contains a sensitive word, using two sources loaded once in the constructor: a
 * character tree from SensitiveWordInit.initKeyWord and a plain word list from readWordFile.
 * isContaintWord first walks the tree from every start position through matchesAt, then falls back
 * to a substring test for each listed word, so a hit in either source is enough.
 */
package com.netease.nim.uikit.session.fragment;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Checks text against the sensitive words SensitiveWordInit provides: the word tree it builds from
 * assets/sensitive.txt and the comma-separated list the server stores under "sensitiveWords" in the
 * "user" preferences. Both are read once, when the filter is made.
 */
public class SensitivewordFilter {

    /**
     * Nested maps keyed by Character; a node whose "isEnd" value is "1" closes a word.
     */
    private Map sensitiveWordMap;
    private List<String> words;

    public SensitivewordFilter(Context context) {
        SensitiveWordInit init = new SensitiveWordInit(context);
        sensitiveWordMap = init.initKeyWord(context);
        words = init.readWordFile();
    }

    /**
     * True when any sensitive word occurs anywhere in txt. Empty words in the list are skipped.
     */
    public boolean isContaintWord(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return false;
        }
        for (int i = 0; i < txt.length(); i++) {
            if (matchesAt(txt, i)) {
                return true;
            }
        }
        for (String word : words) {
            // String.contains("") is true for any text, so an empty entry would flag everything.
            if (!TextUtils.isEmpty(word) && txt.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the word tree from position begin; true as soon as a node marked isEnd "1" is reached.
     */
    private boolean matchesAt(String txt, int begin) {
        // For a tree holding "ab", text "xab" fails at begin 0 because 'x' has no child, then at
        // begin 1 reaches 'a' and then 'b', whose node ends a word. A miss on any character ends
        // the walk, as nowMap becomes null.
        Map nowMap = sensitiveWordMap;
        for (int i = begin; i < txt.length() && nowMap != null; i++) {
            // charAt is boxed to Character, so the tree keys must be Character for a lookup to
            // hit.
            nowMap = (Map) nowMap.get(txt.charAt(i));
            if (nowMap != null && "1".equals(nowMap.get("isEnd"))) {
                return true;
            }
        }
        return false;
    }
}
