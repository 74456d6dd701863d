package com.et.activity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test of the app's jobs: when it ends, what it still has in flight finishes before the next test's app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void quiet() throws Exception {
        App.quiet();
    }
}
