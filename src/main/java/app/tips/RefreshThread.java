/*
 * Loops in the background, sending an empty message with what=1 to the handler on each cycle until
 * the main activity's paused flag is found true at the top of the loop.
 */
package app.tips;

import android.os.Handler;

import melsavia.melsavia.MainActivity;

public class RefreshThread extends Thread {
    public final MainActivity context;
    public final Handler handler;

    @Override
    public void run() {
        super.run();
        // Repeats each cycle until paused is true at the check.
        while(!context.paused) {
            handler.sendEmptyMessage(1);
            try {
                // Before data loads, a cycle lasts 10 s; once dataLoaded is true it lasts 130 s
                // (120000 + 10000 ms).
                if(context.dataLoaded)
                    sleep(120000);
                sleep(10000);

            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop continues; setting paused is what
                // ends it.
                e.printStackTrace();
            }
        }

    }

    public RefreshThread(MainActivity context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }
}
