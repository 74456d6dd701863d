package com.et.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.common.db.UserAccountManger;
import com.et.module.fragment.FragmentFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its start, as the manifest names it, against an in-process backend stand-in. */
public final class App {
    public static StubServer server;

    private App() {
    }

    /** A fresh stand-in server (its data as shipped), and the app's fixed hosts pointed at it. */
    public static StubServer server() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        System.setProperty("et.host", server.url().replaceAll("/$", ""));
        return server;
    }

    /** Launches MainActivity the way the launcher does, after clearing what an earlier run left in static fields
     *  (the event bus too, whose subscribers outlive their test, and the last tap's time, as a new process has none). */
    public static MainActivity start() {
        for (Class<?> c : new Class<?>[]{UserAccountManger.class, FragmentFactory.class, MainActivity.class, de.greenrobot.event.EventBus.class,
                com.et.activity.keepalive.JobSchedulerManager.class}) {
            reset(c);
        }
        try {
            Field tap = com.et.common.util.BussinessUtil.class.getDeclaredField("lastClickTime");
            tap.setAccessible(true);
            tap.setLong(com.et.common.util.BussinessUtil.getInstance(), 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /** From a fresh install: the start, the company choice, then Home. */
    public static MainActivity startAtHome() throws Exception {
        server();
        MainActivity a = start();
        waitForText("示例科技");
        clickText("示例科技");
        waitFor("Home", () -> screen() instanceof com.et.module.fragment.HomeFragment);
        return a;
    }

    /** From a fresh install to a logged-in user: company, Home, the title's 登录/注册, the login form. Once a test. */
    public static MainActivity login(String name, String password) throws Exception {
        MainActivity a = startAtHome();
        click(R.id.bar_title_right_tv);
        waitFor("the login screen", () -> screen() instanceof com.et.module.fragment.login.LoginFragment);
        type(R.id.et_iphone, name);
        type(R.id.et_passwoed, password);
        click(R.id.bt_to_login);
        waitForToast("登录成功");
        return a;
    }

    /** The fragment shown in the content area. */
    public static android.support.v4.app.Fragment screen() {
        return MainActivity.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Lets what the run still has in flight (Retrofit and xUtils calls) finish and reach its own screens, so none of it
     *  reaches the next test's app. */
    public static void quiet() {
        land(true);
    }

    /** Waits (5 s at most) until no Retrofit or xUtils call is in flight and its reply has reached its screen; a reply that
     *  fails there is printed when lenient, else thrown. */
    private static void land(boolean lenient) {
        try {
            com.squareup.okhttp.Dispatcher calls = com.et.common.util.OkHttpClientManager.getInstance().getOkHttpClient().getDispatcher();
            Field pool = org.xutils.x.class.getDeclaredField("POOL");
            pool.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor xutils = (java.util.concurrent.ThreadPoolExecutor) pool.get(null);
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
                boolean busy = calls.getRunningCallCount() > 0 || xutils.getActiveCount() > 0;
                try {
                    idle();
                } catch (RuntimeException late) {
                    if (!lenient) {
                        throw late;
                    }
                    System.out.println("a late reply failed on its screen: " + late);
                }
                if (!busy) {
                    return;
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void reset(Class<?> c) {
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                try {
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (network replies arrive on it) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; screen shows: " + texts(MainActivity.getActivity().getWindow().getDecorView()));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a visible view shows the text. */
    public static void waitForText(String text) {
        waitFor("\"" + text + "\"", () -> texts(MainActivity.getActivity().getWindow().getDecorView()).contains(text));
    }

    public static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    private static android.widget.Toast lastMatchedToast;

    /** Waits for a toast holding the text, shown after the one the previous wait matched (so a repeated toast counts anew). */
    public static void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> {
            List<android.widget.Toast> toasts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
            for (int i = toasts.indexOf(lastMatchedToast) + 1; i < toasts.size(); i++) {
                if (toastText(toasts.get(i)).contains(text)) {
                    lastMatchedToast = toasts.get(i);
                    return true;
                }
            }
            return false;
        });
    }

    private static String toastText(android.widget.Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(shadowOf(toast)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under the view, in drawing order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible view showing exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View v) {
        if (v == null) {
            fail("no view to click");
        }
        v.performClick();
        idle();
        land(false); // as a user waits for the screen: what the tap sent reaches the screen it was sent from
    }

    public static void click(int id) {
        click(MainActivity.getActivity().findViewById(id));
    }

    public static void clickText(String text) {
        click(withText(MainActivity.getActivity().getWindow().getDecorView(), text));
    }

    /** Taps the view and waits for the screen it opens. */
    public static void open(int id, Class<?> screen) {
        click(id);
        waitFor(screen.getSimpleName(), () -> screen.isInstance(screen()));
    }

    /** Taps the row showing the text in the latest popup window. */
    public static void pick(String text) {
        idle();
        click(withText(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text));
    }

    /** Taps the row or tile of a list or grid (an AdapterView) that shows the text, as a finger would. */
    public static void clickItem(String text) {
        View v = withText(MainActivity.getActivity().getWindow().getDecorView(), text);
        if (v == null) {
            fail("no item shows " + text);
        }
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
    }

    public static void type(int id, String text) {
        ((TextView) MainActivity.getActivity().findViewById(id)).setText(text);
    }

    /** Draws the window into a PNG file under target/screenshots. */
    public static File screenshot(android.app.Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
