/*
 * A one-shot thread that POSTs form data through HttpHelper and sends the reply body to a Handler,
 * whose handleMessage then runs on that handler's looper. The caller creates the thread and calls
 * start.
 */
package app.tips;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import common.net.http.util.HttpHelper;

import java.io.IOException;

/** Posts the form data to url off the main thread and hands the reply to handler. */
public class RequestTask extends Thread {
    public final String data;
    public final String url;
    public final Handler handler;

    public RequestTask(Context context, String data, String url, ResponseHandler handler) {
        super();
        this.data = data;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            String response = HttpHelper.post(url, data);
            Message message = new Message();
            // arg1 set to 200 marks a received reply; SubscriptionDetailsListener drops messages
            // that lack this mark.
            message.arg1 = 200;
            message.obj = response;
            handler.sendMessage(message);
        } catch (IOException e) {
            // An IOException only prints its trace and sends no message, so the handler does not
            // run for that request.
            e.printStackTrace();
        }
    }
}
