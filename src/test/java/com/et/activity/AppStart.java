package com.et.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start in its host: Robolectric creates EtApplication and MainActivity as the manifest names them and
 * runs them to the first screen, prints the texts it shows and writes a PNG screenshot. The backend is the
 * stand-in in stubs/server, started in-process unless the setting et.host points at a running one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        if (System.getProperty("et.host", "").isEmpty()) {
            App.server();
        }
        MainActivity activity = App.start();
        App.waitFor("the first screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        App.idle();
        Thread.sleep(1000);
        App.idle();
        System.out.println("SCREEN " + activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass().getSimpleName());
        System.out.println("TITLE " + ((android.widget.TextView) activity.findViewById(R.id.bar_title_tv)).getText());
        for (String text : App.texts(activity.findViewById(R.id.fl_content))) {
            System.out.println("TEXT " + text);
        }
        File png = App.screenshot(activity, "start");
        System.out.println("SCREENSHOT " + png.getAbsolutePath());
    }
}
