/*
 * Decides, ignoring case, whether an item matches a search string. It first checks whether the
 * value contains the string, then falls back to the first letters of the fuzzy keys joined
 * together.
 */
package com.et.common.FuzzySearch;

import android.text.TextUtils;

import java.util.List;

public class DefaultFuzzySearchRule implements IFuzzySearchRule {
    @Override
    public boolean accept(CharSequence constraint, String value, List<String> keys) {
        if (value == null || !value.toLowerCase().contains(constraint.toString().toLowerCase())) {
            // Reached when value is null or does not contain the constraint; with no keys there is
            // nothing left to try.
            if (keys == null || keys.isEmpty()) {
                return false;
            }

            // Match against the initials of the fuzzy keys
            StringBuilder sb = null;
            // Null and empty keys are skipped; for example, the keys "zhang" and "san" give "zs",
            // which matches "ZS" or "s".
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    if (sb == null) {
                        sb = new StringBuilder(key.substring(0, 1));
                    } else {
                        sb.append(key.substring(0, 1));
                    }
                }
            }
            // sb is still null when every key is empty, which gives false.
            return sb != null && sb.toString().toLowerCase().contains(constraint.toString().toLowerCase());
        }
        return true;
    }
}
