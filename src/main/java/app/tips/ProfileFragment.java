/*
 * Builds the profile page from the "LoginPreference" store that the login and registration
 * handlers write: it shows the username and email and wires the subscribe button to open
 * SubscriptionActivity with the subscription's product id. The values are read only when the view
 * is created, so later changes to the store appear only when the view is rebuilt.
 */
package app.tips;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import melsavia.melsavia.R;
import melsavia.melsavia.SubscriptionActivity;

/** The profile page: the saved username and email, and the way to the subscription screen. */
public class ProfileFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile, container, false);
        // Missing keys fall back to empty text, as they do before any login or registration.
        SharedPreferences prefs = getActivity().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
        ((TextView) view.findViewById(R.id.username)).setText(prefs.getString("username", ""));
        ((TextView) view.findViewById(R.id.email)).setText(prefs.getString("email", ""));
        view.findViewById(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                // SubscriptionActivity reads the subscription's product id from "package".
                intent.putExtra("package", getString(R.string.subscription_id));
                startActivity(intent);
            }
        });
        return view;
    }
}
