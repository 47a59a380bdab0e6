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

    /** The form, under the name the presenter builds the screen by. */
    fun createScreen() = form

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

/** The editor as the presenter builds it: the pickers are its model, the edit use case its own. */
typealias InterestPaymentFrequencyCurrentForm = InterestPaymentFrequencyEditor

fun InterestPaymentFrequencyCurrentForm(
    depositDetails: DepositDetails,
    lifecycle: Lifecycle,
    model: InterestPaymentFrequencyPickers,
    editUseCase: pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase,
) = InterestPaymentFrequencyEditor(depositDetails, lifecycle, model, editUseCase)

/** A picker's validation, in the argument name the editor passes it by. */
private suspend fun pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.validate(
    picker: pl.dorlelor.square.app.common.util.validation.ValuePickerValidator,
) = validate(submittable = picker)

/** The picked frequency (the frequency picker's options are the InterestPayments values). */
private val Any?.name: String get() = (this as DepositDetails.InterestPayments).name

/** The picked day (the day picker's options are IntValues). */
private val Any.value: Int get() = (this as pl.dorlelor.square.app.common.domain.IntValue).value
