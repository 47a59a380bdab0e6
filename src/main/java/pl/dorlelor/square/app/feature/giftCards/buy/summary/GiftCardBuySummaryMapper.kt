/*
 * Turns a GiftCardsBuySummaryEntryModel into the ProcessSummaryModel shown on the purchase summary
 * screen. buildSummary reads every label from the gift card summary translations and builds the
 * rows in a fixed order. It wraps them with the section header and description, then attaches a
 * proceed button and a cancel button. GiftCardBuySummaryPresenter.createSummary handles the
 * actions of both buttons.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.summary

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.common.TransferSummaryRows
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no fields, so buildSummary depends only on its input and the translations.
 */
object GiftCardBuySummaryMapper : TransferSummaryRows {

    fun buildSummary(input: GiftCardsBuySummaryEntryModel): ProcessSummaryModel {
        val texts = Translations.GiftCardsTranslations.buy().summary()

        val screenTitle = texts.screenTitle()
        val header = texts.sectionHeader()
        val description = texts.sectionDescription()

        // Rows come in this order: card name, amount, account, optional email and optional terms
        // note. With a null email and the excluded agreement type the list has three rows; with an
        // email and any other type it has five.
        val items: List<Any> = buildList {
            // Card name.
            add(
                MultiTitleRow(
                    title = texts.cardNameLabel(),
                    subTitle = input.card.name.createPlainText()
                )
            )

            // Amount.
            add(
                MultiTitleRow(
                    title = texts.cardAmountLabel(),
                    subTitle = MoneyOptionsMapper.toLabel(input.variant.money)
                )
            )

            // Account.
            add(
                MultiTitleRow(
                    title = texts.accountLabel(),
                    subTitle = input.account.displayLabel.createPlainText(),
                    description = AccountNumberFormatter.formatNumber(input.account.accountNumber)
                        .createPlainText()
                )
            )

            // Email.
            input.email?.let {
                // This row is added only when an email was given, so a null email leaves no empty
                // row.
                add(
                    MultiTitleRow(
                        title = texts.emailLabel(),
                        subTitle = it.createPlainText()
                    )
                )
            }

            // Terms.
            if (input.card.agreementType != AgreementType.VAS_GIFT_CARDS_SONY) {
                // Only the one agreement type checked above skips this row. Every other card gets
                // the terms note with a clickable tooltip, set with a large top margin and no
                // divider.
                add(
                    TwoFlagTextRow(
                        description = texts.additionalInfo(),
                        accessory = ClickableMessageModel(message = texts.additionalInfoTooltip()),
                        enabled = true,
                        spacing = ListItemSpacing
                            .presetNoDividerLarge()
                            .copy(topMargin = ListItemSpacing.Margin.MarginLarge(true))
                    )
                )
            }
        }

        // The list carries the header and description from the same translation group as its rows.
        val screenContent = ProcessSummaryModel.SummaryListModel(
            title = header,
            description = description,
            rows = items
        )

        // Sends SummaryActionBase.Proceed, which the presenter turns into the purchase and
        // authorization task.
        val proceed = Button(
            style = Button.ButtonStyle.primaryInverted(),
            content = texts.proceedButton(),
            action = SummaryActionBase.Proceed
        )

        // Shows the cancel text and sends SummaryActionBase.Complete, which the presenter maps
        // to SummaryAction.Proceed.
        val cancel = Button(
            style = Button.ButtonStyle.secondaryInverted(),
            content = texts.cancelButton(),
            action = SummaryActionBase.Complete
        )

        // Both buttons go out in one list, proceed before cancel, and the screen title also comes
        // from the summary translations.
        return ProcessSummaryModel(
            title = screenTitle,
            summary = screenContent,
            actions = listOf(proceed, cancel)
        )
    }
}
