/*
 * Adds an InputFilter that walks each inserted span by code point, removes characters in fixed
 * emoji ranges and shows a toast whenever something was removed.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.fennevel.base.util.ToastUtils;

/**
 * Keeps emoji out of text fields (names, remarks, titles, feedback).
 */
public class EditTextViewUtils {

    /**
     * Adds a filter to the field (its other filters, e.g. max length, stay) that drops typed or
     * pasted emoji and says so.
     */
    public static void EditTextViewListener(final Context context, EditText editText) {
        // Existing filters are copied ahead of the new one, so length limits and other filters
        // keep working.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                // Steps by code point, so a surrogate pair such as U+1F600 is tested as one
                // character instead of two halves.
                for (int i = start; i < end; i = Character.offsetByCodePoints(source, i, 1)) {
                    int cp = Character.codePointAt(source, i);
                    if (isEmoji(cp)) {
                        dropped = true;
                    } else {
                        kept.appendCodePoint(cp);
                    }
                }
                // Returning null keeps the input as typed; the rebuilt plain string, which has no
                // spans, is returned only when something was removed.
                if (!dropped) {
                    return null;
                }
                ToastUtils.showToast(context, "不支持输入表情");
                return kept.toString();
            }
        };
        editText.setFilters(filters);
    }

    private static boolean isEmoji(int cp) {
        // Covers the emoji and pictograph blocks, miscellaneous symbols and dingbats, and arrows
        // and shapes, plus the variation selector 0xFE0F and zero-width joiner 0x200D, so a joined
        // sequence also loses its glue.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0xFE0F || cp == 0x200D;
    }
}
