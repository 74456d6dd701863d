package com.et.module.fragment;

import com.et.activity.MainActivity;
import com.et.module.fragment.query.QueryFragment;

/**
 * Back-key handler for SearchFragment: it removes the screen and returns to QueryFragment, the
 * same as the left image.
 */
class SearchFragment$1 implements MainActivity.OnCodeBack {
    final SearchFragment fragment;

    SearchFragment$1(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.removeFragment(SearchFragment.class);
        FragmentFactory.startFragment(QueryFragment.class);
    }
}
