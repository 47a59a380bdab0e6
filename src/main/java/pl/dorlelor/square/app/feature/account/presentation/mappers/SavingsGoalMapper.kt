/*
 * Builds the savings-goal amount section of the account screen. The section holds the goal amount
 * with an edit button, the currency code of the target, and a read-only target-date row with its
 * own edit button. Before building, mapSavingsGoal reports a date to the callback passed to the
 * constructor. The companion's date-row builder is shared, so a picked date is rendered the same
 * way as the stored one.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.AccessibilityLabel
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.SignedMoneyMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.lib.translations.Translations

/**
 * initialTransferDate is called once on every mapSavingsGoal call, before the section is built.
 */
class SavingsGoalMapper(private val initialTransferDate: (LocalDate) -> Unit) {
    fun mapSavingsGoal(input: AccountDetails.SavingsGoal): AccountScreenModel.AmountSection {
        val currentDate = DateTimeUtils.currentLocalDateTime()
        // A goal without a date reports today's date to the callback instead, but the date row
        // below still reads input.date, so it shows no date in that case.
        val targetDate = input.date ?: currentDate
        initialTransferDate(targetDate)

        val titleLabel = Translations.current.savingsGoal.title
        val amountLabelText = Translations.current.savingsGoal.amountLabel
        val amountLabel = createDefaulted(
            SignedMoneyMapper.toLabel(input.amount),
            amountLabelText,
        )
        val amountEditButton = AwesomeIconModel(
            icon = RichText.Segment.Icon.fromCode("f303"),
            accessibilityText = AccessibilityLabel.from(Translations.current.savingsGoal.editAmount),
        )
        // The target field carries only the currency code of the goal amount, not a formatted
        // amount.
        val targetAmountLabel: String = input.amount.currency.code

        val targetDateModifier = createReadOnlyValue(mapTargetDateLabel(input.date))
        val targetDateButton = AwesomeIconModel(
            icon = RichText.Segment.Icon.fromCode("f073"),
            accessibilityText = AccessibilityLabel.from(Translations.current.savingsGoal.editDate),
        )
        return AccountScreenModel.AmountSection(
            title = titleLabel,
            amount = amountLabel,
            editAmountButton = amountEditButton,
            targetAmount = targetAmountLabel,
            date = targetDateModifier,
            editDateButton = targetDateButton,
        )
    }


    companion object {
        /**
         * A null date gives an empty plain value under the caption, so the row still appears with
         * its label.
         */
        fun mapTargetDateLabel(date: LocalDate?): CaptionedInput = CaptionedInput(
            label = Translations.current.savingsGoal.targetDateLabel,
            value = date?.formatDayMonthYear().orEmpty().createPlainText(),
        )

        /** A picked date as the date row shows it (DatePickerCollector writes it into the section's date). */
        fun mapSavingsGoal(date: LocalDate): CaptionedInput = mapTargetDateLabel(date)
    }
}

// The icon and date row under the argument names this mapper passes; each hands them on under the declaration's own names.

private fun AwesomeIconModel(icon: RichText.Segment.Badge, accessibilityText: AccessibilityProvider) =
    AwesomeIconModel(awesomeIcon = icon, contentDescriptor = accessibilityText)

private fun CaptionedInput(label: RichText, value: RichText) = CaptionedInput(caption = label, value = value)
