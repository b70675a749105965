/*
 * Wraps one Volley GET request for a JSON object. The caller sets the listener and then calls
 * execute. Success is passed to that listener, while errors and JSON failures are only printed.
 * All instances share a single static request queue.
 */
package app.tips;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsRequest {
    public String url;
    public Context context;
    /**
     * The listener must be assigned before the response arrives, because the success callback
     * calls it without a check.
     */
    public ResponseListener listener;
    /**
     * The queue is static and built from the application context, so it outlives any single
     * request or activity.
     */
    public static RequestQueue requestQueue;

    public void execute() {
        System.out.println("URL: " + url);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A JSONException thrown by the listener is caught here, so any work the
                    // listener had not finished stays undone.
                    listener.onResponse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse error the listener is never called, so callers get no
                // signal of failure.
                error.printStackTrace();
            }
        });
        // Each attempt has a 12 s timeout, with up to 2 retries; the backoff multiplier of 1.0
        // keeps the timeout at 12 s, giving at most 3 attempts.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 2, 1.0f));
        // All calls share one request queue, built on the first call.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        requestQueue.add(jsonRequest);
    }

    public TipsRequest(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    public interface ResponseListener {
        /**
         * Declaring JSONException lets listeners call getInt and similar methods without their own
         * try block.
         */
        void onResponse(JSONObject response) throws JSONException;
    }
}
