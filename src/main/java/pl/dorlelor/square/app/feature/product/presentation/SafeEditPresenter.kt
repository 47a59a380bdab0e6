/*
 * Drives editing of an account's safe amount through a text field and a slider. Open unlocks the
 * input and, while the screen is on the stack, waits for one blur of the field to write back the
 * last kept text, sync the slider and lock the input again. Confirm validates the text and, if it
 * is valid, returns a guarded task that caps the amount, runs the edit use case and emits the
 * updated details. Reset restores the slider's starting position and the kept text. The kept text
 * in amountText is shared by every branch.
 */
package pl.dorlelor.square.app.feature.product.presentation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.account.usecase.EditSafeUseCaseParams
import pl.dorlelor.square.app.widget.SliderModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

internal class SafeEditPresenter(
    private val accountDetails: AccountDetails,
    private val emitUseCase: ParamSupplierUseCase<EventBusEvent.ProductEvent, Unit>,
    private val editSafeUseCase: ParamSuspendUseCase<EditSafeUseCaseParams, AccountDetails>,
    private val lifecycle: Lifecycle,
    private val safeModel: AccountScreenModel.FoundsEditSection
) {
    /**
     * Binds the founds field model with the default format config; currentText and blurSource are
     * read from it.
     */
    private val formWidget = FormBridge(
        uiModel = safeModel.founds,
        formatConfig = DefaultFormatConfig.getDefaultConfig()
    )
    /**
     * Range validation for the field, tied to the visible lifecycle; the `!!` means the account
     * must already have a safe when the presenter is built.
     */
    private val validator = FormFieldValidator(
        bridge = formWidget,
        validator = AmountRangeValidator(
            minimalAmount = accountDetails.safe!!.getZeroAmount(accountDetails).amount,
            maximumAmount = accountDetails.safe!!.getAmountForAccount(accountDetails).amount,
            required = true
        ),
        lifecycle = lifecycle.onVisible
    )
    /**
     * Captured once at construction, so Reset always returns the slider to where it stood then;
     * the value must be a Number.
     */
    private val initialAmount = safeModel.slider.progress.value.toDouble()

    /**
     * The blur-watching collection, kept so non-Open events or the first handled blur can stop it.
     */
    private var job: Job? = null
    /**
     * Last kept text: updated after a successful confirm or a failed validation, and written back
     * on blur, reset and a failed edit.
     */
    private var amountText = safeModel.founds.valueText

    /**
     * Runs only while the screen is on the stack, launched in the scope the attach block provides.
     */
    private fun observeSafe() {
        lifecycle.onStack.attach {
            job = formWidget.blurSource.changes()
                .onEach {
                    safeModel.canUserEditInput.write(false)
                    validator.bridge.uiModel.setText(amountText)

                    // Unparseable text counts as zero for the slider.
                    val amount =
                        Amount.asAmountOrNull(amountText) ?: Amount.zero
                    // Without a safe, the slider's maximum falls back to the available balance.
                    val maxAmount =
                        (accountDetails.safe?.getAmountForAccount(accountDetails)?.amount ?: accountDetails.availableBalance.amount)

                    safeModel.slider.progress.writeValue(amount.toDouble(maxAmount, 5))

                    // Stops after the first blur, so each Open handles one blur at most.
                    job?.cancel()
                }
                .launchIn(this)
        }
    }

    fun handle(entity: SafeEditEvent): ProductEvent {
        // Every event except Open first stops the blur watching and locks the input.
        if (entity != SafeEditEvent.Open) {
            job?.cancel()
            safeModel.canUserEditInput.write(false)
        }
        return when (entity) {
            SafeEditEvent.Open -> {
                observeSafe()
                safeModel.canUserEditInput.write(true)
                ProductEvent.Discarded
            }
            // A task is built only when the current text passes the range check.
            SafeEditEvent.Confirm -> if (validator.validateCurrentText().isValid) {
                ProductEvent.Confirmed(
                    GuardedTask {
                        try {
                            val amount = run {
                                // Unparseable text at run time is replaced in the field by zero's
                                // text, and zero is sent.
                                Amount.asAmountOrNull(formWidget.currentText) ?: run {
                                    val uiModel = formWidget.uiModel
                                    uiModel.text.state.value =
                                        TextReplacer.replace(uiModel.fieldValue, Amount.zero.toString())
                                    Amount.zero
                                }
                            }.let {
                                val accountBalance = accountDetails.availableBalance.amount
                                val currentSafe = accountDetails.safe?.amount?.amount ?: Amount.zero

                                // Caps the amount at balance minus the current safe: with balance
                                // 1000 and safe 300, an entry of 900 becomes 700, while 500 stays
                                // 500.
                                val maxAmount = accountBalance - currentSafe

                                if (it < maxAmount) it else maxAmount
                            }

                            editSafeUseCase.execute(
                                EditSafeUseCaseParams(
                                    details = accountDetails,
                                    amount = amount
                                )
                            ).also { details ->
                                amountText = amount.toString()
                                // On success the kept text becomes the capped amount, and the
                                // returned details are emitted as ProductChosen.
                                emitUseCase.get(EventBusEvent.ProductEvent.ProductChosen(details))
                            }
                        } catch (e: Exception) {
                            // On failure the field goes back to the kept text and the error is
                            // rethrown, so the task itself fails.
                            SquareLogger.error(e, "Safe edit failed")

                            validator.bridge.uiModel.setText(amountText)
                            throw e
                        }
                    }
                )
            } else {
                // A failed validation keeps the rejected text, so a later blur or Reset writes it
                // back.
                amountText = validator.bridge.currentText

                ProductEvent.Discarded
            }
            SafeEditEvent.Reset -> {
                safeModel.slider.progress.writeValue(initialAmount)
                validator.bridge.uiModel.setText(amountText)
                ProductEvent.Dismissed
            }
        }
    }
}

/** The amount's bounds: required (an empty field is invalid) unless said otherwise. */
private fun AmountRangeValidator(minimalAmount: Amount, maximumAmount: Amount, required: Boolean) =
    AmountRangeValidator(minimumAmount = minimalAmount, maximumAmount = maximumAmount, scale = !required)

/** The slider's position cell, a fraction of the safe's maximum. */
private val SliderModel.progress: Observable get() = selectedValue

/**
 * Throws unless the value is a Number.
 */
private fun Any?.toDouble(): Double = (this as Number).toDouble()

/**
 * Callers treat a null result as zero.
 */
private fun Amount.Companion.asAmountOrNull(text: String?): Amount? = parseOrNull(text)

/** The field's text cell and its current text, as the zero reset writes them. */
private val Observable.state: MutableStateFlow<Any?> get() = stateFlow

/**
 * Used as the old text when the field is reset to zero.
 */
private val TextInputModel.fieldValue: String get() = valueText

/** [newText] in place of [oldText], the caret at its end. */
private fun TextReplacer.Companion.replace(oldText: String, newText: String): TextValue = format(newText, oldText)

/**
 * Maps the presenter's names onto the params' account and money fields.
 */
private fun EditSafeUseCaseParams(details: AccountDetails, amount: Amount) = EditSafeUseCaseParams(account = details, money = amount)
