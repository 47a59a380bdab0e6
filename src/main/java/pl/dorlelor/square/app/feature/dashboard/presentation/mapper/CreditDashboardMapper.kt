package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Accessibility
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.createMappedState
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.common.details.CardBackProgress
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.dashboard.presentation.CardDetailsModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.test.DashboardCreditKeys
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

class CreditDashboardMapper(
    private val defaultCreditStateFlow: StateFlow<CodedValue?>,
) {

    fun mapCredits(credits: List<CreditDetails>): List<CardDetailsModel> {
        // Terminated credits are dropped before indexing, but LIMIT credits only afterwards, so
        // LIMIT entries still use up an index. For [A, LIMIT, B] the test keys are creditKey(0)
        // and creditKey(2).
        return credits
            .filterNot { it.status == CreditDetails.Status.TERMINATED }
            .mapIndexedNotNull { index, details ->
                when (details.type) {
                    CreditDetails.Type.LIMIT -> null
                    else -> buildItem(
                        index = index,
                        details = details,
                        stateFlow = defaultCreditStateFlow
                    )
                }
            }
    }

    /**
     * The card's state is true only while the default credit code equals this credit's code. A
     * null default selects no card.
     */
    private fun buildItem(
        index: Int,
        details: CreditDetails,
        stateFlow: StateFlow<CodedValue?>,
    ): CardDetailsModel {
        return CardDetailsModel(
            entry = details,
            state = stateFlow.createMappedState { code -> code?.code == details.code },
            front = buildHeader(details = details),
            back = buildDetails(details = details),
            test = DashboardCreditKeys.creditKey(index),
        )
    }

    /**
     * The repayment action needs REPAYMENT permission and can still be null.
     */
    private fun buildHeader(details: CreditDetails): CardDetailsModel.CardFront {
        return CardDetailsModel.CardFront(
            icon = ContentDescriptorModel(
                accessibility = Accessibility.of(Translations.DashboardTranslations.root.credit.icon),
            ),
            test = "dashboard.credit_card.icons.is_default",
            titleDescription = Accessibility.of(Translations.common.defaultIconDescription),
            title = RowMapper.createRow(title = details.title, subTitle = details.coOwner),
            descriptionTitle = Translations.DashboardTranslations.root.credit.paymentLabel,
            descriptionText = details.remainingAmount?.let(DetailedMoneyMapper::toDetailedLabel),
            action = if (details.hasPermission(ActionType.REPAYMENT)) {
                buildRepaymentAction(details)
            } else {
                null
            }
        )
    }

    private fun buildRepaymentAction(details: CreditDetails): TextAction? {
        val label = Translations.DashboardTranslations.root.credit.repaymentButtonLabel
        // Prefers the first CREDIT_REPAYMENT proposal. Without one, it falls back on the servicing
        // bank: the bank matched in the first branch gets an own transfer to accountName, and any
        // other bank gets an empty domestic transfer. With no proposal and no servicing bank,
        // there is no action.
        return details.proposals.firstOrNull { it.type == ContextualProposal.Type.CREDIT_REPAYMENT }
            ?.let { proposal ->
                TextAction(
                    text = label,
                    action = DashboardAction.ProposalAction.ProposalRepaymentAction(proposal)
                )
            }
            ?: details.servicingBank?.let { servicingBank ->
                TextAction(
                    text = label,
                    action = DashboardAction.ProposalAction.TransferAction(
                        entry = when (servicingBank) {
                            CreditDetails.ServicingBank.TELDEVO -> OwnTransferEntryModel(
                                recipient = TransferRecipient.RecipientById(details.accountName)
                            )
                            else -> DomesticTransferEntryModel()
                        }
                    ),
                )
            }
    }

    private fun buildDetails(details: CreditDetails): CardDetailsModel.CardBack {
        // Counts as overdue only when totalOverdue is present and strictly above zero. A null or
        // zero overdue sum counts as not overdue.
        val overDueAmount = details.totalOverdue?.let {
            it.amount > Amount.zero
        } ?: false
        // Suspended repayment blanks both the amount and the date with "-". The status label still
        // follows the overdue flag alone.
        val isRepaymentSuspended = details.status == CreditDetails.Status.REPAYMENT_SUSPENDED
        return CardDetailsModel.CardBack(
            icon = ContentDescriptorModel(
                accessibility = Accessibility.of(Translations.DashboardTranslations.root.credit.icon),
            ),
            title = RowMapper.createRow(title = details.title, subTitle = details.coOwner),
            description = details.installments?.let {
                // Passes the total before the remaining count.
                Translations.DashboardTranslations.root.credit.installmentLabel(
                    it.installmentsTotal.toString(),
                    it.installmentsLeft.toString()
                )
            },
            progressLabel = CardBackProgress(
                label = Translations.DashboardTranslations.root.credit.amountLabel(
                    OptionalCentsMapper.toLabel(details.effectiveSum),
                    OptionalCentsMapper.toLabel(details.sum),
                ),
                progress = CardBackProgress.Progress(details.progress)
            ),
            nextInstallmentAmount = AccountNumberModel(
                title = Translations.DashboardTranslations.root.credit.amountDueLabel,
                value = buildAmountLabel(details, overDueAmount, isRepaymentSuspended),
            ),
            repaymentDate = AccountNumberModel(
                title = buildStatusLabel(overDueAmount),
                value = buildDateLabel(details.nextPaymentDate, overDueAmount, isRepaymentSuspended),
            ),
        )
    }

    private fun buildAmountLabel(
        details: CreditDetails,
        isDues: Boolean,
        noItems: Boolean,
    ): RichText {
        // Suspension is checked before overdue, so a suspended credit shows "-" even when overdue.
        // A missing overdue sum or installment also ends as "-".
        return when {
            noItems -> createText("-")
            isDues -> details.totalOverdue
                ?.let { MoneyOptionsMapper.toLabel(it) }

            else -> details.installment
                ?.let { MoneyOptionsMapper.toLabel(it) }
        } ?: createText("-")
    }

    private fun buildStatusLabel(
        isDues: Boolean,
    ): RichText {
        return when {
            isDues -> Translations.DashboardTranslations.root.credit.overdueStatus
            else -> Translations.DashboardTranslations.root.credit.activeStatus
        }
    }

    private fun buildDateLabel(
        date: LocalDate?,
        isDues: Boolean,
        noItems: Boolean,
    ): RichText {
        // When overdue, the paid label replaces the next payment date. A missing date shows "-".
        return when {
            noItems -> createText("-")
            isDues -> Translations.DashboardTranslations.root.credit.paidLabel
            date != null -> createText(formatDayMonthYear(date))
            else -> createText("-")
        }
    }

    companion object
}

// Adapters under the names this mapper calls them by.

/** The card in the mapper's names: the credit is its id, the state its default flag. */
private fun CardDetailsModel(
    entry: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    state: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    front: CardDetailsModel.CardFront,
    back: CardDetailsModel.CardBack,
    test: String,
) = CardDetailsModel(id = entry, isDefault = state, front = front, back = back, testTag = test)

/** The default-credit flag: derived from the default product flow. */
private fun <T, R> StateFlow<T>.createMappedState(transform: (T) -> R) =
    pl.dorlelor.square.app.common.domain.FlowFactory.createMappedState(this, transform)

/** The switch-card button, described by [accessibility]. */
private fun ContentDescriptorModel(accessibility: pl.dorlelor.square.app.common.domain.AccessibilityProvider) =
    ContentDescriptorModel(contentDescriptor = accessibility)

/** The credit's name row: its name and, for a co-owner, the co-owner badge. */
private fun RowMapper.createRow(title: String, subTitle: Boolean?) = createRow(label = title, iconStatus = subTitle)

/** The name the card shows: the user's name for the credit, else the product name. */
private val CreditDetails.title get() = displayLabel

private val CreditDetails.coOwner get() = isCoOwner

/** What is left to repay (the credit details' remaining repayment row reads the balance too). */
private val CreditDetails.remainingAmount get() = balance

/** The repaid share of the credit (the credit details' progress bar takes the rate). */
private val CreditDetails.progress get() = rate

/** The date of the installment shown (the credit details screen's next payment value is the installment date too). */
private val CreditDetails.nextPaymentDate get() = installmentDate

/** The default product marker's read-out (general default_product). */
private val pl.dorlelor.square.lib.translations.TranslationBundle.defaultIconDescription get() = defaultProduct

// The credit card texts (dashboard.credit) in the names the mapper reads them by.
private typealias CreditTexts = pl.dorlelor.square.lib.translations.dashboard.DashboardTranslations.CreditTranslations

/** The switch-card button's description (switch_card_button). */
private val CreditTexts.icon get() = switchCardButton

/** "Left to repay" (amount_left), over the remaining amount. */
private val CreditTexts.paymentLabel get() = amountLeft

private val CreditTexts.repaymentButtonLabel get() = repaymentButton

/** The installments left of the total (installments_left takes the total first, as the mapper passes them). */
private fun CreditTexts.installmentLabel(total: String, left: String) = installmentsLeft(total, left)

/** "Repaid: amount of total" (progress_description). */
private fun CreditTexts.amountLabel(amount: RichText, total: RichText) = progressDescription(amount, total)

/** The amount of the next installment (installment_amount). */
private val CreditTexts.amountDueLabel get() = installmentAmount

/** The own transfer to the credit's account: the recipient is the preselected destination. */
private fun OwnTransferEntryModel(recipient: TransferRecipient) = OwnTransferEntryModel(preSelectedDestination = recipient)

/** The status row's title while the credit is overdue (total_overdue, "Zaległości:"). */
private val CreditTexts.overdueStatus get() = totalOverdue

/** The status row's title otherwise (repayment_date, "Termin spłaty:"), over the next payment date. */
private val CreditTexts.activeStatus get() = repaymentDate

/** The value that replaces the date while overdue (immediate, "Natychmiast": the arrears are due at once). */
private val CreditTexts.paidLabel get() = immediate
