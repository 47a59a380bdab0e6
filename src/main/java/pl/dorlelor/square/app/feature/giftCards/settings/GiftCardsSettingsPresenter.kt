/*
 * Supplies the gift-card settings screen with a translated title and a model that a shared factory
 * builds once, at construction. It also maps a tapped placeholder to the contact option it stands
 * for.
 */
package pl.dorlelor.square.app.feature.giftCards.settings

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class GiftCardsSettingsPresenter : BasePresentation(), GiftCardSettingsScreen {
    override val title: RichText = Translations.GiftCardsTranslations.settings.getTitle()

    override val model: GiftCardsSettingsModel = GiftCardSettingsFactory.INSTANCE.buildSettings()

    /**
     * Phone and email values come from translations, and the email has its whitespace stripped
     * first. Any other entity goes to the unhandled-interaction helper, with NoContact passed as
     * the fallback it supplies.
     */
    override fun createOption(entity: Placeholder): ContactOption {
        return when (entity) {
            SettingsAction.PhoneAction -> ContactOption.PhoneContact(Translations.GiftCardsTranslations.settings.getPhoneNumber().text)
            SettingsAction.EmailAction -> ContactOption.EmailContact(StringCleaner.removeWhitespace(Translations.GiftCardsTranslations.settings.getEmail().text))
            else -> InteractionUtils.handleUnhandledInteraction(entity) { ContactOption.NoContact }
        }
    }
}
