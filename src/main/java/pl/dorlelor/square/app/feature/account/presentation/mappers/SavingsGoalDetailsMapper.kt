/*
 * Builds the progress model for an account's savings goal, or returns null when the goal is
 * missing, its target is zero or it has no date. mapSavingsGoal compares the account balance with
 * the goal amount to choose a progress state. That state then drives buildGoalText for the title
 * and also picks which balance label is shown. The private extensions at the end only rename
 * members of Money, FormattedMoney and Amount, and the model's constructor arguments, so the
 * mapper reads them under its own names.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.isEqualTo
import pl.dorlelor.square.app.common.domain.isLessThan
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.NumberGrouping.groupDigits as formatGrouped
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.RecurrenceInterval
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel.ProgressState.InProgress as Active
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel.ProgressState.Exceeded
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel.ProgressState.NotStarted
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel.ProgressState.Reached
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The profile context is read only for its type: a CHILD context switches the goal-date phrase to
 * its child wording, and every other type gets the standard one.
 */
internal class SavingsGoalDetailsMapper(private val context: Context) {
    /**
     * Chooses the title text from the progress state alone, except in the active case, which also
     * reads the goal's rate and frequency to build a sentence.
     */
    private fun buildGoalText(
        goal: AccountDetails.SavingsGoal,
        state: SavingProgressModel.ProgressState,
    ): RichText = when (state) {
        Reached -> noGoalText()

        NotStarted -> reachedGoalText()

        is Exceeded -> exceededGoalText()

        is Active -> {
            // The when has no else branch, so each RecurrenceInterval value needs its own case
            // here; NONE maps to its own no-frequency text.
            val frequencyText = when (goal.frequency) {
                RecurrenceInterval.WEEKLY -> Translations.current.savingsGoal.weekly
                RecurrenceInterval.MONTHLY -> Translations.current.savingsGoal.monthly
                RecurrenceInterval.EVERY_2_WEEKS -> Translations.current.savingsGoal.every2Weeks
                RecurrenceInterval.EVERY_2_MONTHS -> Translations.current.savingsGoal.every2Months
                RecurrenceInterval.EVERY_3_MONTHS -> Translations.current.savingsGoal.every3Months
                RecurrenceInterval.EVERY_HALF_YEAR -> Translations.current.savingsGoal.everyHalfYear
                RecurrenceInterval.ANNUALY -> Translations.current.savingsGoal.annually
                RecurrenceInterval.NONE -> Translations.current.savingsGoal.noFrequency
            }

            // Kept in a variable because both of its parts are used: its segment opens the
            // sentence, and its tag becomes the tag of the whole text.
            val goalDateText = goalDateText()
            // Integer part in bold, then fraction and currency, followed by the frequency
            val message = RichText.Segment.Combined(
                goalDateText.segment,
                RichText.Segment.Plain(" "),
                RichText.Segment.Bold(formatGrouped(goal.rate.parts.integerPart)),
                RichText.Segment.Plain(","),
                RichText.Segment.Plain(goal.rate.parts.fractionPart),
                RichText.Segment.Plain(" "),
                RichText.Segment.Plain(goal.rate.parts.currencySymbol),
                RichText.Segment.Plain(" "),
                frequencyText.segment,
                RichText.Segment.Plain(", "),
                Translations.current.savingsGoal.rateSuffix.segment,
            )

            RichText(message, goalDateText.tag)
        }
    }

    private fun noGoalText() = Translations.current.savingsGoal.noGoal

    private fun exceededGoalText() = Translations.current.savingsGoal.goalExceeded

    private fun goalDateText() = if (context.type == ContextType.CHILD) {
        Translations.current.savingsGoal.childGoalDate
    } else {
        Translations.current.savingsGoal.goalDate
    }

    private fun reachedGoalText() = Translations.current.savingsGoal.goalReached

    /**
     * Returns null when the account has no savings goal, and also when the goal's target amount is
     * zero or its date is null; only a goal that passes both checks yields a model.
     */
    fun mapSavingsGoal(input: AccountDetails): SavingProgressModel? {
        return input.savingsGoal?.let { savingsGoal ->

            fun AccountDetails.findBalance(): Money = this.balance

            fun AccountDetails.savingsGoalAmount(): Money = savingsGoal.amount

            val balance = input.findBalance().amount
            val target = input.savingsGoalAmount().amount
            val hasValidDate = savingsGoal.date != null

            if (!target.isEqualToZero and hasValidDate) {
                val progressState: SavingProgressModel.ProgressState = when {
                    // Zero is built by parsing "0.0" through the private String.parse helper at
                    // the end of this file, which forwards to Amount.parse.
                    balance.isLessThan(with(Amount) { "0.0".parse() }) -> Reached
                    balance.isLessThan(target) -> {
                        val value = balance.toDoubleWithMaxScale(target)
                        Active(value)
                    }

                    balance.isEqualTo(target) -> NotStarted
                    else -> {
                        val value = balance.toDoubleWithMaxScale(target)
                        Exceeded(value)
                    }
                }
                // The same progressState drives both the title text and the choice of balance
                // label, so the two always reflect one state.
                SavingProgressModel(
                    goalText = buildGoalText(
                        goal = savingsGoal,
                        state = progressState,
                    ),
                    balanceLabel = MoneyOptionsMapper.toLabel(
                        if (progressState == Reached) {
                            input.balance
                        } else {
                            Money.of("0.00", currency = input.currency)
                        },
                    ),
                    targetLabel = MoneyOptionsMapper.toLabel(
                        savingsGoal.amount,
                    ),
                    progress = progressState,
                )
            } else {
                null
            }
        }
    }
}

/** The goal rate's formatted parts (whole part, decimals, currency code), under the names the goal text reads them by. */
private val Money.parts get() = formatted
/**
 * Read through Money.parts in the active goal text, where the whole part is digit-grouped and
 * bolded and the decimals and currency stay plain.
 */
private val Money.FormattedMoney.integerPart get() = wholePart
private val Money.FormattedMoney.fractionPart get() = decimals
private val Money.FormattedMoney.currencySymbol get() = currency

/**
 * Wraps the function as a property so the guard in mapSavingsGoal can read it without parentheses.
 */
private val Amount.isEqualToZero get() = isEqualToZero()

private fun String.parse() = Amount.parse(this)

/** The progress model under the argument names this mapper passes. */
private fun SavingProgressModel(
    goalText: RichText,
    balanceLabel: RichText,
    targetLabel: RichText,
    progress: SavingProgressModel.ProgressState,
) = SavingProgressModel(title = goalText, initialAmount = balanceLabel, goalAmount = targetLabel, state = progress)
