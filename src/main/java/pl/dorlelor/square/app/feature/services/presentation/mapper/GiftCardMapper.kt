/*
 * Builds the fixed gift card section of the services home list from translations alone: an icon
 * header carrying the section title, a secondary text row with the description, and a tappable
 * option that carries the banner action. It takes no input and has no branches, so every call
 * yields a section with the same content.
 */
package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.services.presentation.ServicesAction
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal object GiftCardMapper {

    fun build(): ItemList {
        val translations = Translations.ServicesTranslations

        val giftCardHeader = IconContentHeader(
            imageSource = ImageSource.IconImage(
                resource = Icon.ServiceIcon.GIFT_CARD
            ),
            buttonHeader = ButtonHeader(
                text = translations.home.giftCardsSection.title
            )
        )

        val giftCardRow = SecondaryTextRow(
            text = translations.home.giftCardsSection.description
        )
        // The second argument is passed by position as null between the named ones. The test tag
        // is read from the same translation entry as the text, so the two change together.
        val giftCardOption = StatefulListItem(
            action = ServicesAction.Banner,
            null,
            text = translations.home.giftCardsSection.option,
            testTag = translations.home.giftCardsSection.option.testTag,
        )

        return ServicesList.GiftCardsSection(
            giftCardHeader = giftCardHeader,
            giftCardRow = giftCardRow,
            giftCardOption = giftCardOption,
        )
    }
}
