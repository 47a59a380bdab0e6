/*
 * Configures the shared account-selection edit flow for a deposit's interest payout account. Every
 * constructor dependency is passed unchanged to SelectAccountBase, and this class supplies the
 * form the base builds, the option and header texts, and how the current account number is read
 * from the deposit details.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.form.PayInterestAccountForm
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountBase
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.form.SelectAccountForm
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class PayInterestAccountEdit(
    depositDetails: DepositDetails,
    productListingRepository: BillingsAndFeeStatementsApi,
    depositEditUseCase: DepositEditUseCase,
    authorizationResultFactory: (DepositDetails, DepositEditRequest) -> ProcessResultMapper
) : SelectAccountBase(
    depositDetails = depositDetails,
    productListingRepository = productListingRepository,
    depositEditUseCase = depositEditUseCase,
    authorizationResultFactory = authorizationResultFactory
) {

    override fun createForm(
        bridge: DepositAccountSelectionBridge, lifecycle: Lifecycle
    ): SelectAccountForm {
        // The form gets the base's use case and deposit details, so the edit it sends targets the
        // deposit this screen was opened for.
        return PayInterestAccountForm(depositEditUseCase, depositDetails, bridge, lifecycle)
    }
    /**
     * Both option texts are getters, so they are looked up on every read.
     */
    override val suggestedAccountOption: RichText
        get() = Translations.DepositTranslations.payInterestAccount.currencyInfotipButton
    override val externalAccountOption: RichText
        get() = Translations.DepositTranslations.payInterestAccount.currencyInfotip
    /**
     * Reads the deposit's moneyOutAccount: with a linked product numbered A and a stored number B
     * it returns A, with no product it returns B, and with no moneyOutAccount it returns null.
     */
    override fun resolveAccountNumber(depositDetails: DepositDetails): AccountNumber? {
        return depositDetails.moneyOutAccount?.let {
            it.accountProduct?.accountNumber ?: it.accountNumber
        }
    }
    /**
     * Unlike the getter-based option texts, this text is read once, at construction.
     */
    override val defaultAccountOption: RichText =
        Translations.DepositTranslations.payInterestAccount.interestAccount
    private val productType = DepositOption.PAY_INTEREST_ACCOUNT
    override val accountPicker =
        Translations.DepositTranslations.payInterestAccount.header
}
