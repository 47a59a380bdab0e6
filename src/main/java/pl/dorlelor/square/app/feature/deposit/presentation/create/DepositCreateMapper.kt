package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.mapper.time.DateTimeExtensions
import pl.dorlelor.square.app.common.mapper.time.TimeOfDayFormat
import pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm.FundsModel
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal object DepositCreateMapper {
    // Returns null unless the offer carries the new-funds amount, start date and check time
    internal fun map(input: DepositOfferSkeleton): FundsModel? {
        // The checks run in order and stop at the first missing value. An offer with only some
        // new-funds data gets no funds section.
        val amount = input.newFundsAmount ?: return null
        val payoutDay = input.newFundsStartDate ?: return null
        val checkDate = input.newFundsCheckTime ?: return null
        // Every label below comes from the newFunds group of the deposit translations.
        val translations = Translations.DepositTranslations

        // checkDate feeds two rows: its date goes to fundsOnDay and its hour and minute go to
        // fundsTimeUpdate. payoutDay appears only inside the newFundsInfo text, formatted as day,
        // month and year.
        return FundsModel(
            header = ButtonHeader(
                title = translations.newFunds().title(),
            ),
            amount = MultiTitleRow(
                header = translations.newFunds().amountLabel(),
                description = MoneyOptionsMapper.toLabel(amount),
            ),
            fundsOnDay = MultiTitleRow(
                header = translations.newFunds().fundsOnDayLabel(),
                description = DateTimeExtensions.toDateText(checkDate),
            ),
            fundsTimeUpdate = MultiTitleRow(
                header = translations.newFunds().fundsTimeUpdateLabel(),
                description = TimeOfDayFormat.formatHourMinute(checkDate),
            ),
            newFundsInfo = SecondaryTextRow(
                text = translations.newFunds().newFundsInfo(
                    DateFormats.formatDayMonthYear(payoutDay),
                ),
                spacing = ListItemSpacing(
                    false,
                    false,
                    ListItemSpacing.Padding.Standard(),
                    ListItemSpacing.Padding.Standard(),
                ),
            ),
            moreFundsInfo = AccordionInfoBoxModel(
                message = translations.newFunds().moreInfoMessage(),
                hintText = translations.newFunds().moreInfoHint(),
            ),
        )
    }
}

/** The funds rows under the argument names the mapper passes: the label (header) and its value (description). */
private fun MultiTitleRow(header: RichText, description: RichText) = MultiTitleRow(titleKey = header, endLabel = description)

private fun MultiTitleRow(header: RichText, description: String) = MultiTitleRow(titleKey = header, endLabel = description)

/** The margins under the name the mapper reads them by: Standard is the margin of [ListItemSpacing.standard]. */
private val ListItemSpacing.Companion.Padding: FundsPadding get() = FundsPadding

private object FundsPadding {
    fun Standard(): ListItemSpacing.Margin = ListItemSpacing.standard().topMargin
}

/** The accordion under the argument names the mapper passes: the hint is its visible title, the message the text it opens. */
private fun AccordionInfoBoxModel(message: RichText, hintText: RichText) = AccordionInfoBoxModel(title = hintText, hiddenText = message)
