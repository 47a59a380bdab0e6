/*
 * A kotlinx.serialization payload for a partial deposit edit, whose properties map to snake_case
 * JSON keys through @SerialName. Every field is nullable and defaults to null, so callers set only
 * the values they change.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

@Serializable
data class DepositEditRequest(

    @SerialName("display_name")
    val displayName: String? = null,

    @SerialName("interest_payments")
    val interestPayments: String? = null,

    @SerialName("interest_payments_day")
    val interestPaymentsDay: Int? = null,

    @SerialName("is_default")
    val isDefault: Boolean? = null,

    @SerialName("money_back_account")
    val moneyBackAccount: AccountNumber? = null,

    @SerialName("money_out_account")
    val moneyOutAccount: AccountNumber? = null,

    @SerialName("renewable")
    val renewable: Boolean? = null,

    @SerialName("skip_limit_check")
    val skipLimitCheck: Boolean? = null
) {
    /**
     * The companion is named Fields but has no members here, so it only gives extensions a named
     * receiver.
     */
    companion object Fields
}
