/*
 * Replacement for the app's API server, which can't be had here: HTTPS on this machine (a random
 * port on localhost), answering GET /servers.php and /connect.php?loc=&mode= from locations.json
 * beside this file. It also plays the VPN gateways that connect.php names (/normal/<code> and
 * /fast/<code>), which accept only the credentials handed out for that location, and serves the
 * flag and range images that locations.json names (plain solid squares in flags/ and range/).
 * Its certificate is made at start; the JVM's trust-store settings point at it.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class ApiServer {
    private static final HeldCertificate CERTIFICATE =
            new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    private static final String TRUST_PASSWORD = "api-server";

    static {
        try {
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("api-server", CERTIFICATE.certificate());
            File file = File.createTempFile("api-server", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trustStore.store(out, TRUST_PASSWORD.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Map<String, String>> locations;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public ApiServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/apiserver/locations.json"))) {
            Map<String, List<Map<String, String>>> data = new Gson().fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            locations = data.get("locations");
        }
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                return answer(request);
            }
        });
        server.start();
    }

    // host:port, as the app's base URL setting holds it
    public String host() {
        return "localhost:" + server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url.encodedPath().equals("/servers.php")) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> location : locations) {
                Map<String, String> item = new LinkedHashMap<>(location);
                item.remove("username");
                item.remove("password");
                list.add(item);
            }
            return json(Collections.singletonMap("locations", list));
        }
        if (url.encodedPath().equals("/connect.php")) {
            String code = url.queryParameter("loc");
            String mode = "fast".equals(url.queryParameter("mode")) ? "fast" : "normal";
            Map<String, String> location = "def".equals(code) ? locations.get(0) : find(code);
            if (location == null) {
                return new MockResponse().setResponseCode(404);
            }
            Map<String, String> profile = new LinkedHashMap<>();
            profile.put("username", location.get("username"));
            profile.put("password", location.get("password"));
            profile.put("server", location.get("name"));
            profile.put("flag", location.get("image"));
            profile.put("domain", host() + "/" + mode + "/" + location.get("location"));
            return json(profile);
        }
        if (url.encodedPath().matches("/(flags|range)/\\w+\\.png")) {
            try {
                byte[] image = Files.readAllBytes(Paths.get("stubs/apiserver" + url.encodedPath()));
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(404);
            }
        }
        List<String> segments = url.pathSegments();
        Map<String, String> gateway = segments.size() == 2 && segments.get(0).matches("normal|fast") ? find(segments.get(1)) : null;
        if (gateway == null) {
            return new MockResponse().setResponseCode(404);
        }
        String expected = Credentials.basic(gateway.get("username"), gateway.get("password"));
        if (!expected.equals(request.getHeader("Authorization"))) {
            return new MockResponse().setResponseCode(401).setBody("bad credentials");
        }
        return new MockResponse().setBody("connected to " + gateway.get("name") + " (" + segments.get(0) + ")");
    }

    private Map<String, String> find(String code) {
        for (Map<String, String> location : locations) {
            if (location.get("location").equals(code)) {
                return location;
            }
        }
        return null;
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }
}
