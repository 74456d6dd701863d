package com.et.module.fragment;

import com.et.activity.MainActivity;

class AuthoreFragment$2 implements MainActivity.OnCodeBack {
    final AuthoreFragment fragment;

    AuthoreFragment$2(AuthoreFragment authoreFragment) {
        fragment = authoreFragment;
    }

    /**
     * Same navigation as the left title button in AuthoreFragment.
     */
    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(ProgramFragment.class);
        FragmentFactory.removeFragment(AuthoreFragment.class);
    }
}
