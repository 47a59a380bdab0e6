/*
 * Turns deposit details into two-sided dashboard cards, keeping only deposits that are active or
 * waiting for payment. mapDeposits filters the list and passes each remaining deposit, with its
 * position, to buildDepositItem, which pairs a front from buildDepositCard with a back from
 * buildDepositHeader. The front's default marker is a flow derived from the injected
 * default-credit state, so it follows later changes to that state, while every other field is
 * computed once at mapping time. The current instant and the user context are read only by the
 * days-left badge on the front.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction2
import pl.dorlelor.square.app.feature.dashboard.presentation.FlipCardPresentation
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.test.DashboardInsuranceKeys
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * defaultCreditStateFlow holds the coded value of the default product and is shared by every front
 * card this instance builds; currentContext decides whether the days-left badge can appear at all.
 */
class DepositDashboardMapper(
    private val defaultCreditStateFlow: StateFlow<CodedValue?>,
    private val dateTimeProvider: DateTimeProvider,
    private val currentContext: Context
) {
    companion object {
        /**
         * A getter rather than a stored value, so the deposit texts are looked up again on every
         * access.
         */
        private val translations get() = Translations.DashboardTranslations.dashboard().deposit()
    }

    /**
     * Indexes are assigned after filtering, so the test tags of the shown cards run 0, 1, 2…
     * without gaps; deposits in any other status produce no card.
     */
    fun mapDeposits(deposits: List<DepositDetails>): List<FlipCardPresentation> {
        return deposits
            .filter {
                // Only these two statuses pass; several builders below branch on the same two
                // statuses.
                it.status == Deposit.DepositStatus.ACTIVE ||
                        it.status == Deposit.DepositStatus.WAITING_FOR_PAYMENT
            }
            .mapIndexed { index, deposit -> buildDepositItem(index, deposit) }
    }

    /**
     * The switch action carries the deposit's accountName as its id, so that value identifies the
     * card.
     */
    private fun buildDepositItem(index: Int, deposit: DepositDetails): FlipCardPresentation {
        return FlipCardPresentation(
            switchCardAction = DashboardAction2.AccountAction.Details(
                depositId = deposit.accountName
            ),
            card = buildDepositCard(deposit, defaultCreditStateFlow),
            details = buildDepositHeader(deposit),
            testTag = DashboardInsuranceKeys.insuranceKey(index)
        )
    }

    /**
     * The default flag is the only reactive field of the front; the amount, badge and button are
     * fixed values taken from the deposit.
     */
    private fun buildDepositCard(
        deposit: DepositDetails,
        defaultCreditFlow: StateFlow<CodedValue?>,
    ): FlipCardPresentation.Front {
        val icon = "dashboard.deposit.icons.is_default"
        val iconContentDescription = AccessibilityProvider.fromText(Translations.common().defaultIcon())
        // For any deposit not waiting for payment, the flag is true exactly when the code in the
        // shared state equals this deposit's code, and it updates whenever that state changes.
        val defaultIconFlow = if (deposit.status != Deposit.DepositStatus.WAITING_FOR_PAYMENT) {
            FlowFactory.createMappedState(
                defaultCreditFlow,
                { flowDepositCode -> flowDepositCode?.code == deposit.code }
            )
        } else {
            // A deposit waiting for payment is never marked as default
            FlowFactory.createReadOnlyValue(false)
        }

        // header and body come from the same helpers as on the back, so both faces show the same
        // header and name row.
        return FlipCardPresentation.Front(
            header = buildHeaderRow(),
            body = RowMapper.createRow(deposit.nameOrProduct, deposit.isCoOwner),
            icon = defaultIconFlow,
            iconDefaultId = icon,
            iconDefaultContentDescription = iconContentDescription,
            amount = DetailedMoneyMapper.toDetailedLabel(deposit.availableFunds),
            label = buildDaysLeftBadge(deposit),
            bottomButton = buildActionButton(deposit)
        )
    }

    /**
     * The copy button exists whenever the deposit has an account, whatever its status. The account
     * number row below appears only while the deposit waits for payment.
     */
    private fun buildDepositHeader(deposit: DepositDetails): FlipCardPresentation.Back {
        val header = buildHeaderRow()

        val copyAccountButton = deposit.depositAccount?.let {
            ContentDescriptorModel(
                drawable = AccessibilityProvider.fromText(Translations.common().copyIcon()),
                action = DashboardAction2.AccountAction.CopyAccountNumber(it.fullNumber)
            )
        }

        val subtitle = RowMapper.createRow(deposit.nameOrProduct, deposit.isCoOwner)

        // The roles row and the end-date row may be null; listOf keeps those nulls in place
        // instead of dropping them.
        val items = listOf(
            buildRolesRow(deposit),
            AccountNumberModel(
                translations.interestRate(),
                PercentageMapper2.formatDouble(deposit.interestValue),
            ),
            AccountNumberModel(
                translations.renewable(),
                if (deposit.renewable == true) {
                    // A renewable value of null is shown the same as false.
                    Translations.common().yes()
                } else {
                    Translations.common().no()
                }
            ),
            deposit.endDate?.let {
                AccountNumberModel(
                    translations.endDate(),
                    DateFormats.formatDayMonthYear(it)
                )
            }
        )

        val bottomItem = buildAccountNumberRow(deposit)

        return FlipCardPresentation.Back(header, subtitle, items, bottomItem, copyAccountButton)
    }

    /**
     * Returns null both when there is no deposit account and when the deposit is not waiting for
     * payment.
     */
    private fun buildAccountNumberRow(deposit: DepositDetails): AccountNumberModel? =
        deposit.depositAccount?.let {
            if (deposit.status == Deposit.DepositStatus.WAITING_FOR_PAYMENT) {
                AccountNumberModel(
                    translations.accountNumber(),
                    AccountNumberFormatter.formatNumber(it)
                )
            } else {
                null
            }
        }

    /**
     * The owners row needs an active deposit with at least one owner; names are joined with ", ",
     * so owners A and B give "A, B".
     */
    private fun buildRolesRow(deposit: DepositDetails): AccountNumberModel? {
        return if (deposit.owners.isNotEmpty() && deposit.status == Deposit.DepositStatus.ACTIVE) {
            AccountNumberModel(
                translations.owners(),
                deposit.owners.joinToString(", ") { it.name }
            )
        } else {
            null
        }
    }

    /**
     * Decides between a days-left text, an end-date text and no badge at all.
     */
    private fun buildDaysLeftBadge(deposit: DepositDetails): RichText? {
        // A non-company context or a deposit waiting for payment never gets a badge, even if an
        // end date is set.
        if (!currentContext.isCompany || deposit.status == Deposit.DepositStatus.WAITING_FOR_PAYMENT) {
            return null
        }

        // Days are counted between local calendar dates in the system time zone, so the time of
        // day does not matter.
        val daysLeft = deposit.endDate?.let { endDate ->
            dateTimeProvider.instant.daysUntil(endDate)
        }

        // For example, an end date 5 days ahead gives the days-left text with "5", 0 days gives it
        // with "0", while 10 days ahead or 2 days past falls through to the end-date text.
        return if (daysLeft != null && daysLeft in 0..7) {
            // Jeżeli zostało tylko 7 dni i mniej do końca też wyświetlamy tekst informacyjny
            translations.daysLeft(daysLeft.toString())
        } else {
            // With no end date this returns null and the badge is omitted.
            deposit.endDate?.let { translations.endsOn(DateFormats.formatDayMonthYear(it)) }
        }
    }

    /**
     * PAY takes precedence: a deposit permitting both PAY and EXTEND gets only the pay button;
     * with neither there is no button.
     */
    private fun buildActionButton(deposit: DepositDetails): TextAction? {
        return if (deposit.permittedOperations.contains(ActionType.PAY)) {
            TextAction(
                text = translations.pay(),
                action = DashboardAction2.AccountAction.Pay(deposit)
            )
        } else if (deposit.permittedOperations.contains(ActionType.EXTEND)) {
            TextAction(
                text = translations.extend(),
                action = DashboardAction2.AccountAction.Extend(deposit)
            )
        } else {
            null
        }
    }

    /**
     * Builds a new model on each call, using the same header text for the front and the back.
     */
    private fun buildHeaderRow() = ContentDescriptorModel(
        drawable = AccessibilityProvider.fromText(Translations.DashboardTranslations.dashboard().deposit().header())
    )
}

// Adapters under the names this mapper calls them by.

/** The card in the mapper's names: the switch action identifies it, card and details are its two sides. */
private fun FlipCardPresentation(
    switchCardAction: DashboardAction2,
    card: FlipCardPresentation.Front,
    details: FlipCardPresentation.Back,
    testTag: String,
) = FlipCardPresentation(id = switchCardAction, front = card, back = details, testTag = testTag)

/** A button described by [drawable]; [action], when given, is what it sends (its id). */
private fun ContentDescriptorModel(
    drawable: AccessibilityProvider,
    action: pl.dorlelor.square.app.action.ActionItem? = null,
) = if (action == null) ContentDescriptorModel(contentDescriptor = drawable) else ContentDescriptorModel(drawable, action)

/** A back row whose value is plain text (a rate, a date, a number, names). */
private fun AccountNumberModel(label: RichText, value: String) =
    AccountNumberModel(title = label, value = pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(value))

/** Whole days from the instant's local date to [date]. */
private fun kotlinx.datetime.Instant.daysUntil(date: kotlinx.datetime.LocalDate): Int =
    toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault()).date.daysUntil(date)

// The common texts the deposit card's icons are described by: the default product marker and the copy button.
private fun pl.dorlelor.square.lib.translations.TranslationBundle.defaultIcon() = defaultProduct

private fun pl.dorlelor.square.lib.translations.TranslationBundle.copyIcon() = copy

// The deposit card texts (dashboard.deposit) in the names the mapper reads them by.
private typealias DepositTexts = pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.DepositTranslations

private fun DepositTexts.interestRate() = interestValue

private fun DepositTexts.accountNumber() = depositAccount

private fun DepositTexts.owners() = owner

/**
 * The day count reaches the translation already converted to a string.
 */
private fun DepositTexts.daysLeft(days: String) = remainingDaysToEnd(days)

private fun DepositTexts.endsOn(date: String) = endDateParameterized(date)

/** The switch-card button's description (the deposit texts' switch_card_button), which both faces' headers carry. */
private fun DepositTexts.header() = switchCardButton
