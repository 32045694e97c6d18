/*
 * Plain stand-in for the OpenConnect VPN engine and its tunnel device, which can't be had here:
 * it logs in to the profile's server over HTTPS with the profile's credentials and counts the
 * bytes that login really exchanged. No packets are tunnelled.
 */
package org.infradead.libopenconnect;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LibOpenConnect {
    private final AtomicLong rxBytes = new AtomicLong();
    private final AtomicLong txBytes = new AtomicLong();
    private final OkHttpClient client = new OkHttpClient.Builder().eventListener(new EventListener() {
        @Override
        public void requestHeadersEnd(Call call, Request request) {
            txBytes.addAndGet(request.headers().byteCount());
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            txBytes.addAndGet(byteCount);
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            rxBytes.addAndGet(response.headers().byteCount());
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            rxBytes.addAndGet(byteCount);
        }
    }).build();
    private volatile String lastError;

    // server: host[:port][/path] of the VPN gateway
    public boolean connect(String server, String username, String password) {
        Request request = new Request.Builder()
                .url("https://" + server)
                .header("Authorization", Credentials.basic(username == null ? "" : username, password == null ? "" : password))
                .build();
        try (Response response = client.newCall(request).execute()) {
            response.body().string();
            if (response.isSuccessful()) {
                return true;
            }
            lastError = "Login to " + server + " failed: " + response.code() + " " + response.message();
        } catch (IOException e) {
            lastError = "Cannot reach " + server + ": " + e.getMessage();
        }
        return false;
    }

    public void disconnect() {
        // Cancels in-flight login calls only; there is no tunnel to tear down.
        client.dispatcher().cancelAll();
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * Counts only login HTTP headers and bodies, never tunnel traffic.
     */
    public long getRxBytes() {
        return rxBytes.get();
    }

    public long getTxBytes() {
        return txBytes.get();
    }
}
