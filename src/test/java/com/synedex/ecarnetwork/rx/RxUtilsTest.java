/*
 * Checks RxUtils.ioMainWithLoading by logging, with the thread each ran on, every call made while
 * one value passes through it: the loading view's show and hide, the value, and completion.
 */
package com.synedex.ecarnetwork.rx;

import static com.lanlatro.epark.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.synedex.ecarnetwork.ui.callback.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    /** A value run through the loading transformer completes, and the loading view is shown and hidden on the main thread. */
    @Test
    public void loadingTransformerCompletesOnTheMainThread() throws Exception {
        List<String> calls = new ArrayList<>();
        LoadingView view = new LoadingView() {
            public void showToast(String msg) { }
            public void showError(String msg) { }
            public void showLoading() { calls.add("show " + onMain()); }
            public void hideLoading() { calls.add("hide " + onMain()); }
        };
        RxUtils.fromValue("a").compose(RxUtils.<String>ioMainWithLoading(view))
                .subscribe(v -> calls.add(v + " " + onMain()), e -> calls.add("error"), () -> calls.add("done " + onMain()));
        // Delivery reaches the main looper asynchronously, so the log is compared only once
        // completion has been recorded.
        waitFor(() -> calls.contains("done true"));
        // hideLoading is expected twice: once before the subscriber's onCompleted, and once after
        // it.
        assertEquals(List.of("show true", "a true", "hide true", "done true", "hide true"), calls);
    }

    private static boolean onMain() {
        // True only on the thread whose looper is the main looper; a worker thread has none, or a
        // different one.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
