/*
 * Sends a GetJsonObjectRequest through a real RequestQueue whose network step returns a fixed
 * UTF-8 body. It checks that valid JSON reaches the success listener with its Chinese text intact,
 * and that truncated JSON reaches the error listener as a ParseError.
 */
package com.android.volley.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetJsonObjectRequestTest {

    /**
     * Both listeners add to the same one-slot queue, so whichever fires first is the result. The
     * poll returns null if neither fires within 10 seconds.
     */
    private Object send(String body) throws Exception {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
        // NoCache makes every request go to the lambda network. The direct ExecutorDelivery runs
        // the listeners on the worker thread, so no looper has to be idled.
        RequestQueue queue = new RequestQueue(new NoCache(),
                request -> new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)), 1,
                new ExecutorDelivery(Runnable::run));
        queue.start();
        queue.add(new GetJsonObjectRequest(Request.Method.GET, "http://admin.wap.newsportal.example/x",
                results::add, results::add, null));
        Object result = results.poll(10, TimeUnit.SECONDS);
        queue.stop();
        return result;
    }

    @Test
    public void utf8BodyReachesListenerAndBrokenBodyReachesErrorListener() throws Exception {
        Object ok = send("{\"title\":\"中国新闻\"}");
        assertTrue(ok instanceof JSONObject);
        assertEquals("中国新闻", ((JSONObject) ok).getString("title"));

        // The body ends after the key, so parsing fails.
        Object broken = send("{\"title\":");
        assertTrue(broken instanceof VolleyError);
        assertTrue(broken instanceof ParseError);
    }
}
