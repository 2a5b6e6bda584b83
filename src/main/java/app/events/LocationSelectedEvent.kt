package app.events

import com.pelderio.v2ray.app.dto.LocationModel

/** Published on the bus when a location is chosen: connect to its server at serverIndex. */
class LocationSelectedEvent(@JvmField val location: LocationModel, @JvmField val serverIndex: Int)
