// Stand-in (see README) for Material's SnackbarContentLayout: message and action button, light on dark.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    public final TextView message;
    public final Button action;

    public SnackbarContentLayout(Context context) {
        super(context);
        setBackgroundColor(0xFF323232);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(32, 16, 16, 16);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        addView(message, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        action = new Button(context);
        action.setVisibility(GONE);
        addView(action);
    }

    public Button getActionView() {
        return action;
    }
}
