/*
 * Holds the remote settings tree: general links and connection numbers, ad switches with their
 * unit ids, a personal promo block and update info. The nullable fields read as null when their
 * JSON key is absent.
 */
package app.settings

/**
 * The app's remote settings (GET api/v2/apps/settings), as Gson reads and writes them.
 */
data class AppSettings(
    val general: General,
    val ads: Ads,
    val personalAds: PersonalAds,
    val update: Update,
) {
    /**
     * The connection limit and both delays are plain nullable Ints with no unit given here. The
     * three ad-force flags are non-null, unlike the other switches.
     */
    data class General(
        val telegram: String?,
        val instagram: String?,
        val youtube: String?,
        val googlePlay: String?,
        val email: String?,
        val policy: String?,
        val about: String?,
        val userConnectionLimit: Int?,
        val connectDelay: Int?,
        val disConnectDelay: Int?,
        val isAutoConnectEnabled: Boolean?,
        val adsForceByVPN: Boolean,
        val adsForceByVPNInIran: Boolean,
        val adsForceByVPNInForeign: Boolean,
    )

    /**
     * showAdmob is nullable while adUnits is not, so the switch can be missing while the unit ids
     * are present.
     */
    data class Ads(val showAdmob: Boolean?, val adUnits: AdUnits)

    /**
     * The app-open slot and the three banner slots each have a unit id, an active switch and an
     * InIran switch. The reward and interstitial slots have only a unit id and an active switch.
     */
    data class AdUnits(
        val appId: String?,
        val appOpenAdUnit: String?,
        val appOpenActive: Boolean?,
        val appOpenInIran: Boolean?,
        val bannerNativeAdUnit1: String?,
        val bannerNativeActive1: Boolean?,
        val bannerNative1InIran: Boolean?,
        val bannerNativeAdUnit2: String?,
        val bannerNativeActive2: Boolean?,
        val bannerNative2InIran: Boolean?,
        val bannerNativeAdUnit3: String?,
        val bannerNativeActive3: Boolean?,
        val bannerNative3InIran: Boolean?,
        val rewardAdUnit: String?,
        val rewActive: Boolean?,
        val rewardInterDisconnectAdUnit: String?,
        val rewIntDisActive: Boolean?,
        val rewardInterConnectAdUnit: String?,
        val rewIntConActive: Boolean?,
        val interDisconnectAdUnit: String?,
        val intDisActive: Boolean?,
        val interConnectAdUnit: String?,
        val intConActive: Boolean?,
        val isGdprActive: Boolean?,
    )

    /**
     * texts may be null, so show can be true with nothing to display.
     */
    data class PersonalAds(val show: Boolean?, val texts: Texts?)

    data class Texts(val title: String?, val text: String?, val banner: String?, val link: String?)

    /**
     * version is read as a Float, so a value such as 1.10 becomes 1.1 and cannot be told apart
     * from 1.1.
     */
    data class Update(val text: String?, val englishText: String?, val version: Float, val force: Boolean)
}
