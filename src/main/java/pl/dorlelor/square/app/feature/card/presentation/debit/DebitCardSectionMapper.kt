/*
 * Turns a debit card's permitted operations and attached accounts into the optional multi-currency
 * section of its screen, with the manage button, the attach option and the per-account top-up rows
 * each shown only when the data allows.
 */
package pl.dorlelor.square.app.feature.card.presentation.debit

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.CardAction2 as CardAction
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.test.AttachedAccountKeys
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.CurrencyCheckboxOption
import pl.dorlelor.square.app.widget.lists.option.ImageTextOption
import pl.dorlelor.square.lib.translations.Translations

object DebitCardSectionMapper {

    /**
     * Returns a section when either multi-currency operation is permitted, and null otherwise.
     * With only MANAGE_MULTI_CURRENCY the section has a button and no attach option; with only
     * SET_MULTI_CURRENCY it has the option and no button.
     */
    fun createSection(card: Card.DebitCard) =
        if (
            card.permittedOperations.contains(ActionType.SET_MULTI_CURRENCY) ||
            card.permittedOperations.contains(ActionType.MANAGE_MULTI_CURRENCY)
        ) {
            CardScreenState.SectionWithOptions(
                sectionHeader = Translations.Texts.debitCard.multiCurrency.header,
                button = card.permittedOperations
                    .contains(ActionType.MANAGE_MULTI_CURRENCY)
                    .takeIf { categoryExists -> categoryExists }
                    ?.let {
                        TextAction(
                            text = Translations.Texts.debitCard.multiCurrency.manage,
                            action = CardAction.ManageMulticurrency(card),
                        )
                    },
                options = card.permittedOperations
                    .contains(ActionType.SET_MULTI_CURRENCY)
                    .takeIf { categoryExists -> categoryExists }
                    ?.let {
                        ImageTextOption(
                            id = CardAction.AttachAccountToMulticurrencyCard(card),
                            image = ImageSource.IconImage(Icon.BasicIcon.PLUS),
                            text = Translations.Texts.debitCard.multiCurrency.attachNewWallet,
                        )
                    },
                items = card
                    .attachedAccounts
                    ?.mapIndexed { index, product ->
                        CurrencyCheckboxOption(
                            currency = product.availableFunds.currency,
                            button = TextAction(
                                text = Translations.Texts.debitCard.multiCurrency.topUp.withTagIndex(index),
                                action = CardAction.TopUp(product),
                            ),
                            title = RowMapper.createRow(product.displayLabel, product.isCoowner),
                            description = MaskedAccountMapper
                                .maskAccount(product.accountNumber)
                                .toPlainText(),
                            testTag = AttachedAccountKeys.INSTANCE.accountKey(index),
                        )
                    },
                description = if (card.isMulticurrency) {
                    Translations.Texts.debitCard.multiCurrency.manageCardFundsInfo
                } else {
                    Translations.Texts.debitCard.multiCurrency.aboutMultiCurrencyCard
                },
            )
        } else {
            null
        }
}
