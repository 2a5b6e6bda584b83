package com.pelderio.v2ray.app.v2ray.dto

/** The kinds of server config, each with the scheme of its share link (CUSTOM is a full JSON config). */
enum class EConfigType(val value: Int, val protocolScheme: String) {
    VMESS(1, "vmess://"),
    CUSTOM(2, ""),
    SHADOWSOCKS(3, "ss://"),
    VLESS(5, "vless://"),
    TROJAN(6, "trojan://");

    companion object {
        fun fromInt(value: Int): EConfigType? = entries.firstOrNull { it.value == value }
    }
}
