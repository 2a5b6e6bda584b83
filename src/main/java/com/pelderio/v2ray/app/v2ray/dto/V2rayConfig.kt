/*
 * Nested data classes mirror the JSON tree. OutboundBean's helpers read the server endpoint from
 * whichever list a protocol fills, and getProxyOutbound picks the outbound that carries the proxy.
 * Every parameter has a default, so each class gets a no-argument constructor, and keys missing
 * from the JSON keep those defaults.
 */
package com.pelderio.v2ray.app.v2ray.dto

/**
 * The V2Ray core's JSON config, as Gson reads a full custom config and writes the one the core runs.
 * Only the parts the app reads or writes are modelled; Gson drops the rest of a custom config, which
 * is why a custom server's raw text is kept too.
 */
data class V2rayConfig(
    var log: LogBean? = null,
    var stats: Any? = null,
    var policy: PolicyBean? = null,
    var inbounds: List<InboundBean> = emptyList(),
    var outbounds: List<OutboundBean> = emptyList(),
    var dns: DnsBean? = null,
    var fakedns: List<Map<String, Any>>? = null,
    var routing: RoutingBean? = null
) {
    data class LogBean(val loglevel: String = "warning")

    data class PolicyBean(val system: Map<String, Boolean> = emptyMap())

    /**
     * settings and sniffing stay untyped maps, so their contents pass through as Gson reads them.
     */
    data class InboundBean(
        val tag: String = "",
        val port: Int = 0,
        val protocol: String = "",
        val listen: String? = null,
        val settings: Map<String, Any>? = null,
        val sniffing: Map<String, Any>? = null
    )

    /**
     * tag defaults to TAG_PROXY, so an outbound made in code is tagged "proxy" unless given
     * another tag.
     */
    data class OutboundBean(
        val tag: String = TAG_PROXY,
        val protocol: String = "",
        val settings: OutSettingsBean? = null,
        val streamSettings: StreamSettingsBean? = null
    ) {
        /**
         * vmess and vless use vnext, while shadowsocks and trojan use servers, as
         * ServerConfig.create builds them.
         */
        data class OutSettingsBean(
            val vnext: List<VnextBean>? = null,
            val servers: List<ServersBean>? = null
        )

        data class VnextBean(
            var address: String = "",
            var port: Int = 443,
            val users: List<UsersBean> = emptyList()
        )

        /**
         * Unset nullable fields stay null, and by default Gson leaves null fields out of the JSON
         * it writes.
         */
        data class UsersBean(
            var id: String = "",
            var alterId: Int? = null,
            var security: String? = null,
            var encryption: String? = null,
            var flow: String? = null
        )

        data class ServersBean(
            var address: String = "",
            var port: Int = 443,
            var method: String? = null,
            var password: String = ""
        )

        /**
         * realitySettings reuses TlsSettingsBean, so the two blocks share one set of fields.
         */
        data class StreamSettingsBean(
            var network: String = "tcp",
            var security: String = "",
            var tlsSettings: TlsSettingsBean? = null,
            var realitySettings: TlsSettingsBean? = null,
            var wsSettings: WsSettingsBean? = null,
            var grpcSettings: GrpcSettingsBean? = null
        )

        data class TlsSettingsBean(
            val serverName: String? = null,
            val fingerprint: String? = null,
            val alpn: List<String>? = null,
            val publicKey: String? = null,
            val shortId: String? = null
        )

        data class WsSettingsBean(val path: String = "/", val headers: Map<String, String> = emptyMap())

        data class GrpcSettingsBean(val serviceName: String = "")

        /**
         * vnext is tried first, then servers. A vless outbound gives vnext[0].address and a trojan
         * one gives servers[0].address. The result is null only when neither list has an entry; an
         * empty address comes back as an empty string.
         */
        fun getServerAddress(): String? =
            settings?.vnext?.firstOrNull()?.address ?: settings?.servers?.firstOrNull()?.address

        /**
         * Same order as the address: vnext[0].port, else servers[0].port, else null.
         */
        fun getServerPort(): Int? = settings?.vnext?.firstOrNull()?.port ?: settings?.servers?.firstOrNull()?.port

        /** "host:port", with an IPv6 host in brackets, as the core takes the server's address. */
        fun getServerAddressAndPort(): String? {
            // Returns null if either part is missing. Any colon counts as IPv6: 2001:db8::1 with
            // port 443 gives [2001:db8::1]:443, while example.com gives example.com:443.
            val address = getServerAddress() ?: return null
            val port = getServerPort() ?: return null
            return if (address.contains(':')) "[$address]:$port" else "$address:$port"
        }
    }

    data class DnsBean(val servers: List<Any> = emptyList())

    data class RoutingBean(val domainStrategy: String = "AsIs", val rules: List<RulesBean> = emptyList())

    data class RulesBean(
        val type: String = "field",
        val outboundTag: String = "",
        val inboundTag: List<String>? = null,
        val port: String? = null,
        val network: String? = null
    )

    /**
     * Returns the first outbound whose protocol is in PROXY_PROTOCOLS. Outbounds with any other
     * protocol are skipped, and the result is null when none matches.
     */
    fun getProxyOutbound(): OutboundBean? =
        outbounds.firstOrNull { it.protocol in PROXY_PROTOCOLS }

    companion object {
        /**
         * Outbound tags. A routing rule reaches an outbound when its outboundTag equals that
         * outbound's tag.
         */
        const val TAG_PROXY = "proxy"
        const val TAG_DIRECT = "direct"
        const val TAG_DNS = "dns-out"
        /**
         * These are the EConfigType names lowercased, as ServerConfig.create writes protocol, so a
         * created outbound is found here. The match is case-sensitive.
         */
        private val PROXY_PROTOCOLS = setOf("vmess", "vless", "trojan", "shadowsocks")
    }
}
