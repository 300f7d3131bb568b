/*
 * Feeds answers to subclasses of the two BaseSubscriber classes. Through the overridden hooks and
 * a LoadingView that logs toasts and errors, it records which handler each answer reaches and what
 * the user is shown. The first test has four calls take the MockWebServer's queued answers in
 * order, then makes one call after shutdown to get a transport failure, then a direct onNext with
 * a value that is not a ResBase. The second test drives the typed subscriber from
 * com.synedex.ecarnetwork.base directly.
 */
package com.synedex.ecarnetwork.subscriber;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.http.factory.ServiceFactory;
import com.synedex.ecarnetwork.ui.callback.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Where an answer goes: state 1, state != 1, not a ResBase, HTTP and transport failures. */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {
    /**
     * Each test compares this log in full, so both the text and the order of every entry matter.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Created but never set up; it only serves as the context handed to the subscribers.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final LoadingView view = new LoadingView() {
        public void showToast(String msg) { calls.add("toast " + msg); }
        public void showError(String msg) { calls.add("error " + msg); }
        public void showLoading() { }
        public void hideLoading() { }
    };

    @Test
    public void answersAreRoutedByStateAndFailureKind() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        server.enqueue(new MockResponse().setBody("{\"state\":1,\"msg\":\"ok\"}"));
        // State 0 with a message must reach onCommonError, and be toasted with that same message.
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"msg\":\"卡类型不存在\"}"));
        // An HTTP 500 is expected to arrive as a server error reading 服务器异常(500), with the code in
        // the text.
        server.enqueue(new MockResponse().setResponseCode(500));
        // A body that does not parse is a server error reading 数据解析异常 (data parse error).
        server.enqueue(new MockResponse().setBody("not json"));
        ApiService api = ServiceFactory.getInstance().create(ApiService.class, server.url("/epark/").toString());
        // The assertion runs with no wait, so each answer must already be recorded, in queue
        // order, when subscribe returns.
        for (int i = 0; i < 4; i++) api.submit(Collections.singletonMap("method", "x")).subscribe(recorder());
        server.shutdown();
        // After shutdown the connection is refused, which must come out as the network-error text.
        api.submit(Collections.singletonMap("method", "x")).subscribe(recorder());
        // A value that is not a ResBase goes to onInvalidError, whose default toasts 数据异常 (data
        // error).
        recorder().onNext("not a ResBase");
        // Server and common errors appear in pairs: the override logs first, then the super call
        // toasts.
        assertEquals(List.of("result ok", "common 卡类型不存在", "toast 卡类型不存在",
                "server 服务器异常(500)", "toast 服务器异常(500)", "server 数据解析异常", "toast 数据解析异常",
                "server 网络连接异常，请检查网络", "toast 网络连接异常，请检查网络", "invalid", "toast 数据异常"), calls);
    }

    @Test
    public void typedSubscriberSucceedsOnEveryStateOneAnswer() {
        com.synedex.ecarnetwork.base.BaseSubscriber<ResBaseList<String>> typed =
                new com.synedex.ecarnetwork.base.BaseSubscriber<ResBaseList<String>>(activity, view) {
                    protected void onSuccess(ResBaseList<String> data) { calls.add("success " + data.getData().size()); }
                    protected void onEmpty(ResBaseList<String> data) { calls.add("empty"); }
                    protected void onFailure(CommonException e) { calls.add("failure " + e.getMsg()); }
                };
        // State 1 with an empty list still counts as success (size 0), not as empty.
        ResBaseList<String> empty = new ResBaseList<>();
        empty.state = 1;
        empty.data = new ArrayList<>();
        // refused leaves state unset, so state is not 1, and its msg must reach onFailure
        // unchanged.
        ResBaseList<String> refused = new ResBaseList<>();
        refused.msg = "缺少参数: userid";
        typed.onNext(empty);
        // A null answer is routed to onEmpty.
        typed.onNext(null);
        typed.onNext(refused);
        // A transport failure reaches onFailure with the same network text as the untyped
        // subscriber shows.
        typed.onError(new java.io.IOException());
        assertEquals(List.of("success 0", "empty", "failure 缺少参数: userid", "failure 网络连接异常，请检查网络"), calls);
    }

    private BaseSubscriber recorder() {
        return new BaseSubscriber(activity, view) {
            // Only successful ResBase answers are expected here; the value that is not a ResBase
            // goes to onInvalidError instead.
            protected void onResult(Object o) { calls.add("result " + ((com.synedex.ecarnetwork.bean.ResBase) o).msg); }
            // Each hook logs and then calls super, so the default toast still follows and can be
            // checked.
            protected void onServerError(CommonException e) { calls.add("server " + e.getMsg()); super.onServerError(e); }
            protected void onCommonError(CommonException e) { calls.add("common " + e.getMsg()); super.onCommonError(e); }
            protected void onInvalidError(Context context, InvalidException e) { calls.add("invalid"); super.onInvalidError(context, e); }
        };
    }
}
