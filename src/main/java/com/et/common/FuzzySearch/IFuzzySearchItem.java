/*
 * Items that give a source key and fuzzy keys for searching.
 */
package com.et.common.FuzzySearch;

import java.util.List;

public interface IFuzzySearchItem {
    String getSourceKey();

    List<String> getFuzzyKey();
}
