package app.config

import android.util.Base64
import com.tencent.mmkv.MMKV

/** Decodes Base64 share text and keeps the raw text of full JSON configs. */
object ConfigDecoder {
    /** Raw config text by server key ("SERVER_RAW"), as the home screen stores a custom config. */
    @JvmField
    val lazyStore: Lazy<MMKV> = lazy { MMKV.mmkvWithID("SERVER_RAW") }

    /**
     * Standard or URL-safe Base64, with or without padding or line breaks, to UTF-8 text; "" when the
     * text is not Base64.
     */
    @JvmStatic
    fun decode(text: String): String {
        // Whitespace and trailing '=' are dropped first, so wrapped or unpadded text decodes
        // alike; "YQ==\n" becomes "YQ".
        val compact = text.trim().replace(Regex("\\s"), "").trimEnd('=')
        if (compact.isEmpty()) return ""
        return try {
            String(Base64.decode(compact, urlSafeFlag(compact)), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    /**
     * Any '-' or '_' selects the URL-safe alphabet for the whole text.
     */
    private fun urlSafeFlag(text: String) = if (text.contains('-') || text.contains('_')) Base64.URL_SAFE else Base64.DEFAULT

    /**
     * Null when no raw text is stored under guid.
     */
    fun decodeRaw(guid: String): String? = lazyStore.value.decodeString(guid)
}
