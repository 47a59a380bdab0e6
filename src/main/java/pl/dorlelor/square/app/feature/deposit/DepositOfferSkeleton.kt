/*
 * Describes a deposit offer as decoded from JSON with snake_case keys: product variants, renewal
 * and pay-later flags, new-funds details, agreements, proposals, money-back accounts and deposit
 * period limits. Kotlinx serialization builds it from the constructor, and one derived flag
 * records whether the new-funds data is complete.
 */
package pl.dorlelor.square.app.feature.deposit

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.deposit.domain.DepositProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.DepositPeriodType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Fields with no default must be present in the input, or decoding throws; the nullable fields
 * default to null, so their keys may be missing. The Instant field is marked contextual, so the
 * Json instance needs a serializer for Instant registered. The transient flag below is computed at
 * construction and never encoded.
 */
@Serializable
data class DepositOfferSkeleton(
    @SerialName("id_offer") val idOffer: String,
    @SerialName("variants") val variants: List<OfferProposalDepositDataVariant>,
    @SerialName("renewable") val renewable: Boolean,
    @SerialName("default_renewable") val defaultRenewable: Boolean,
    @SerialName("is_pay_later_option") val isPayLaterOption: Boolean,
    @SerialName("choose_interest_payments") val chooseInterestPayments: Boolean? = null,
    @SerialName("new_funds_start_date") val newFundsStartDate: LocalDate? = null,
    @SerialName("new_funds_amount") val newFundsAmount: Money? = null,
    @SerialName("new_funds_check_time") val newFundsCheckTime: @Contextual Instant? = null,
    @SerialName("expect_interest_amount") val expectInterestAmount: Boolean,
    @SerialName("agreements") val agreements: List<Agreement>,
    @SerialName("proposals") val proposals: List<DepositProposal>,
    @SerialName("required_action") val requiredAction: RequiredAction? = null,
    @SerialName("money_back_accounts") val moneyBackAccounts: List<BaseProduct>,
    @SerialName("check_ko") val checkKO: Boolean? = null,
    @SerialName("check_relations") val checkRelations: Boolean? = null,
    @SerialName("deposit_period_type") val depositPeriodType: DepositPeriodType,
    @SerialName("min_period_value") val minPeriodValue: Int? = null,
    @SerialName("max_period_value") val maxPeriodValue: Int? = null,
    @SerialName("default_period_value") val defaultPeriodValue: Int? = null,
    @SerialName("presentation_type") val presentationType: OfferProposalDepositData.PresentationType,
) {
    // Encoded through its own string serializer instead of the plugin-generated enum serializer.
    @Serializable(with = RequiredAction.RequiredActionSerializer::class)
    enum class RequiredAction {
        /**
         * The only constant, so any non-null required action decodes to this value.
         */
        SUBMISSION_OF_MARKETING_CONSENTS_OR_FATCA_STATEMENT;

        /**
         * Built from every constant returned by values(), so a constant added to the enum is
         * covered without changing this line.
         */
        object RequiredActionSerializer : StringEnumSerializer<RequiredAction>(values(), null)
    }

    // True only when start date, amount and check time of the new funds are all present.
    @Transient
    val newFundsComplete = newFundsStartDate != null && newFundsAmount != null && newFundsCheckTime != null
}
