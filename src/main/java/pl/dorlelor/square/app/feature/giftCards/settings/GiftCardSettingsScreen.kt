package pl.dorlelor.square.app.feature.giftCards.settings

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Settings screen contract: a title, the model, and a contact option created per placeholder.
 */
interface GiftCardSettingsScreen : LifecycleOwner {

    val title: RichText

    val model: GiftCardsSettingsModel

    fun createOption(placeholder: Placeholder): ContactOption
}
