/*
 * Presents the welcome screen: it reads the platform once when it is constructed, builds the model
 * from it, and serves the stored title and model through the WelcomeScreen contract.
 * createPresenter turns the proceed action into ContinueToAddCardEvent and any other entity into
 * CancelEvent.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import unnamed.AppUtils

class WelcomeScreenPresenter(
    platform: ValueSupplier<Platform> = DefaultPlatform,
) : BasePresentation(),
    WelcomeScreen {
    private val screenTitle = Translations.MobilePaymentsTranslations.welcomeScreen.screenTitle
    /**
     * Built once from platform.get() at construction, so nextStep returns this same instance on
     * every read.
     */
    private val model = WelcomeScreenModelMapper(platform.get()).createModel()

    override val header: RichText
        get() = screenTitle

    override val nextStep: AddCardToPlatformPayWelcomeScreenModel
        get() = model

    override fun createPresenter(entity: Placeholder): WelcomeScreenEvent {
        return if (entity == WelcomeScreenAction.ProceedAction) {
            WelcomeScreenEvent.ContinueToAddCardEvent
        } else {
            WelcomeScreenEvent.CancelEvent
        }
    }

    private object DefaultPlatform : ValueSupplier<Platform> {
        override fun get() = AppUtils.platform
    }
}
