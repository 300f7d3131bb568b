/*
 * Launches MainActivity under Robolectric against the MockWebServer from AppTestSupport and waits
 * until the parking record list has been filled from it. It then prints the window title and the
 * visible texts and saves a 480×800 PNG to target/main_activity.png. The server is shut down in
 * finally, even if a step fails.
 */
package com.lanlatro.epark;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app (README: "Start the app"): the backend stand-in on a loopback port, EparkApplication
 * and the launcher MainActivity as Android would; prints the screen's texts and saves a screenshot.
 * Not part of the plain test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server is started by hand rather than through the rule, so the default time zone is
        // left unchanged.
        AppTestSupport support = new AppTestSupport().start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final ListView list = ((com.szchmtech.erefreshlib.library.PullToRefreshListView)
                    activity.findViewById(R.id.stop_ptr_listview)).getRefreshableView();
            // The list is filled asynchronously from the server. waitFor idles the main looper
            // until the adapter holds more than one row, and gives up after 10 s.
            AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

            View decor = activity.getWindow().getDecorView();
            // Measuring and laying out at exactly 480×800 gives the views the bitmap's size before
            // their texts are read and they are drawn.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            List<String> texts = new ArrayList<>();
            AppTestSupport.collectTexts(decor, texts);
            System.out.println("== " + activity.getTitle());
            for (String text : texts) System.out.println(text);

            Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File out = new File("target", "main_activity.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG ignores the quality value; the assert fails the run if encoding fails.
                assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            support.stop();
        }
    }
}
