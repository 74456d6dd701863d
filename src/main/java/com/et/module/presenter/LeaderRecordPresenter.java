/*
 * Holds a name-keyed cache of fragments and shows the chosen one in menu_fragment of the current
 * DeviceLeaderActivity. A class passed to startFragment goes through getFragment, which creates
 * the map on first use and creates and caches an instance when none is stored. The fragment is
 * then put into the container with a committed replace transaction. Each constructor call
 * overwrites the static context field shared by all instances.
 */
package com.et.module.presenter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.et.R;
import com.et.activity.DeviceLeaderActivity;
import com.et.module.fragment.others.BaseOtherFragment;

import java.util.HashMap;
import java.util.Map;

public class LeaderRecordPresenter {
    private static Context context;
    protected Map<String, BaseOtherFragment> fragments;

    public LeaderRecordPresenter(Context context) {
        LeaderRecordPresenter.context = context;
    }

    private FragmentTransaction getTransaction() {
        FragmentTransaction transaction;
        transaction = DeviceLeaderActivity.getActivity()
                .getSupportFragmentManager().beginTransaction();
        return transaction;
    }

    public void clearFragment(){
        // The map is allocated only by getFragment, so it is present only after that method has
        // run.
        fragments.clear();
    }

    /**
     * The cache key is getName(), the full class name. For example, two calls with the same class
     * yield one instance until removeFragment drops it.
     */
    public BaseOtherFragment getFragment(Class baseOtherFragment) {
        BaseOtherFragment fragment = null;
        if (baseOtherFragment != null) {
            try {
                if (fragments == null) {
                    fragments = new HashMap<>();
                }
                fragment = fragments.get(baseOtherFragment.getName());
                if (fragment == null) {
                    // The class needs an accessible no-argument constructor; failures are printed,
                    // and null comes back with nothing cached.
                    fragment = (BaseOtherFragment) baseOtherFragment.newInstance();
                    fragments.put(baseOtherFragment.getName(), fragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }


    public void removeFragment(Class baseOtherFragment) {
        fragments.remove(baseOtherFragment.getName());
    }

    /**
     * 启动fragment
     */
    public void startFragment(BaseOtherFragment fragment) {
        FragmentTransaction transaction = getTransaction();
        // replace discards the container's current fragment view; commit only queues the
        // transaction for the main thread.
        transaction.replace(R.id.menu_fragment, fragment).commit();
    }

    public void startFragment(Class baseOtherFragment) {
        startFragment(getFragment(baseOtherFragment));
    }
}
