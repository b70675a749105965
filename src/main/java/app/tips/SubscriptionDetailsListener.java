/*
 * Receives the server's reply to a posted subscription on its looper. When success is 1 it saves
 * the returned user_status to "LoginPreference", and it shows the reply's message as a toast in
 * either case.
 */
package app.tips;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import melsavia.melsavia.SubscriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the server's reply to the subscription details that SubscriptionFetchThread posted. */
public class SubscriptionDetailsListener extends Handler {
    public final SubscriptionActivity activity;

    public SubscriptionDetailsListener(SubscriptionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that RequestTask did not mark with 200 are ignored.
        if (msg.arg1 != 200) {
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (reply.getInt("success") == 1) {
                activity.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit()
                        .putInt("user_status", reply.getInt("user_status")).apply();
            }
            // Also shown on failure, so the server's message is the only feedback the user gets; a
            // reply that is not readable JSON shows nothing and only prints the trace.
            Toast.makeText(activity, reply.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
