/*
 * Base presentation for choosing the account tied to an edited deposit; subclasses supply the
 * option labels, the account-number rule and the form. Running the title task loads the statements
 * for the deposit's account name and builds a DepositAccountSelectionBridge from them. It creates
 * the form through createForm, keeps it in form and yields the form's state. Running the
 * description task needs that stored form. It refreshes the form into an edit request and a
 * confirmation result, then maps the result with a mapper built for that request. The title task
 * must therefore complete before the description task; otherwise requireNotNull throws
 * IllegalArgumentException.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.edit.accountselection.AccountSelectionModel
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.bridge.DepositAccountSelectionBridge
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.form.SelectAccountForm
import pl.dorlelor.square.app.widget.RichText

abstract class SelectAccountBase(
    protected val depositDetails: DepositDetails,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    protected val depositEditUseCase: DepositEditUseCase,
    protected val authorizationResultFactory: (DepositDetails, DepositEditRequest) -> ProcessResultMapper,
) : BasePresentation(), SelectAccountScreen {

    // Set once the account list has been loaded
    protected var form: SelectAccountForm? = null

    /**
     * The getter returns a new GuardedTask on each access, and each run builds a new form that
     * replaces the previous one.
     */
    override val title: GuardedTask
        get() = GuardedTask {
            val accounts =
                productListingRepository.loadStatement(depositDetails.accountName)

            val model = AccountSelectionModel(accounts)
            // A null result from the subclass is passed to the bridge unchanged.
            val accountNumber = resolveAccountNumber(depositDetails)
            val defaultAccount = defaultAccountOption
            val suggestedAccount = suggestedAccountOption
            val externalAccount = externalAccountOption

            val depositAccountSelectionBridge = DepositAccountSelectionBridge(
                model,
                defaultAccount,
                lifecycle,
                accountNumber,
                suggestedAccount,
                externalAccount,
                depositDetails
            )

            val createdForm = createForm(depositAccountSelectionBridge, lifecycle)
            // The form is stored before its state is returned, so a later description run
            // refreshes this same form.
            form = createdForm
            createdForm.state
        }

    /**
     * The mapper is built inside the task, not up front, because it needs the request that only
     * refresh() produces.
     */
    override val description: GuardedTask
        get() = GuardedTask(
            function = {
                val (request, confirmationResult) = requireNotNull(form).refresh()
                val processResultMapper = authorizationResultFactory(depositDetails, request)
                processResultMapper.mapResult(confirmationResult)
            }
        )

    /**
     * The lifecycle given here is the same one already passed to the bridge.
     */
    abstract fun createForm(
        depositAccountSelectionBridge: DepositAccountSelectionBridge,
        lifecycle: Lifecycle
    ): SelectAccountForm

    /**
     * Unlike the other two labels, the default option is public, so code outside subclasses can
     * read it.
     */
    abstract val defaultAccountOption: RichText
    protected abstract val suggestedAccountOption: RichText
    protected abstract val externalAccountOption: RichText
    abstract fun resolveAccountNumber(depositDetails: DepositDetails): AccountNumber?

}
