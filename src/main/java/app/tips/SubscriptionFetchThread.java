/*
 * POSTs the given form data to the subscription endpoint off the main thread and passes the reply
 * text to the handler as a Message.
 */
package app.tips;

import android.os.Handler;
import android.os.Message;

import common.net.http.util.HttpHelper;

import melsavia.melsavia.SubscriptionActivity;

import java.io.IOException;

public class SubscriptionFetchThread extends Thread {
    public final String data;
    public final Handler handler;
    public SubscriptionFetchThread(SubscriptionActivity context, String data, Handler handler) {
        super();
        this.data = data;
        this.handler = handler;
    }


    @Override
    public void run() {
        super.run();
        try {
            String response = HttpHelper.post("https://member-portal.example/subscriptions/subscriptions.php",data);
            //Give handler the response message
            Message message = new Message();
            // arg1 is set to 200 whenever post returns without throwing; it is not read from the
            // HTTP response.
            message.arg1 = 200;
            message.obj = response;
            handler.sendMessage(message);
        } catch (IOException e) {
            // On an IOException no message is sent, so the handler receives nothing for this
            // request.
            e.printStackTrace();

        }
    }
}
