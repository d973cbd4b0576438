/*
 * Stand-in for Fast Android Networking's request (com.androidnetworking), which no registry here
 * serves: sends the request on a thread of its own and answers on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ANRequest {
    private final Builder builder;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // Each call starts a new thread, where the library runs requests on its own executor; the
        // listener still hears back on the main thread.
        new Thread(() -> {
            try {
                JSONArray response = new JSONArray(execute());
                mainThread.post(() -> listener.onResponse(response));
            } catch (IOException | RuntimeException e) {
                mainThread.post(() -> listener.onError(new ANError(ANError.CONNECTION_ERROR, e)));
            } catch (ANError e) {
                mainThread.post(() -> listener.onError(e));
            } catch (JSONException e) {
                mainThread.post(() -> listener.onError(new ANError(ANError.PARSE_ERROR, e)));
            }
        }).start();
    }

    private String execute() throws IOException, ANError {
        StringBuilder url = new StringBuilder(builder.url);
        char separator = builder.url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> parameter : builder.queryParameters.entrySet()) {
            url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setRequestMethod(builder.method);
            for (Map.Entry<String, String> header : builder.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            // An error status becomes an ANError with only the status in its cause and the body
            // unread, where the library's ANError also carries the error code and body.
            if (status >= 400) {
                throw new ANError(ANError.RESPONSE_FROM_SERVER_ERROR, new IOException("HTTP " + status));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
