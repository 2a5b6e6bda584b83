package ipdata

/**
 * The bytes of the bundled IP table that an IpDatabase loads. The kind is the selector value
 * the splash passes (14).
 */
class IpSource(val database: IpDatabase, val kind: Int, val data: ByteArray)
