// Stand-in (see README) for Material's Snackbar: a bar at the bottom of the screen for its duration.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class Snackbar {
    /** The long duration, in milliseconds. */
    public static final int LENGTH_LONG = 2750;

    /** The snackbar's view; its child 0 is the SnackbarContentLayout. */
    public final ViewGroup c;
    public final View anchor;
    public final int duration;

    public Snackbar(View anchor, int duration) {
        this.anchor = anchor;
        this.duration = duration;
        c = new FrameLayout(anchor.getContext());
        c.addView(new SnackbarContentLayout(anchor.getContext()));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        Snackbar snackbar = new Snackbar(view, duration);
        snackbar.content().message.setText(text);
        return snackbar;
    }

    public SnackbarContentLayout content() {
        return (SnackbarContentLayout) c.getChildAt(0);
    }

    /** Sets the action; its button also dismisses the bar. */
    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = content().getActionView();
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dismiss();
            }
        });
        return this;
    }

    /** Shows the bar at the bottom of the screen for its duration. */
    public void l() {
        ViewGroup screen = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        screen.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        c.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    public void dismiss() {
        if (c.getParent() != null) {
            ((ViewGroup) c.getParent()).removeView(c);
        }
    }
}
