/*
 * Points AppClient at a MockWebServer through its static serverOverride, sends a store's GST
 * details and inspects the one recorded request for method, path, auth header and body. The
 * override and the client are static, so tearDown must clear both, or later tests would still
 * reach a stopped server.
 */
package com.melvevia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixneto.GSTDetailsModel;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server setting: a store's GST details go, as the app sends them, to the server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AppClientServerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Cleared before the reset, the same order the test uses when it sets the override, so the
        // next client is built without it.
        AppClient.serverOverride = null;
        AppClient.resetApiClient();
    }

    @Test
    public void gstDetailsArePutToTheConfiguredServerWithTheAuthToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        AppClient.serverOverride = server.url("/").toString();
        // Reset after the override changes, so the next call is built against the mock server's
        // URL.
        AppClient.resetApiClient();
        AppClient.context = RuntimeEnvironment.getApplication();

        GSTDetailsModel details = new GSTDetailsModel();
        details.setTempVerificationStatus("getmyowngst");
        // Store id 5 becomes the path segment checked below, /stores/5/gstDetails, and token-1 the
        // X-Auth-Token header.
        AppClient.postGSTDetails("token-1", 5L, details, null);

        // takeRequest waits up to 10 s and returns null on timeout, which assertNotNull turns into
        // a failure.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("PUT", request.getMethod());
        assertEquals("/stores/5/gstDetails", request.getPath());
        assertEquals("token-1", request.getHeader("X-Auth-Token"));
        assertTrue(request.getBody().readUtf8().contains("getmyowngst"));
    }
}
