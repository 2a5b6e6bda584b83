package app.dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * The system lookup with the IPv4 addresses first, so a network without working IPv6 does not
 * stall each connection. The kind is the selector value of the callers (8 and 11 resolve
 * alike).
 */
public final class DnsResolver implements Dns {
    public final int kind;

    public DnsResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = new ArrayList<>(Dns.SYSTEM.lookup(hostname));
        // List.sort is stable, so each family keeps the system's order. For example, [v6a, v4a,
        // v6b, v4b] becomes [v4a, v4b, v6a, v6b].
        addresses.sort((a, b) -> Boolean.compare(!(a instanceof Inet4Address), !(b instanceof Inet4Address)));
        return addresses;
    }
}
