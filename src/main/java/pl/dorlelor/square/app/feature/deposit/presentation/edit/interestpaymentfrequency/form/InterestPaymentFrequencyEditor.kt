package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest

class InterestPaymentFrequencyEditor(
    private val depositDetails: DepositDetails,
    private val lifecycle: Lifecycle,
    private val bridge: InterestPaymentFrequencyPickers,
    private val depositEditUseCase: PostprocessedUseCase
) {
    val form = InterestPaymentFrequencyFormFactory(
        bridge = bridge
    ).create()

    init {
        DayPickerController(
            bridge = bridge,
            scopeProvider = lifecycle.scopeProvider
        )
    }

    /**
     * Builds the request from the validated form. The day is validated only for FIXED_DAY, so a
     * disabled, empty day never fails validation.
     */
    suspend fun buildRequest(): DepositEditRequest {
        return runValidation(form) { validator ->
            val frequencyValue = validator.validate(
                picker = bridge.frequencyValidator
            )
            val dayValue = if (bridge.frequencyPicker.selectedValue == DepositDetails.InterestPayments.FIXED_DAY) {
                validator.validate(
                    picker = bridge.dayValidator
                )
            } else null
            // Stops here if any validated picker failed, so values below are read only after
            // validation passed.
            validator.throwIfInvalid()
            // The enum name is sent as text, for example "FIXED_DAY".
            val interestPayments = frequencyValue.data.name
            // Null whenever the frequency is not FIXED_DAY.
            val interestPaymentsDay = dayValue?.data?.value
            DepositEditRequest(
                interestPayments = interestPayments,
                interestPaymentsDay = interestPaymentsDay
            )
        }
    }
}
