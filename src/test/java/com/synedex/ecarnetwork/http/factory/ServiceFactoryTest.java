/*
 * Runs requests from the ApiService that ServiceFactory creates against a local MockWebServer. It
 * checks two things about the client: the Date header of an answer is stored as the server time in
 * SettingPreferences, and the timeouts and retry flag of the most recently built ApiConfig take
 * effect. call makes one blocking submit and returns the parsed answer. failure expects the call
 * to throw, and returns the cause that the blocking observable wrapped.
 */
package com.synedex.ecarnetwork.http.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanlatro.epark.api.ApiService;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.db.SettingPreferences;
import com.synedex.ecarnetwork.http.config.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** The client ServiceFactory builds: settings of the current ApiConfig, the server's clock. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {
    /**
     * The smallest body that parses as a successful ResBase; its msg "ok" is what the tests
     * compare.
     */
    private static final String OK = "{\"state\":1,\"msg\":\"ok\"}";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; server.url in call gives back the chosen one.
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void answerDateBecomesTheServerTime() {
        server.enqueue(new MockResponse().setHeader("Date", "Tue, 01 Jan 2030 00:00:00 GMT").setBody(OK));
        call();
        long serverTime = SettingPreferences.getInstance(RuntimeEnvironment.getApplication()).getServerTime();
        // 2030-01-01T00:00:00Z is 1893456000 s, that is 1893456000000 ms, after the epoch; the
        // stored time must lie within 5 s of it.
        assertTrue(Math.abs(serverTime - 1893456000000L) < 5000);
    }

    @Test
    public void timeoutsAndRetryOfTheCurrentConfigApply() {
        // the application's config (built in EparkApplication.onCreate) retries a dropped connection
        server.enqueue(new MockResponse().setBody(OK));
        // The second call's first attempt is dropped after the request is read. The retry takes
        // the third queued answer, so both calls still read ok.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        server.enqueue(new MockResponse().setBody(OK));
        assertEquals("ok", call().msg);
        assertEquals("ok", call().msg);

        // Only building the config is needed for ServiceFactory to use it. The read timeout of 300
        // is far below the 3-second header delay queued below, and retry is off.
        new ApiConfig.ApiConfigBuilder().setContext(RuntimeEnvironment.getApplication())
                .setReadTimeout(300).setRetry(false).build();
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        server.enqueue(new MockResponse().setBody(OK).setHeadersDelay(3, TimeUnit.SECONDS));
        assertEquals("ok", call().msg);
        // Without retry, the dropped connection is no longer hidden, and it surfaces as an
        // IOException cause.
        assertTrue(failure() instanceof IOException);
        long start = System.currentTimeMillis();
        assertTrue(failure() instanceof SocketTimeoutException);
        // The headers are held back for 3 s; ending in under 2.5 s shows that the read timeout,
        // not the delay, ended the call.
        assertTrue(System.currentTimeMillis() - start < 2500);
    }

    private ResBase call() {
        // The base URL carries the port the server chose; toBlocking().first() waits for the
        // single answer of the submit.
        return ServiceFactory.getInstance().create(ApiService.class, server.url("/epark/").toString())
                .submit(Collections.singletonMap("method", "x")).toBlocking().first();
    }

    private Throwable failure() {
        try {
            call();
            // fail throws an AssertionError, which is not a RuntimeException, so an answered call
            // fails the test instead of being caught; the return is never reached and only
            // satisfies Java's rule that the method return a value.
            fail("answered");
            return null;
        } catch (RuntimeException e) {
            // The blocking observable rethrows a checked failure wrapped in a RuntimeException, so
            // the cause is the network error itself, such as the SocketTimeoutException checked
            // above.
            return e.getCause();
        }
    }
}
