package com.pelderio.v2ray.app.dto

/** A country of an operator: its name, flag and servers; isExpanded is the list row's state. */
data class LocationModel(
    var name: String = "",
    var flagUrl: String = "",
    var servers: List<ServerModel> = emptyList(),
    var isExpanded: Boolean = false
)
