package com.pelderio.v2ray.app.v2ray.dto

/**
 * The server list of old app versions, kept as JSON under "ang_config" in the default preferences:
 * the servers and the index of the selected one.
 */
data class AngConfig(
    val index: Int = 0,
    val vmess: List<VmessBean> = emptyList()
) {
    /** One old server entry; configType uses the values of [EConfigType]. */
    data class VmessBean(
        var guid: String = "",
        val configType: Int = EConfigType.VMESS.value,
        val remarks: String = "",
        val address: String = "",
        val port: Int = 443,
        val id: String = "",
        val alterId: Int = 0,
        val security: String = "auto",
        val network: String = "tcp",
        val requestHost: String = "",
        val path: String = "",
        val streamSecurity: String = "",
        val subid: String = ""
    )
}
