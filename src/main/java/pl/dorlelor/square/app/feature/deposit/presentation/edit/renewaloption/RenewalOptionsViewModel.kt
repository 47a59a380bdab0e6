/*
 * Drives the renewal options flow. The title task builds a fresh renewal form from the deposit
 * details and the accounts loaded for the deposit's account name, stores it and returns its
 * screen. The description task then asks that stored form for the renewal request and result, and
 * maps the result through the authorization result factory. Both tasks share the form field, so
 * their order matters.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form.DepositRenewalOptionForm
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class RenewalOptionsViewModel(
    private val depositDetails: DepositDetails,
    private val depositEditUseCase: DepositEditUseCase,
    private val authorizationResultFactory: (DepositDetails, DepositEditRequest) -> ProcessResultMapper,
    private val productListingRepository: BillingsAndFeeStatementsApi
) : BasePresentation(),
    RenewalOptionScreen {

    override val picker: RichText = Translations.DepositTranslations.renewalOption().title()

    private var form: DepositRenewalOptionForm? = null

    /**
     * This is a getter, so each access yields a new task; every run loads accounts again and
     * replaces the stored form.
     */
    override val title: GuardedTask get() = GuardedTask {
        val newForm = DepositRenewalOptionForm(
            depositDetails = depositDetails,
            availableBankAccounts = productListingRepository.loadStatement(
                depositDetails.accountName
            ),
            depositEditUseCase = depositEditUseCase,
            lifecycle = lifecycle
        )
        form = newForm
        newForm.getScreen()
    }

    override fun getDescription() = GuardedTask {
        // The title task must have run first. Otherwise requireNotNull throws
        // IllegalArgumentException. The request comes from the latest form built.
        val (request, result) = requireNotNull(form).loadRenewalRequest()
        // The factory receives the request as well as the details, so the result screen is built
        // for this particular edit.
        authorizationResultFactory(depositDetails, request).mapResult(result)
    }
}

/** The options screen the form built (its renewalOptions), which the title task loads. */
private fun DepositRenewalOptionForm.getScreen() = renewalOptions
