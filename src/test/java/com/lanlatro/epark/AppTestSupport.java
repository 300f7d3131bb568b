/*
 * Serves backend answers from BackendDispatcher through a MockWebServer and points the app's HTTP
 * base URL and user id at it. As a JUnit rule, it also pins the default time zone to Asia/Shanghai
 * for the test and restores it afterwards; tests can instead call start() and stop() themselves.
 * waitFor and collectTexts help tests wait for asynchronous results and read the screen.
 */
package com.lanlatro.epark;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.core.PrefsStore;
import com.lanlatro.epark.publics.http.HttpConfig;

import java.net.InetAddress;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import epark.backend.BackendDispatcher;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;

/**
 * Runs the backend stand-in on a loopback port (as a rule: around each test, in the seed's time zone) and waits
 * for the app's Rx work (io thread, then the main looper).
 */
public final class AppTestSupport extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    public final BackendDispatcher backend = new BackendDispatcher();
    private TimeZone zone;

    @Override
    protected void before() throws Exception {
        // The zone is saved first so that after() can put back whatever zone was the default.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the seed's dates are Shanghai dates
        start();
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so a failed shutdown is wrapped; the zone
            // is restored either way.
            throw new IllegalStateException(e);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    public AppTestSupport start() throws Exception {
        // The dispatcher is set before the server starts, so even the first request is answered.
        server.setDispatcher(backend);
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Each start may get a different port, so the base URL is set again every time.
        HttpConfig.BASE_URL = server.url("/epark/").toString();
        // A fixed user id, which the application test expects as the push alias.
        PrefsStore.getInstance().setUserId("1001");
        return this;
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the tasks posted to the main looper, such as Rx results delivered from
            // the io thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Sleeping gives background threads time between checks. The deadline is tested only
            // after the condition, so a condition that is met late still passes.
            Thread.sleep(10);
        }
    }

    /** The texts of every visible TextView (buttons included) below the view, in layout order. */
    public static void collectTexts(View view, List<String> out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit texts are TextViews, so their texts are included.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
