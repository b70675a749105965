/*
 * Runs after RequestTask delivers the server's JSON reply. It closes EntryActivity's progress
 * dialog and shows the server's message when the reply reports failure. On success it stores the
 * account in "LoginPreference": a login marks the user as logged in and opens MainActivity, and a
 * registration saves the form's name and email with logged set to false, then switches to the
 * login form.
 */
package app.tips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import melsavia.melsavia.EntryActivity;
import melsavia.melsavia.MainActivity;
import melsavia.melsavia.R;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the reply to a registration (type 1) or a login (type 2) sent by RequestTask. */
public class ResponseHandler extends Handler {
    public final EntryActivity activity;
    public final int type;

    public ResponseHandler(EntryActivity activity, int type) {
        super();
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before parsing, so the dialog closes even when the reply reports an error or
        // is not readable JSON.
        activity.progressDialog.dismiss();
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            // Any success value other than 1 shows the message and stores nothing.
            if (reply.getInt("success") != 1) {
                ((TextView) activity.findViewById(R.id.error)).setText(reply.getString("message"));
                return;
            }
            SharedPreferences.Editor editor = activity.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit();
            // Only type 2 is handled as a login; type 1 and any other value take the registration
            // branch.
            if (type == 2) {
                editor.putString("username", reply.getString("username"))
                        .putString("email", reply.getString("email"))
                        .putInt("user_status", reply.getInt("user_status"))
                        .putBoolean("logged", true).apply();
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the new values when MainActivity starts.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            } else {
                // The reply holds no account details, so they are taken from the register form.
                editor.putString("username", text(R.id.username))
                        .putString("email", text(R.id.email))
                        .putBoolean("logged", false).apply();
                activity.showLoginForm();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the view's text, so spaces around the entered name or email are not saved.
     */
    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
