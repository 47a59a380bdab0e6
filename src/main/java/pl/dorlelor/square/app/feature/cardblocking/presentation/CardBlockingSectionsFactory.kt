/*
 * Builds the card-blocking content from translated texts and icons. The block-card row and the
 * call option's button carry the actions that the presenter turns into navigation to finance and
 * into a phone-call outcome. All other items only display text.
 */
package pl.dorlelor.square.app.feature.cardblocking.presentation

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Creates model for the information about card blocking
 */
internal object CardBlockingSectionsFactory {

    /**
     * Wraps a freshly built section. Nothing is cached, so each call builds new widgets from the
     * translations.
     */
    fun create(): CardBlockingContent = CardBlockingContent(buildSections())

    /**
     * Arguments are positional and follow the section constructor's order: header, description,
     * block-card row, call option, info box. The block-card row shows the close text, uses its
     * plain text as the action state and emits CloseAction. The call option shows the support name
     * and phone, with the name's plain text as its hint, and has a trailing button that emits
     * CallSupportAction. The info box has no icon.
     */
    private fun buildSections() = CardBlockingContent.CardBlockingSection(
        IconContentHeader(
            ImageSource.IconImage(Icon.ServiceIcon.CURRENCY_TRANSFER),
            ButtonHeader(
                content = Translations.Cards.cardBlocking().info().header(),
            ),
        ),
        SecondaryTextRow(
            content = Translations.Cards.cardBlocking().info().description(),
        ),
        StatefulListItem(
            action = CardBlockingAction.CloseAction,
            content = Translations.Cards.cardBlocking().info().close(),
            actionState = Translations.Cards.cardBlocking().info().close().text(),
        ),
        InitialsOptionItem(
            content = MultiTextItem(
                label = Translations.Cards.cardBlocking().info().call().name(),
                content = Translations.Cards.cardBlocking().info().call().phone(),
                hint = Translations.Cards.cardBlocking().info().call().name().text(),
            ),
            outerBadge = InitialsBadgeModel.create(
                ImageSource.FontAwesomeImage.create("f879").image(),
            ),
            secondaryContent = TextAction(
                content = Translations.Cards.cardBlocking().info().call().button(),
                action = CardBlockingAction.CallSupportAction,
            ),
        ),
        BorderedTextItem(IconStyle.NoIcon(Translations.Cards.cardBlocking().info().infoBox())),
    )
}
