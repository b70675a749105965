/*
 * Sends one form-encoded POST with HttpURLConnection and reads the whole reply into a string,
 * encoding the request and decoding the reply as UTF-8. The connection is disconnected on every
 * path. An error status makes getInputStream throw an IOException, which passes to the caller.
 */
package common.net.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    /** POSTs the form-encoded data to url and returns the reply body. */
    public static String post(String url, String data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads chunks of at most 4096 bytes until read returns -1 at the end of the stream;
            // for example, a 10000-byte body can arrive as 4096, 4096 and 1808 bytes.
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
