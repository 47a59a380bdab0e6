/*
 * Builds the welcome screen model for one platform. The model holds an onboarding item with the
 * platform's pay icon and a title, a description, and a primary proceed button that carries
 * WelcomeScreenAction.ProceedAction. The title and description both take the payment type's enum
 * name as their translation argument. That type is picked from the platform in the same way as the
 * icon, so the text and the icon name the same wallet.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.OnboardingItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.mobilePayments.AddCardWelcomeTranslations

class WelcomeScreenModelMapper(private val platform: Platform) {

    fun createModel(): AddCardToPlatformPayWelcomeScreenModel {
        val translations = Translations.MobilePaymentsTranslations
        return AddCardToPlatformPayWelcomeScreenModel(
            onboardingModel = OnboardingItem(
                icon = createPlatformPayPresentation(),
                text = translations.welcomeScreen.title.translate(
                    paymentType.name,
                ),
            ),
            description = SpacedDescriptionRow(
                text = translations.welcomeScreen.description.translate(
                    paymentType.name,
                ),
            ),
            proceedButton = Button(
                style = Button.ButtonStyle.primary(),
                label = translations.welcomeScreen.proceed,
                action = WelcomeScreenAction.ProceedAction,
            ),
        )
    }

    private fun createPlatformPayPresentation(): ImageSource {
        // There is no else branch, and HUAWEI shares the Google Pay icon with ANDROID. Any new
        // Platform value must be added here and in paymentType before this compiles.
        return when (platform) {
            Platform.IOS -> ImageSource.IconImage(Icon.FeatureIcon.APPLE_PAY_L)
            Platform.ANDROID, Platform.HUAWEI -> ImageSource.IconImage(Icon.FeatureIcon.GOOGLE_PAY_L)
        }
    }

    private val paymentType: MobilePayment.Type
        get() =
            when (platform) {
                Platform.IOS -> MobilePayment.Type.APPLE_PAY
                Platform.ANDROID, Platform.HUAWEI -> MobilePayment.Type.GOOGLE_PAY
            }
}
