/*
 * Drives the interest payment frequency edit as two guarded tasks that must run in order. The
 * title task builds a new current form over a shared form model and returns its screen. The
 * description task then builds the edit request from that form, runs the deposit edit use case for
 * the INTEREST_PAYMENT_FREQUENCY option, and maps the outcome through the authorization result
 * factory.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCaseParams
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form.InterestPaymentFrequencyCurrentForm
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form.InterestPaymentFrequencyFormModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class InterestPaymentFrequencyPresenter(
    private val depositDetails: DepositDetails,
    private val depositEditUseCase: DepositEditUseCase,
    private val authorizationResultFactory: (DepositDetails, DepositEditRequest) -> ProcessResultMapper,
) : BasePresentation(),
    InterestPaymentFrequencyScreen {

    /**
     * Set only by the title task; the description task fails with requireNotNull if it runs before
     * any title task has.
     */
    private var currentForm: InterestPaymentFrequencyCurrentForm? = null

    override val picker: RichText = Translations.DepositTranslations.interestPaymentFrequency().pickerLabel()

    /**
     * Created once and shared by every form the title task builds, so picks made in an earlier
     * form carry over to a rebuilt one; the day is null when the deposit has no payment day.
     */
    private val formModel: InterestPaymentFrequencyFormModel = InterestPaymentFrequencyFormModel(
        frequency = depositDetails.interestPayments,
        day = depositDetails.interestPaymentsDay?.let(::IntValue),
        lifecycle = lifecycle
    )

    /**
     * Being a getter, each read gives a new task, and each run replaces currentForm with a fresh
     * form.
     */
    override val title: GuardedTask
        get() = GuardedTask(function = {
            InterestPaymentFrequencyCurrentForm(
                depositDetails = depositDetails,
                lifecycle = lifecycle,
                model = formModel,
                editUseCase = depositEditUseCase
            ).run {
                currentForm = this
                createScreen()
            }
        })

    /**
     * Each run rebuilds the request from the current form and creates a new result mapper for this
     * deposit and request.
     */
    override val description: GuardedTask
        get() = GuardedTask(function = {
            val form = requireNotNull(currentForm)
            val request = form.buildRequest()
            val params = DepositEditUseCaseParams(depositDetails, request, DepositOption.INTEREST_PAYMENT_FREQUENCY)

            val result = depositEditUseCase.process(params)
            authorizationResultFactory.invoke(depositDetails, request).mapResult(result)
        })
}
