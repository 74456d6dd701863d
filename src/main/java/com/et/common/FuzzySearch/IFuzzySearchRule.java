/*
 * Decides whether a value or its keys match a search constraint.
 */
package com.et.common.FuzzySearch;

import java.util.List;

public interface IFuzzySearchRule {
    boolean accept(CharSequence constraint, String value, List<String> keys);
}
