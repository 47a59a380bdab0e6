package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant

/**
 * Lokalny model podsumowania kreatora lokaty stworzony na podstawie danych zebranych przez kreator
 */
data class DepositCreateSummaryModel(
    val displayName: String,
    val productName: String,
    val sourceAccount: BaseProduct?,
    val sourceAccountNumber: AccountNumber?,
    val amount: Money,
    val depositVariant: OfferProposalDepositDataVariant,
    val behalfOf: String,
    val isRenewable: Boolean,
    val backAccount: BaseProduct?,
    val backAccountNumber: AccountNumber?,
    val interestPaymentType: DepositDetails.InterestPayments?,
    val interestPaymentDay: IntValue?,
    val interestAccount: BaseProduct?,
    val proposalDate: LocalDate,
    val canCreateNextDeposit: Boolean,
    val request: DepositAddRequest,
    val sourceType: DepositAction?,
    val idAcrmOffer: String?,
    val idAcrmSlider: String?,
)
