package pl.dorlelor.square.app.feature.appstore.domain

/**
 * The platform's app store: its name and the app's page there. The page opens in the store app,
 * or as a website (fallbackUrl) when no app takes it.
 */
data class AppStoreLink(
    val name: String,
    val link: String,
) {
    val url: String get() = link

    val fallbackUrl: String get() = link
}
