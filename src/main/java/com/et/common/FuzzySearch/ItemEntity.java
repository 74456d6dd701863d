/*
 * Immutable item that feeds both the A-Z list and fuzzy search: the sort letter groups it, and its
 * display value doubles as the plain key that search rules match.
 */
package com.et.common.FuzzySearch;

import java.util.List;

/** One searchable label: its text, sort letter and fuzzy keys (e.g. the pinyin syllables). */
public class ItemEntity implements IAZItem, IFuzzySearchItem {
    private final String value;
    private final String sortLetters;
    private final List<String> fuzzyKey;

    public ItemEntity(String value, String sortLetters, List<String> fuzzyKey) {
        this.value = value;
        this.sortLetters = sortLetters;
        this.fuzzyKey = fuzzyKey;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    @Override
    public String getSourceKey() {
        return value;
    }

    @Override
    public List<String> getFuzzyKey() {
        // Stored and returned as the caller passed it, so later changes to that list show up here.
        return fuzzyKey;
    }
}
