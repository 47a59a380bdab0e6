/*
 * Picks the store name and link for the device's platform from the translation tables, with one
 * pair each for iOS, Android and Huawei. The when has no else branch, so a new Platform value will
 * not compile until a branch is added here.
 */
package pl.dorlelor.square.app.feature.appstore.repository

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink
import pl.dorlelor.square.lib.translations.Translations

class AppStoreRepositoryImpl(private val deviceInformation: DeviceInformation) :
    AppStoreRepository {

    /**
     * The texts are read from Translations on every call, not stored in the repository.
     */
    override fun getStore(): AppStoreLink = deviceInformation.run {
        when (platform) {
            Platform.IOS -> AppStoreLink(
                name = Translations.AppStoreTranslations.stores.ios.name.text,
                link = Translations.AppStoreTranslations.stores.ios.link.text
            )

            Platform.ANDROID -> AppStoreLink(
                name = Translations.AppStoreTranslations.stores.android.name.text,
                link = Translations.AppStoreTranslations.stores.android.link.text
            )

            Platform.HUAWEI -> AppStoreLink(
                name = Translations.AppStoreTranslations.stores.huawei.name.text,
                link = Translations.AppStoreTranslations.stores.huawei.link.text
            )
        }
    }
}
