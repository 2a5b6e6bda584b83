package ipdata

/**
 * The bundled IPv4 country table (res/raw/ip): one range a line, "first-address last-address
 * country-code", blank lines and lines starting with # skipped. load() reads it from source;
 * lookup() then finds the country of an address.
 */
class IpDatabase {
    var source: IpSource? = null
    private var firsts = LongArray(0)
    private var lasts = LongArray(0)
    private var countries = emptyArray<String>()

    fun load() {
        // A line with fewer than three fields, or an address that does not parse, throws, so one
        // bad row fails the whole load.
        val rows = String(source!!.data, Charsets.UTF_8).lines()
            .map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }
            .map { it.split(Regex("\\s+")) }
            .map { Triple(toNumber(it[0])!!, toNumber(it[1])!!, it[2].lowercase()) }
            .sortedBy { it.first }
        // lookup binary-searches these arrays, so they rely on rows being sorted by first address
        // with ranges that do not overlap.
        firsts = LongArray(rows.size) { rows[it].first }
        lasts = LongArray(rows.size) { rows[it].second }
        countries = Array(rows.size) { rows[it].third }
    }

    /** The lower-case country code of an IPv4 address, or null when no range holds it. */
    fun lookup(address: String): String? {
        val value = toNumber(address.trim()) ?: return null
        var low = 0
        // An empty table, as before load(), leaves high at -1, so the loop never runs and the
        // result is null.
        var high = firsts.size - 1
        while (low <= high) {
            // ushr keeps the midpoint non-negative even if low + high overflows.
            val mid = (low + high) ushr 1
            when {
                value < firsts[mid] -> high = mid - 1
                value > lasts[mid] -> low = mid + 1
                else -> return countries[mid]
            }
        }
        return null
    }

    private fun toNumber(address: String): Long? {
        val parts = address.split('.')
        if (parts.size != 4) return null
        var value = 0L
        for (part in parts) {
            val octet = part.toIntOrNull() ?: return null
            if (octet !in 0..255) return null
            value = value * 256 + octet
        }
        return value
    }
}
