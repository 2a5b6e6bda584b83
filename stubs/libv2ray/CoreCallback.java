// Stand-in for the V2Ray core (libv2ray, a native Go library in the real app): see Libv2ray.java.
package libv2ray;

import java.net.Socket;

/** What the core calls back into the app's VPN service. */
public interface CoreCallback {
    /** Called while the core starts; the service sets up its tunnel here. Non-zero fails the start. */
    long startup();

    /** Called once the core has stopped; the service closes its tunnel here. */
    long shutdown();

    /** Keeps a socket of the core out of the tunnel, so that it reaches the server directly. */
    boolean protect(Socket socket);
}
