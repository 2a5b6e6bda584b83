package com.pelderio.v2ray.app.dto

/** A server of a location: its address is the share link (or JSON config) that is imported. */
data class ServerModel(
    var name: String = "",
    var ping: String = "",
    var address: String = "",
    var isSelected: Boolean = false
)
