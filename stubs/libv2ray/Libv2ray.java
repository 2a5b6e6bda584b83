// Stand-in for the V2Ray core (libv2ray, the native Go proxy engine of the real app), which is not rebuilt here.
// It has only the members the app's own v2ray layer calls. It reads the server address from the config it is
// given, reports the tunnel up once started, counts as its traffic the packets the VPN service hands it (it
// forwards nothing), and measures a server's delay by a real TCP connect to the server's address.
package libv2ray;

public final class Libv2ray {
    private Libv2ray() {
    }

    public static V2RayPoint newV2RayPoint(CoreCallback callback) {
        return new V2RayPoint(callback);
    }
}
