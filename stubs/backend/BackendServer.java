package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (https://api.backend.example), its domain list
 * (https://files.example/main/domain.txt) and https://api.ipify.org, which cannot be had here.
 * One HTTPS server answers the endpoints the app calls, from data.json beside this file, keeps what
 * the app posts (messaging token, connection status, advertise info) per device id (the Device-Id
 * header) and answers from it, encrypts the profile lists (operators, smart profiles) for that device the way
 * DeviceUtils.decryptWithDeviceKey reads it, and logs each request to stdout. Its certificate
 * (server.p12) covers those three host names, localhost and 127.0.0.1; clients trust it through
 * truststore.p12 (password "backend").
 */
public final class BackendServer {
    public static final String DIR = "stubs/backend";

    private final JsonObject data;
    private final Gson gson = new Gson();
    public final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> statuses = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> advertised = new ConcurrentHashMap<>();
    public HttpsServer server;

    public BackendServer(JsonObject data) {
        this.data = data;
    }

    /** Starts on the port (0 for a free one) with stubs/backend/data.json, relative to the working directory. */
    public static BackendServer start(int port) throws Exception {
        return start(port, Paths.get(DIR, "data.json"));
    }

    public static BackendServer start(int port, Path dataFile) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        BackendServer backend = new BackendServer(data);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataFile.resolveSibling("server.p12"))) {
            keyStore.load(in, "backend".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, "backend".toCharArray());
        // The JDK's own TLS, whatever provider the host put first (Robolectric puts Conscrypt there).
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.start();
        backend.server = server;
        System.out.println("backend: listening on https port " + backend.port());
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** java backend.BackendServer [port [data.json]]: port 443 by default. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port, args.length > 1 ? Paths.get(args[1]) : Paths.get(DIR, "data.json"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String device = exchange.getRequestHeaders().getFirst("Device-Id");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        String type = "application/json";
        String answer;
        try {
            if (method.equals("POST") && path.equals("/api/v1/users/fcm-token")) {
                JsonObject saved = savedFor(tokens, device, body);
                answer = reply(200, "token saved", saved);
            } else if (method.equals("POST") && path.equals("/api/v1/users/connection-status")) {
                JsonObject previous = statuses.get(String.valueOf(device));
                JsonObject saved = savedFor(statuses, device, body);
                saved.addProperty("updates", previous == null ? 1 : previous.get("updates").getAsInt() + 1);
                answer = reply(200, "status saved", saved);
            } else if (method.equals("POST") && path.equals("/api/v1/users/advertise")) {
                boolean known = advertised.containsKey(String.valueOf(device));
                JsonObject saved = savedFor(advertised, device, body);
                code = known ? 200 : 201;
                answer = advertise(code, saved);
            } else if (method.equals("GET") && path.equals("/api/v2/apps/settings")) {
                answer = gson.toJson(data.get("settings"));
            } else if (method.equals("GET") && path.equals("/api/v5/profiles")) {
                answer = encryptFor(String.valueOf(device), gson.toJson(data.get("operators")));
                type = "text/plain";
            } else if (method.equals("GET") && path.equals("/api/v5/smart-profiles")) {
                answer = encryptFor(String.valueOf(device), gson.toJson(data.get("smartProfiles")));
                type = "text/plain";
            } else if (method.equals("GET") && path.matches("/flags/[a-z]+\\.png")) {
                answer = flag(path.substring("/flags/".length(), path.length() - ".png".length()));
                type = "image/svg+xml";
            } else if (method.equals("GET") && path.equals("/main/domain.txt")) {
                StringBuilder domains = new StringBuilder();
                for (JsonElement domain : data.getAsJsonArray("domains")) {
                    domains.append(domain.getAsString()).append('\n');
                }
                answer = domains.toString();
                type = "text/plain";
            } else if (method.equals("GET") && path.equals("/")) {
                answer = exchange.getRemoteAddress().getAddress().getHostAddress();
                type = "text/plain";
            } else {
                code = 404;
                answer = reply(404, "no such endpoint", null);
            }
        } catch (Exception e) {
            code = 400;
            answer = reply(400, String.valueOf(e.getMessage()), null);
        }
        System.out.println("backend: " + method + " " + exchange.getRequestHeaders().getFirst("Host") + path
                + " device=" + device + (body.isEmpty() ? "" : " body=" + body) + " -> " + code);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A placeholder flag as SVG, which the app's flag decoder reads: one solid rectangle, a colour a country, told apart by its code. */
    private static String flag(String country) {
        int colour = java.awt.Color.HSBtoRGB((country.hashCode() & 0xff) / 255f, 0.6f, 0.8f) & 0xffffff;
        return String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"32\" viewBox=\"0 0 48 32\">"
                + "<rect width=\"48\" height=\"32\" fill=\"#%06x\"/></svg>", colour);
    }

    /** Stores the posted JSON object for the device, with the time it came, and returns it. */
    private JsonObject savedFor(Map<String, JsonObject> store, String device, String body) {
        if (device == null) {
            throw new IllegalArgumentException("Device-Id header missing");
        }
        JsonObject saved = JsonParser.parseString(body).getAsJsonObject();
        saved.addProperty("deviceId", device);
        saved.addProperty("time", System.currentTimeMillis());
        store.put(device, saved);
        return saved;
    }

    private String reply(int code, String message, JsonObject saved) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", code);
        reply.addProperty("message", message);
        if (saved != null) {
            reply.add("data", saved);
        }
        return gson.toJson(reply);
    }

    /** The advertise answer: the data file's smart-connect settings; Iranian when the posted country is the data file's iranCountry. */
    private String advertise(int code, JsonObject saved) {
        JsonObject reply = data.getAsJsonObject("advertise").deepCopy();
        reply.addProperty("statusCode", code);
        JsonElement country = saved.get("country");
        reply.addProperty("iranianUser", country != null && !country.isJsonNull()
                && country.getAsString().equalsIgnoreCase(data.get("iranCountry").getAsString()));
        return gson.toJson(reply);
    }

    /**
     * AES/CTR of the text with the key DeviceUtils.decryptWithDeviceKey derives: the MD5 hex
     * (hashing.StringHasher) of device id + the app's signature + salt, as UTF-8 bytes; base64.
     */
    String encryptFor(String device, String text) throws Exception {
        String keyText = device + data.get("appSignature").getAsString() + data.get("keySalt").getAsString();
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8))) {
            key.append(String.format("%02x", b & 0xff));
        }
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(data.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
