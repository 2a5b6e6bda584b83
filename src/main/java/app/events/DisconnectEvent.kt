package app.events

/** Published on the bus when the VPN service stops without being asked to (start failed, VPN revoked). */
class DisconnectEvent
