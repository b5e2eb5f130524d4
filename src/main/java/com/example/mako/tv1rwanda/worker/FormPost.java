/*
 * Must run off the main thread, as the workers' doInBackground does. Android throws
 * NetworkOnMainThreadException otherwise, and only IOException is caught here. An HTTP error
 * status surfaces from getInputStream as an IOException, so it also yields "".
 */
package com.example.mako.tv1rwanda.worker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The workers' form-encoded POST: names and values alternate in pairs. The answer's body comes
 * back as one line, or "" when the server can't be reached.
 */
class FormPost {

    static String send(String address, String... pairs) {
        try {
            StringBuilder data = new StringBuilder();
            // Names sit at even indexes and values at odd ones. For example, ("action",
            // "search_video", "search", "a b") encodes to action=search_video&search=a+b. An odd
            // count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < pairs.length; i += 2) {
                if (i > 0) {
                    data.append('&');
                }
                data.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            // openConnection does not connect; getOutputStream below opens the connection and
            // sends the request.
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream outstream = conn.getOutputStream();
            outstream.write(data.toString().getBytes("UTF-8"));
            outstream.close();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String response;
            // readLine drops line terminators, so a multi-line body is joined into one line.
            while ((response = bufferedReader.readLine()) != null) {
                result.append(response);
            }
            bufferedReader.close();
            conn.disconnect();
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
