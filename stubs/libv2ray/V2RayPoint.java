// Stand-in for the V2Ray core (libv2ray, a native Go library in the real app): see Libv2ray.java.
package libv2ray;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One core instance: its config, the server's address, and the bytes of traffic it was given. */
public final class V2RayPoint {
    private final CoreCallback callback;
    private final AtomicLong uplink = new AtomicLong();
    private volatile boolean running;
    private String configureFileContent = "";
    private String domainName = "";

    V2RayPoint(CoreCallback callback) {
        this.callback = callback;
    }

    public void setConfigureFileContent(String config) {
        configureFileContent = config;
    }

    /** The server as "host:port" ("[v6]:port" for an IPv6 address). */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isRunning() {
        return running;
    }

    /** Checks the config (JSON with at least one outbound), then lets the service set up its tunnel. */
    public void runLoop() throws Exception {
        if (running) {
            return;
        }
        JSONArray outbounds;
        try {
            outbounds = new JSONObject(configureFileContent).optJSONArray("outbounds");
        } catch (JSONException e) {
            throw new Exception("invalid config: " + e.getMessage(), e);
        }
        if (outbounds == null || outbounds.length() == 0) {
            throw new Exception("invalid config: no outbound");
        }
        uplink.set(0);
        running = true;
        if (callback.startup() != 0) {
            running = false;
            throw new Exception("tunnel setup failed");
        }
    }

    public void stopLoop() {
        if (!running) {
            return;
        }
        running = false;
        callback.shutdown();
    }

    /** A packet from the tunnel: counted as uplink traffic of the proxy outbound. */
    public void inputPacket(byte[] packet, int length) {
        if (running && length > 0) {
            uplink.addAndGet(length);
        }
    }

    /**
     * Bytes of tag ("proxy") in direction ("uplink" or "downlink") since the last query. Nothing is
     * forwarded, so nothing comes back: downlink and other tags are 0.
     */
    public long queryStats(String tag, String direction) {
        return "proxy".equals(tag) && "uplink".equals(direction) ? uplink.getAndSet(0) : 0;
    }

    /** Milliseconds a TCP connect to the server takes; throws when it fails or takes longer than timeoutMillis. */
    public long measureDelay(int timeoutMillis) throws IOException {
        int colon = domainName.lastIndexOf(':');
        if (colon <= 0) {
            throw new IOException("no server address");
        }
        String host = domainName.substring(0, colon).replace("[", "").replace("]", "");
        int port;
        try {
            port = Integer.parseInt(domainName.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new IOException("bad server port: " + domainName);
        }
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            callback.protect(socket);
            socket.connect(new InetSocketAddress(host, port), timeoutMillis);
        }
        return (System.nanoTime() - start) / 1_000_000L;
    }
}
