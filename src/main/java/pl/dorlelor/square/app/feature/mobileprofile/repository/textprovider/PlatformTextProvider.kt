/*
 * Supplies the mobile profile screen's title, subtitle and button text from ProfileTranslations,
 * choosing the button text by platform: IOS gets the ios() entry and every other platform the
 * android() entry. All three strings are resolved once when the provider is constructed, and the
 * getters return those stored values.
 */
package pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations
import unnamed.AppUtils

class PlatformTextProvider(platform: Platform = AppUtils.platform) :
    MobileProfileTextProvider {

    private val headerText: String = if (platform == Platform.IOS) {
        ProfileTranslations.root().ios().text()
    } else {
        ProfileTranslations.root().android().text()
    }

    private val titleText: String = ProfileTranslations.root().title().text()
    private val subtitleText: String = ProfileTranslations.root().subtitle().text()


    override fun getTitle() = titleText

    override fun getSubtitle() = subtitleText

    override fun getButtonText() = headerText
}
