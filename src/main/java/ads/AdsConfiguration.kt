package ads

/**
 * What the ad providers may do: show ads at all, ask for personalized ones, and the user's third-party consent.
 */
data class AdsConfiguration(
    val showAds: Boolean,
    val personalizedAds: Boolean,
    val thirdPartyConsent: Boolean
)
