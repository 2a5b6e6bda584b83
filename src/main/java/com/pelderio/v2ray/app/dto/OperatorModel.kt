package com.pelderio.v2ray.app.dto

/** One operator of the backend's profile list (api/v5/profiles), with the countries it serves. */
data class OperatorModel(
    var name: String = "",
    var countries: List<LocationModel> = emptyList()
)
