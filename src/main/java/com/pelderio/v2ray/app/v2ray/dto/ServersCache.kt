package com.pelderio.v2ray.app.v2ray.dto

/** A stored server config with its key, as the home screen lists them. */
data class ServersCache(val guid: String, val config: ServerConfig)
