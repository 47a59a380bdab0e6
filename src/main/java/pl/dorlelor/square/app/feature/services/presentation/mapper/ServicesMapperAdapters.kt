package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.services.HomeTranslations

/** The services home texts under the names the section mappers read them by. */
internal val HomeTranslations.GiftCardsSection.option: RichText get() = button

internal val HomeTranslations.TransportSection.tickets: RichText get() = ticketsButton
internal val HomeTranslations.TransportSection.parking: RichText get() = parkingButton
internal val HomeTranslations.TransportSection.highways: RichText get() = highwaysButton

/** The plain description lists parking; the reverted one (no parking, no highways) doesn't. */
internal val HomeTranslations.TransportSection.description: RichText get() = descriptionAdult
internal val HomeTranslations.TransportSection.revertDescription: RichText get() = descriptionChild

/** The gas bills (velokomfort) section: the check button before activation, the open option after it. */
internal val HomeTranslations.velokomfortSection: HomeTranslations.GasBillsSection get() = gasBillsSection
internal val HomeTranslations.GasBillsSection.description: RichText get() = descriptionInactive
internal val HomeTranslations.GasBillsSection.activeDescription: RichText get() = descriptionActive
internal val HomeTranslations.GasBillsSection.button: RichText get() = actionTitleCheck
internal val HomeTranslations.GasBillsSection.option: RichText get() = actionButtonOpen

/** A button in the form the velokomfort mapper builds it: style, text, icon and action. */
internal fun Button(buttonStyle: Button.ButtonStyle, text: RichText, icon: ClickableMessageModel?, action: Placeholder) =
    Button(style = buttonStyle, text = text, icon = icon, action = action)

/** The loyalty join button's text, as the option shows it: the translation as it stands. */
internal fun RichText.toButtonText(): RichText = this
