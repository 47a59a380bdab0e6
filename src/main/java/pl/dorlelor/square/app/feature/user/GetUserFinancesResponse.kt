/*
 * Holds a user's finance products from a serialized response, one nullable field per product
 * category. Accounts, deposits, investments, credits, credit cards and insurances use
 * FinanceProductWithPermittedOperations, while debit cards use FinanceList and guarantees use
 * FinanceProduct. The fields for credit cards, debit cards and instant onboarding are mapped to
 * snake_case serial names.
 */
package pl.dorlelor.square.app.feature.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.user.base.BaseFinanceProduct.FinanceProduct
import pl.dorlelor.square.app.feature.user.base.BaseFinanceProduct.FinanceProductWithPermittedOperations
import pl.dorlelor.square.app.feature.user.base.FinanceList
import pl.dorlelor.square.app.feature.user.concrete.AccountProduct
import pl.dorlelor.square.app.feature.user.concrete.CreditCardProduct
import pl.dorlelor.square.app.feature.user.concrete.CreditProduct
import pl.dorlelor.square.app.feature.user.concrete.DebitCardProduct
import pl.dorlelor.square.app.feature.user.concrete.DepositProduct
import pl.dorlelor.square.app.feature.user.concrete.GuaranteeProduct
import pl.dorlelor.square.app.feature.user.concrete.InvestmentsProduct

/**
 * Of all the fields, only instantOnboarding declares a default value, which is null.
 */
@Serializable
data class GetUserFinancesResponse(
    val accounts: FinanceProductWithPermittedOperations<AccountProduct>?,
    val deposits: FinanceProductWithPermittedOperations<DepositProduct>?,
    val investments: FinanceProductWithPermittedOperations<InvestmentsProduct>?,
    val credits: FinanceProductWithPermittedOperations<CreditProduct>?,
    @SerialName("credit_cards") val creditCards: FinanceProductWithPermittedOperations<CreditCardProduct>?,
    @SerialName("debit_cards") val debitCards: FinanceList<DebitCardProduct>?,
    val guarantees: FinanceProduct<GuaranteeProduct>?,
    val insurances: FinanceProductWithPermittedOperations<Insurance>?,
    @SerialName("instant_onboarding") val instantOnboarding: InstantOnboardingItem? = null
)
