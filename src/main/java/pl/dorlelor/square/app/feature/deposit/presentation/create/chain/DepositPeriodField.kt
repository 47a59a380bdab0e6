/*
 * Validates the deposit period of the create form, entered either as typed text or as a dropdown
 * selection. Once the scope provider hands attach a coroutine scope, every change of the period
 * input clears its error. validate reads the period as an Int, requires it, and for EXTEND or
 * BREAK finds the offer variant for that period. It then checks the amount field's current
 * validated amount against that variant's limits. A typed period is matched to a variant by range
 * and a dropdown value by exact period; other actions accept any present period.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.BridgeType
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantByExactPeriod
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantInPeriodRange
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.lib.translations.Translations

class DepositPeriodField(
    scopeProvider: ChangeNotifier,
    private val action: DepositAction?,
    private val skeleton: DepositOffer,
    private val periodBridge: BridgeType,
    private val amount: FormFieldValidator,
) : FormSubmitter {

    init {
        // attach is registered as a change listener; each call launches new collectors in the
        // scope it receives.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        when (periodBridge) {
            is BridgeType.TextInputBridgeType -> {
                // Clearing on each emission keeps an error set by validate visible only until the
                // user edits the period.
                periodBridge.textInputBridge.textState()
                    .flow()
                    .onEach {
                        periodBridge.textInputBridge.setError(null)
                    }
                    .launchIn(scope)
            }

            is BridgeType.DropDownBridgeType -> {
                periodBridge.dropDownBridge.selectionState()
                    .flow()
                    .onEach {
                        periodBridge.dropDownBridge.setError(null)
                    }
                    .launchIn(scope)
            }
        }
    }

    override suspend fun validate(): ValidationResult<Any?> {
        return when (periodBridge) {
            is BridgeType.TextInputBridgeType -> {
                // Empty or non-numeric text such as "12a" becomes null and is reported as a
                // missing period.
                val input = periodBridge.textInputBridge.text().toIntOrNull()

                checkPeriodIndex(
                    index = input,
                    handler = periodBridge.textInputBridge,
                    variants = skeleton.depositData().variants(),
                    finder = ::findVariantInPeriodRange
                )
            }

            is BridgeType.DropDownBridgeType -> {
                // A null selection is allowed and treated as missing; a non-null value that is not
                // an IntValue throws.
                val value = periodBridge.dropDownBridge.selectedValue() as IntValue?

                checkPeriodIndex(
                    index = value?.value,
                    handler = periodBridge.dropDownBridge,
                    variants = skeleton.depositData().variants(),
                    finder = ::findVariantByExactPeriod
                )
            }
        }
    }

    /**
     * index is the period value handed to finder, which decides how that period maps to one of the
     * variants.
     */
    private suspend fun checkPeriodIndex(
        index: Int?,
        handler: ErrorFocusHandler,
        variants: List<OfferProposalDepositDataVariant>,
        finder: (List<OfferProposalDepositDataVariant>, Int) -> OfferProposalDepositDataVariant?,
    ): ValidationResult<Any?> {
        return when {
            index == null -> {
                handler.setError(Translations.Deposit.period().required())
                // The message goes to the field through the handler, so the result itself carries
                // no error.
                ValidationResult.Invalid()
            }

            // A null action or any action other than EXTEND and BREAK skips the variant and amount
            // checks.
            action == DepositAction.EXTEND || action == DepositAction.BREAK -> {
                checkVariantAmount(
                    handler = handler,
                    variant = finder(variants, index),
                    periodValue = IntValue(index),
                )
            }

            else -> ValidationResult.Valid(IntValue(index))
        }
    }

    private suspend fun checkVariantAmount(
        handler: ErrorFocusHandler,
        variant: OfferProposalDepositDataVariant?,
        periodValue: IntValue,
    ): ValidationResult<Any?> {
        return when {
            // No variant for the period gives Invalid without setting an error on the period
            // field.
            variant == null -> ValidationResult.Invalid()
            else -> {
                // first() takes the amount field's latest validation state, suspending until one
                // is available; null means the amount is empty or invalid.
                val depositAmount = amount.valueState().flow().first()

                when {
                    // The amount field shows its own error in this case, so the period field stays
                    // unmarked.
                    depositAmount == null -> ValidationResult.Invalid()

                    // Example with variant limits 1000..50000: 60000 or 500 sets the out-of-range
                    // error, while 1000 and 50000 pass. A null maxAmount leaves no upper limit.
                    variant.maxAmount?.amount?.let { depositAmount > it } == true || depositAmount < variant.minAmount.amount -> {
                        handler.setError(Translations.Deposit.period().amountOutOfRange())

                        ValidationResult.Invalid()
                    }

                    else -> ValidationResult.Valid(periodValue)
                }
            }
        }
    }
}

// The period and amount bridges and the texts under the names this field reads them by.

/** The typed period's text as it changes, and its current text. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.textState() = stateSource
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.text() = currentText

/** The picked period as it changes. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.selectionState() = formSource

/** Shows [text] as the field's error (null clears it). */
private fun ErrorFocusHandler.setError(text: pl.dorlelor.square.app.widget.RichText?) = register(text)

/** The offer's variants. */
private fun DepositOffer.depositData() = skeleton
private fun pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton.variants() = variants

/** The amount field's validated amount (null while the field is empty or invalid). */
private fun FormFieldValidator.valueState() = ValidatedAmount(validationStateSource)

/**
 * Exposes the amount field's validation state as a flow of Amount? values for checkVariantAmount's
 * comparisons.
 */
private class ValidatedAmount(private val source: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource) {
    @Suppress("UNCHECKED_CAST")
    fun flow() = source.validationState as kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.common.domain.Amount?>
}

/** The period errors of the create form (deposit.errors): no period chosen, and an amount the chosen period's variant does not take. */
private val Translations.Deposit get() = PeriodTexts

private object PeriodTexts {
    /**
     * Returns the object itself, so calls read Translations.Deposit.period().required().
     */
    fun period() = this
    fun required() = Translations.DepositTranslations.errors.selectPeriod
    fun amountOutOfRange() = Translations.DepositTranslations.errors.incorrectPeriod
}
