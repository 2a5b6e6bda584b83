/*
 * Keeps the app's server list in MMKV and turns a stored server into a config the core can run.
 * parseShareLink picks a parser by the link's scheme, and each parser fills a ServerConfig's
 * outbound and passes the stream options to applyStream. importBatchConfig saves each parsed
 * server with saveServer. The migrate methods move servers, the selection and VPN preferences from
 * the old AngConfig and default preferences into the same stores. getCoreConfig reads a server
 * back and, unless it is a custom config, surrounds its outbound with local inbounds, DNS and
 * routing built from the default preferences.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.pelderio.v2ray.app.v2ray.dto.AngConfig
import com.pelderio.v2ray.app.v2ray.dto.EConfigType
import com.pelderio.v2ray.app.v2ray.dto.ServerConfig
import com.pelderio.v2ray.app.v2ray.dto.V2rayConfig
import com.pelderio.v2ray.app.v2ray.dto.V2rayConfig.OutboundBean
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * The stored server configs: import of share links, migration of the old "ang_config" list, and
 * the JSON config the V2Ray core runs for the selected server.
 *
 * Servers are kept in MMKV: each config as JSON by key in "SERVER_CONFIG", the keys (newest first)
 * and the selected key in "MAIN".
 */
object ConfigManager {
    /**
     * Key, in the MAIN store, of the selected server's key.
     */
    const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    /**
     * Key, in the MAIN store, under which all server keys are held as one JSON array.
     */
    private const val KEY_SERVER_IDS = "ANG_CONFIGS"

    // VPN preferences, as the settings screen names them in the default preferences.
    const val PREF_MODE = "pref_mode"
    const val PREF_SOCKS_PORT = "pref_socks_port"
    const val PREF_HTTP_PORT = "pref_http_port"
    const val PREF_LOCAL_DNS_ENABLED = "pref_local_dns_enabled"
    const val PREF_LOCAL_DNS_PORT = "pref_local_dns_port"
    const val PREF_FAKE_DNS_ENABLED = "pref_fake_dns_enabled"
    const val PREF_REMOTE_DNS = "pref_remote_dns"
    const val PREF_DOMESTIC_DNS = "pref_domestic_dns"
    const val PREF_VPN_DNS = "pref_vpn_dns"
    const val PREF_PER_APP_PROXY = "pref_per_app_proxy"
    const val PREF_PER_APP_PROXY_SET = "pref_per_app_proxy_set"
    const val PREF_BYPASS_APPS = "pref_bypass_apps"
    const val MODE_VPN = "VPN"

    /**
     * These lists decide which preferences migrateLegacyPreferences copies and with which getter;
     * PREF_PER_APP_PROXY_SET is in neither list, so it is not copied.
     */
    private val STRING_PREFS = listOf(PREF_MODE, PREF_SOCKS_PORT, PREF_HTTP_PORT, PREF_LOCAL_DNS_PORT, PREF_REMOTE_DNS, PREF_DOMESTIC_DNS, PREF_VPN_DNS)
    private val BOOLEAN_PREFS = listOf(PREF_LOCAL_DNS_ENABLED, PREF_FAKE_DNS_ENABLED, PREF_PER_APP_PROXY, PREF_BYPASS_APPS)

    /** Server configs by key ("SERVER_CONFIG"). */
    @JvmField
    val lazyStore: Lazy<MMKV> = lazy { MMKV.mmkvWithID("SERVER_CONFIG") }
    /**
     * Holds the key list and the selection.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID("MAIN") }
    /**
     * Target store of migrateLegacyPreferences.
     */
    private val settingsStorage by lazy { MMKV.mmkvWithID("SETTING") }
    private val gson = Gson()

    /**
     * Returns an empty list when nothing is stored yet. Each call decodes a fresh ArrayList, so
     * callers may change it but must save it back with setServerIds.
     */
    @JvmStatic
    fun getServerIds(): ArrayList<String> {
        val json = mainStorage.decodeString(KEY_SERVER_IDS) ?: return ArrayList()
        return gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    private fun setServerIds(ids: List<String>) {
        mainStorage.encode(KEY_SERVER_IDS, gson.toJson(ids))
    }

    /**
     * Stores config under guid (a new key when guid is blank) and returns the key. A new key goes to
     * the front of the list, and becomes the selected server when none is selected.
     */
    @JvmStatic
    fun saveServer(guid: String, config: ServerConfig): String {
        // A blank guid gets a random UUID with its dashes removed, a 32-character hex key; a known
        // guid overwrites that server's JSON in place.
        val key = guid.ifBlank { UUID.randomUUID().toString().replace("-", "") }
        lazyStore.value.encode(key, gson.toJson(config))
        val ids = getServerIds()
        // Keeps the key list free of duplicates; saving an existing key leaves its position
        // unchanged.
        if (key !in ids) {
            ids.add(0, key)
            setServerIds(ids)
        }
        // The selection is only set while it is empty, so importing servers never moves an
        // existing selection.
        if (getSelectedServer().isNullOrBlank()) {
            mainStorage.encode(KEY_SELECTED_SERVER, key)
        }
        return key
    }

    @JvmStatic
    fun decodeServer(guid: String): ServerConfig? {
        val json = lazyStore.value.decodeString(guid) ?: return null
        // Corrupt JSON reads as null, the same as a missing key.
        return try {
            gson.fromJson(json, ServerConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getSelectedServer(): String? = mainStorage.decodeString(KEY_SELECTED_SERVER)

    /** Forgets every server, its raw text and the selection. */
    @JvmStatic
    fun removeAllServers() {
        // For each listed key, both the config and ConfigDecoder's raw text are cleared before the
        // list itself is emptied.
        for (id in getServerIds()) {
            lazyStore.value.encode(id, null as String?)
            ConfigDecoder.lazyStore.value.encode(id, null as String?)
        }
        setServerIds(emptyList())
        mainStorage.encode(KEY_SELECTED_SERVER, null as String?)
    }

    /**
     * Imports the share links in text, one a line (vmess://, vless://, trojan://, ss://), into
     * subscriptionId, and returns how many were imported. Without append the servers of that
     * subscription are removed first, and only when something was imported.
     */
    @JvmStatic
    fun importBatchConfig(text: String?, subscriptionId: String, append: Boolean): Int {
        if (text.isNullOrBlank()) return 0
        // Each line is parsed on its own, and a line that throws or has an unknown scheme is
        // dropped, so one bad link does not stop the batch.
        val configs = text.lines().mapNotNull { line ->
            try {
                parseShareLink(line.trim(), subscriptionId)
            } catch (e: Exception) {
                null
            }
        }
        // Returning before the removal keeps an existing subscription intact when the new text
        // yields no servers.
        if (configs.isEmpty()) return 0
        if (!append) {
            // A server whose config no longer decodes has a null subscription id, so it is kept.
            val kept = getServerIds().filter { decodeServer(it)?.subscriptionId != subscriptionId }
            getServerIds().filter { it !in kept }.forEach { lazyStore.value.encode(it, null as String?) }
            setServerIds(kept)
        }
        // saveServer puts each new key at the front, so after the loop the last link in the text
        // is first in the list.
        configs.forEach { saveServer("", it) }
        return configs.size
    }

    /** One share link as a server config; null when the scheme is not one of ours. */
    fun parseShareLink(link: String, subscriptionId: String): ServerConfig? {
        // A type with an empty scheme never matches; the first type whose scheme starts the link
        // wins, with case ignored.
        val type = EConfigType.entries.firstOrNull {
            it.protocolScheme.isNotEmpty() && link.startsWith(it.protocolScheme, ignoreCase = true)
        } ?: return null
        val config = when (type) {
            // VMess carries Base64 JSON after the scheme and Shadowsocks has its own layouts; only
            // the remaining types go through Uri parsing.
            EConfigType.VMESS -> parseVmess(link.substring(type.protocolScheme.length))
            EConfigType.SHADOWSOCKS -> parseShadowsocks(link)
            else -> parseUrlLink(type, Uri.parse(link))
        } ?: return null
        config.subscriptionId = subscriptionId
        return config
    }

    /** vmess://Base64 of {"ps","add","port","id","aid","scy","net","host","path","tls","sni","fp"}. */
    private fun parseVmess(payload: String): ServerConfig? {
        // A payload that is not Base64 decodes to an empty string, which is not a JSON object, so
        // asJsonObject throws and importBatchConfig drops the line.
        val json = JsonParser.parseString(ConfigDecoder.decode(payload)).asJsonObject
        // Missing fields and JSON null fields read as empty strings, so the defaults below apply.
        fun field(name: String) = json.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val config = ServerConfig.create(EConfigType.VMESS)
        val outbound = config.outboundBean ?: return null
        config.remarks = field("ps")
        val server = outbound.settings?.vnext?.first() ?: return null
        server.address = field("add")
        // An empty or non-numeric port throws NumberFormatException, while alterId falls back to
        // 0.
        server.port = field("port").toInt()
        server.users.first().apply {
            id = field("id")
            alterId = field("aid").toIntOrNull() ?: 0
            security = field("scy").ifEmpty { "auto" }
        }
        applyStream(outbound, field("net"), field("tls"), field("sni"), field("fp"), field("alpn"),
            field("host"), field("path"), "", "", "")
        // A link without an address yields null.
        return config.takeIf { server.address.isNotEmpty() }
    }

    /** vless://id@host:port?… and trojan://password@host:port?…, the remarks after '#'. */
    private fun parseUrlLink(type: EConfigType, uri: Uri): ServerConfig? {
        // A bracketed IPv6 host loses its brackets; a link with no host or no user info yields
        // null.
        val host = uri.host?.removePrefix("[")?.removeSuffix("]") ?: return null
        val secret = Uri.decode(uri.encodedUserInfo ?: return null)
        val config = ServerConfig.create(type)
        val outbound = config.outboundBean ?: return null
        config.remarks = uri.fragment.orEmpty()
        // Uri reports -1 when the link has no port, which falls back to 443.
        val port = if (uri.port > 0) uri.port else 443
        fun param(name: String) = uri.getQueryParameter(name).orEmpty()
        if (type == EConfigType.VLESS) {
            val server = outbound.settings?.vnext?.first() ?: return null
            server.address = host
            server.port = port
            server.users.first().apply {
                id = secret
                encryption = param("encryption").ifEmpty { "none" }
                // An empty flow is stored as null instead of an empty string.
                flow = param("flow").ifEmpty { null }
            }
        } else {
            val server = outbound.settings?.servers?.first() ?: return null
            server.address = host
            server.port = port
            server.password = secret
        }
        // Trojan defaults to tls when the link has no security parameter; VLESS without one gets
        // no security settings from applyStream.
        val security = param("security").ifEmpty { if (type == EConfigType.TROJAN) "tls" else "" }
        applyStream(outbound, param("type"), security, param("sni"), param("fp"), param("alpn"),
            param("host"), param("path"), param("serviceName"), param("pbk"), param("sid"))
        return config
    }

    /** ss://Base64(method:password)@host:port#remarks, or ss://Base64(method:password@host:port)#remarks. */
    private fun parseShadowsocks(link: String): ServerConfig? {
        val withoutRemarks = link.substringBefore('#')
        val remarks = Uri.decode(link.substringAfter('#', ""))
        // The query and a trailing slash are cut first. When no '@' is present, the whole body is
        // Base64 of method:password@host:port and is decoded before splitting.
        var body = withoutRemarks.removePrefix("ss://").substringBefore('?').removeSuffix("/")
        if (!body.contains('@')) body = ConfigDecoder.decode(body)
        // Splitting at the last '@' keeps a password that contains '@' intact.
        val userInfo = body.substringBeforeLast('@')
        // A userinfo containing ':' is taken as percent-encoded plain text, otherwise as Base64 of
        // method:password.
        val credentials = if (userInfo.contains(':')) Uri.decode(userInfo) else ConfigDecoder.decode(userInfo)
        if (!credentials.contains(':')) return null
        val hostPort = body.substringAfterLast('@')
        // Splitting at the last ':' keeps an IPv6 host whole; a non-numeric port throws, and
        // importBatchConfig drops the line.
        val port = hostPort.substringAfterLast(':').toInt()
        val config = ServerConfig.create(EConfigType.SHADOWSOCKS)
        config.remarks = remarks
        val server = config.outboundBean?.settings?.servers?.first() ?: return null
        server.address = hostPort.substringBeforeLast(':').removePrefix("[").removeSuffix("]")
        server.port = port
        server.method = credentials.substringBefore(':')
        // The method is the text before the first ':', and everything after it is the password, so
        // the password may itself contain ':'.
        server.password = credentials.substringAfter(':')
        return config.takeIf { server.address.isNotEmpty() && server.password.isNotEmpty() }
    }

    private fun applyStream(
        outbound: OutboundBean, network: String, security: String, sni: String, fingerprint: String,
        alpn: String, host: String, path: String, serviceName: String, publicKey: String, shortId: String
    ) {
        // A config without stream settings gets none; otherwise an empty network becomes tcp, and
        // only ws and grpc get extra settings.
        val stream = outbound.streamSettings ?: return
        stream.network = network.ifEmpty { "tcp" }
        when (stream.network) {
            "ws" -> stream.wsSettings = OutboundBean.WsSettingsBean(
                path.ifEmpty { "/" }, if (host.isEmpty()) emptyMap() else mapOf("Host" to host)
            )
            "grpc" -> stream.grpcSettings = OutboundBean.GrpcSettingsBean(serviceName)
        }
        // The SNI falls back to the Host value; when both are empty, the server name stays null.
        val serverName = sni.ifEmpty { host }.ifEmpty { null }
        // Any other security value, empty included, leaves the stream with no TLS or REALITY
        // settings.
        when (security) {
            "tls" -> {
                stream.security = "tls"
                stream.tlsSettings = OutboundBean.TlsSettingsBean(
                    serverName, fingerprint.ifEmpty { null }, alpn.split(',').filter { it.isNotBlank() }.ifEmpty { null }
                )
            }
            "reality" -> {
                stream.security = "reality"
                // REALITY reuses the TLS settings type, adding the public key and short id and
                // leaving ALPN out.
                stream.realitySettings = OutboundBean.TlsSettingsBean(
                    serverName, fingerprint.ifEmpty { null }, null, publicKey, shortId
                )
            }
        }
    }

    /** Stores one server of the old list under its old key (a new key when it has none). */
    @JvmStatic
    fun migrateLegacyVmess(item: AngConfig.VmessBean) {
        // Unknown types and custom configs are skipped, so neither is migrated.
        val type = EConfigType.fromInt(item.configType) ?: return
        if (type == EConfigType.CUSTOM) return
        val config = ServerConfig.create(type)
        config.remarks = item.remarks
        config.subscriptionId = item.subid
        val outbound = config.outboundBean ?: return
        // Whichever of vnext or servers the created outbound holds receives the old address and
        // port.
        outbound.settings?.vnext?.firstOrNull()?.let { server ->
            server.address = item.address
            server.port = item.port
            server.users.first().apply {
                id = item.id
                if (type == EConfigType.VMESS) {
                    alterId = item.alterId
                    security = item.security
                } else {
                    // For the non-VMess vnext types, the old security field holds the encryption,
                    // which becomes none when empty.
                    encryption = item.security.ifEmpty { "none" }
                }
            }
        }
        outbound.settings?.servers?.firstOrNull()?.let { server ->
            server.address = item.address
            server.port = item.port
            // Server-list types take the old id as their password, and Shadowsocks also takes the
            // old security as its method.
            server.password = item.id
            if (type == EConfigType.SHADOWSOCKS) server.method = item.security
        }
        // The old path is passed both as the path and as the gRPC service name.
        applyStream(outbound, item.network, item.streamSecurity, "", "", "", item.requestHost, item.path, item.path, "", "")
        // Writing the key back into item lets migrateLegacySettings and migrateLegacyServers find
        // the server, so this must run before them.
        item.guid = saveServer(item.guid, config)
    }

    /** Copies the VPN preferences set in prefs into the "SETTING" store, where the main screen reads the mode. */
    @JvmStatic
    fun migrateLegacyPreferences(prefs: SharedPreferences) {
        // Only keys present in prefs are copied, so values already in the store for keys that
        // prefs lacks are kept.
        STRING_PREFS.filter { prefs.contains(it) }.forEach { settingsStorage.encode(it, prefs.getString(it, null)) }
        BOOLEAN_PREFS.filter { prefs.contains(it) }.forEach { settingsStorage.encode(it, prefs.getBoolean(it, false)) }
    }

    /**
     * Selects the server that was selected in the old list (the config's index, among the servers
     * migrateLegacyVmess stored). The old selection lives in the config alone, so prefs is not read.
     */
    @JvmStatic
    fun migrateLegacySettings(config: AngConfig, @Suppress("UNUSED_PARAMETER") prefs: SharedPreferences) {
        // An index out of range, an empty guid or a server that was never stored leaves the
        // selection unchanged.
        val guid = config.vmess.getOrNull(config.index)?.guid
        if (!guid.isNullOrEmpty() && decodeServer(guid) != null) {
            mainStorage.encode(KEY_SELECTED_SERVER, guid)
        }
    }

    /** Puts the migrated servers back in the old list's order, ahead of any others. */
    @JvmStatic
    fun migrateLegacyServers(config: AngConfig) {
        val migrated = config.vmess.map { it.guid }.filter { it.isNotEmpty() }
        // Migrated keys come first in the old order, then the rest without duplicates; for
        // example, old [b, a] and list [a, c, b] give [b, a, c].
        setServerIds(migrated + getServerIds().filter { it !in migrated })
    }

    /** The JSON config the core runs for a stored server, and the server as "host:port". */
    class CoreConfig(val json: String, val domainName: String, val remarks: String)

    /**
     * Returns null when the server is missing, has no proxy address or has no outbound; the
     * preferences are read again on every call.
     */
    fun getCoreConfig(context: Context, guid: String): CoreConfig? {
        val config = decodeServer(guid) ?: return null
        val domain = config.getProxyOutbound()?.getServerAddressAndPort() ?: return null
        if (config.configType == EConfigType.CUSTOM) {
            // Custom configs run as stored: the raw text first, else the parsed full config as
            // JSON, else null.
            val json = ConfigDecoder.decodeRaw(guid) ?: gson.toJson(config.fullConfig ?: return null)
            return CoreConfig(json, domain, config.remarks)
        }
        val outbound = config.outboundBean ?: return null
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        /**
         * Ports are stored as strings, and an unset or non-numeric value uses the default; for
         * example, "abc" for the socks port gives 10808.
         */
        fun port(key: String, default: Int) = prefs.getString(key, null)?.toIntOrNull() ?: default
        val remoteDns = dnsList(prefs.getString(PREF_REMOTE_DNS, null), "1.1.1.1")
        val localDns = prefs.getBoolean(PREF_LOCAL_DNS_ENABLED, false)
        val fakeDns = prefs.getBoolean(PREF_FAKE_DNS_ENABLED, false)
        val domesticDns = prefs.getString(PREF_DOMESTIC_DNS, null).orEmpty().trim()
        val serverHost = outbound.getServerAddress().orEmpty()

        val inbounds = mutableListOf(
            V2rayConfig.InboundBean("socks", port(PREF_SOCKS_PORT, 10808), "socks", "127.0.0.1",
                mapOf("auth" to "noauth", "udp" to true),
                if (fakeDns) mapOf("enabled" to true, "destOverride" to listOf("http", "tls", "fakedns")) else null),
            V2rayConfig.InboundBean("http", port(PREF_HTTP_PORT, 10809), "http", "127.0.0.1")
        )
        /**
         * The proxy outbound is listed first, so traffic that no rule matches goes through it; the
         * direct outbound is there for rules that name its tag.
         */
        val outbounds = mutableListOf(outbound, OutboundBean(V2rayConfig.TAG_DIRECT, "freedom"))
        val rules = mutableListOf<V2rayConfig.RulesBean>()
        /**
         * With local DNS on, a dokodemo-door inbound forwards to the first remote DNS server on
         * port 53, and a rule sends that inbound's traffic to the dns outbound.
         */
        if (localDns) {
            inbounds += V2rayConfig.InboundBean("dns-in", port(PREF_LOCAL_DNS_PORT, 10853), "dokodemo-door", "127.0.0.1",
                mapOf("address" to remoteDns.first(), "port" to 53, "network" to "tcp,udp"))
            outbounds += OutboundBean(V2rayConfig.TAG_DNS, "dns")
            rules += V2rayConfig.RulesBean(outboundTag = V2rayConfig.TAG_DNS, inboundTag = listOf("dns-in"))
        }
        /**
         * When fake DNS is on, it is listed ahead of the remote servers.
         */
        val dnsServers = mutableListOf<Any>()
        if (fakeDns) dnsServers += "fakedns"
        dnsServers.addAll(remoteDns)
        /**
         * Only a host name qualifies, meaning it contains a letter and no ':', so IPv4 and IPv6
         * addresses get no domain-scoped entry.
         */
        if (domesticDns.isNotEmpty() && serverHost.any { it.isLetter() } && !serverHost.contains(':')) {
            // the server's own name is resolved directly, not through the server
            dnsServers += mapOf("address" to domesticDns, "domains" to listOf("full:$serverHost"))
        }
        val coreConfig = V2rayConfig(
            log = V2rayConfig.LogBean(),
            stats = emptyMap<String, Any>(),
            policy = V2rayConfig.PolicyBean(mapOf("statsOutboundUplink" to true, "statsOutboundDownlink" to true)),
            inbounds = inbounds,
            outbounds = outbounds,
            dns = V2rayConfig.DnsBean(dnsServers),
            fakedns = if (fakeDns) listOf(mapOf("ipPool" to "198.18.0.0/15", "poolSize" to 10000)) else null,
            routing = V2rayConfig.RoutingBean("IPIfNonMatch", rules)
        )
        /**
         * Gson leaves null fields out by default, so fakedns is absent from the JSON when fake DNS
         * is off.
         */
        return CoreConfig(gson.toJson(coreConfig), domain, config.remarks)
    }

    /** A comma-separated DNS list as addresses, default when empty. */
    fun dnsList(value: String?, default: String): List<String> =
        value.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { listOf(default) }
}
