/*
 * Input filter that removes every character from the CJK ideograph, CJK punctuation and
 * half/full-width blocks out of each edit and keeps the rest in order. filter() walks only the
 * inserted range and returns a trimmed copy only when it removed something.
 */
package com.quaviza.commonutil.util.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops Chinese characters from typed or pasted text.
 */
public class NotChineseFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isChinese(c)) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // Returning null tells the text view to accept the edit unchanged, so clean input keeps
        // its spans. For example, "a中b" comes back as "ab".
        return changed ? kept : null;
    }

    /** Chinese characters, Chinese punctuation and full-width forms. */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
