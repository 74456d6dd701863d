/*
 * Items that give sort letters for grouping in an A-Z list.
 */
package com.et.common.FuzzySearch;

public interface IAZItem {
    String getSortLetters();
}
