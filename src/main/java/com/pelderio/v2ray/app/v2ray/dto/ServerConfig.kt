/*
 * Holds either an outbound for link-based types or a whole parsed config for CUSTOM. create picks
 * the shape by type, and getProxyOutbound reads it back by the same test, so the two must stay in
 * step.
 */
package com.pelderio.v2ray.app.v2ray.dto

/**
 * One stored server: a share-link server keeps its proxy outbound, a CUSTOM one its whole config.
 */
data class ServerConfig(
    val configType: EConfigType = EConfigType.VMESS,
    var subscriptionId: String = "",
    val addedTime: Long = System.currentTimeMillis(),
    var remarks: String = "",
    var outboundBean: V2rayConfig.OutboundBean? = null,
    var fullConfig: V2rayConfig? = null
) {
    companion object {
        /**
         * Each new outbound has exactly one empty entry, either one vnext with one user or one
         * server, so a first entry is always there to fill. protocol is the enum name lowercased:
         * SHADOWSOCKS gives "shadowsocks".
         */
        fun create(configType: EConfigType): ServerConfig = when (configType) {
            // CUSTOM gets no outbound, and fullConfig stays null until it is set.
            EConfigType.CUSTOM -> ServerConfig(configType = configType)
            EConfigType.VMESS, EConfigType.VLESS -> ServerConfig(
                configType = configType,
                outboundBean = V2rayConfig.OutboundBean(
                    protocol = configType.name.lowercase(),
                    settings = V2rayConfig.OutboundBean.OutSettingsBean(
                        vnext = listOf(V2rayConfig.OutboundBean.VnextBean(users = listOf(V2rayConfig.OutboundBean.UsersBean())))
                    ),
                    streamSettings = V2rayConfig.OutboundBean.StreamSettingsBean()
                )
            )
            EConfigType.SHADOWSOCKS, EConfigType.TROJAN -> ServerConfig(
                configType = configType,
                outboundBean = V2rayConfig.OutboundBean(
                    protocol = configType.name.lowercase(),
                    settings = V2rayConfig.OutboundBean.OutSettingsBean(servers = listOf(V2rayConfig.OutboundBean.ServersBean())),
                    streamSettings = V2rayConfig.OutboundBean.StreamSettingsBean()
                )
            )
        }
    }

    /** The outbound that reaches the server: the stored one, or the first proxy outbound of a full config. */
    fun getProxyOutbound(): V2rayConfig.OutboundBean? =
        if (configType == EConfigType.CUSTOM) fullConfig?.getProxyOutbound() else outboundBean
}
