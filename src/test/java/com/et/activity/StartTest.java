package com.et.activity;

import com.et.module.fragment.login.UpCompanieFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    /** A fresh install opens the company choice, filled from the stand-in's get_corp. */
    @Test
    public void freshInstallShowsTheCompanyChoice() throws Exception {
        App.server();
        MainActivity a = App.start();
        App.waitForText("北方通信");
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof UpCompanieFragment);
        // A permission request that the user cancels is answered with empty arrays.
        a.onRequestPermissionsResult(123, new String[0], new int[0]);
    }
}
