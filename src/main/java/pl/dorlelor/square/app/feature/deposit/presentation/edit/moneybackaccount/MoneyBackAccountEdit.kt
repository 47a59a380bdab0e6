/*
 * Configures the shared account-selection edit flow for a deposit's money-back account. The
 * constructor hands every dependency straight to SelectAccountBase, and this class fills in only
 * the form the base builds, the option and header texts, and how the stored account number is read
 * from the deposit details.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.form.MoneyBackAccountForm
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountBase
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.form.SelectAccountForm
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class MoneyBackAccountEdit(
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

    /**
     * The form gets the base's use case and deposit details, so its request targets the same
     * deposit this screen was opened for.
     */
    override fun createForm(
        bridge: DepositAccountSelectionBridge, lifecycle: Lifecycle
    ): SelectAccountForm {
        return MoneyBackAccountForm(depositEditUseCase, depositDetails, bridge, lifecycle)
    }

    /**
     * A getter, so the translation is looked up on every read rather than once.
     */
    override val suggestedAccountOption: RichText
        get() = Translations.DepositTranslations.moneyBackAccount.currencyInfotipButton

    override val externalAccountOption: RichText
        get() = Translations.DepositTranslations.moneyBackAccount.currencyInfotip

    /**
     * Prefers the linked product's number over the stored one: with a product numbered A and a
     * stored number B it returns A, with no product it returns B, and with no money-back account
     * it returns null.
     */
    override fun resolveAccountNumber(depositDetails: DepositDetails): AccountNumber? {
        return depositDetails.moneyBackAccount?.let {
            it.accountProduct?.accountNumber ?: it.accountNumber
        }
    }

    /**
     * Unlike the getter-based texts, this one is read once, when the instance is constructed.
     */
    override val defaultAccountOption: RichText =
        Translations.DepositTranslations.moneyBackAccount.returnAccount

    private val productType = DepositOption.MONEY_BACK_ACCOUNT

    override val accountPicker =
        Translations.DepositTranslations.moneyBackAccount.header
}
