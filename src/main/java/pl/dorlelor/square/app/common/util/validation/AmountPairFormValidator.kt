/*
 * Validates two amount fields as one pair in which at least one amount must be given. Each
 * emission of either field's validation state re-runs validate inside the scope handed to the
 * change listener. validate checks both fields and combines them into an AmountPair or an error.
 * It then pushes the outcome back to both fields through register, with null on success.
 */
package pl.dorlelor.square.app.common.util.validation

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.SquareLogger

class AmountPairFormValidator(
    val cardPayments: FormFieldValidator,
    val atmWithdrawals: FormFieldValidator,
    private val errorMessage: RichText,
    scopeProvider: ChangeNotifier,
) : FormSubmitter {

    init {
        // Re-validate whenever either of the fields changes
        scopeProvider.addOnChangeListener {
            merge(
                cardPayments.bridge.stateSource.validationState,
                atmWithdrawals.bridge.stateSource.validationState,
            ).onEach { validate() }.launchIn(it)
        }
    }

    override suspend fun validate(): ValidationResult<Any?> {
        val validCardPayments = cardPayments.validate()
        val validAtmWithdrawals = atmWithdrawals.validate()
        val combinedResult = when {
            // A field-level failure gives an Invalid with no message of its own and is only
            // logged; the pair's errorMessage is kept for the both-empty case.
            !validCardPayments.isValid || !validAtmWithdrawals.isValid -> {
                SquareLogger.error("Something go wrong with $validCardPayments and $validAtmWithdrawals")
                Invalid()
            }

            validCardPayments.data as Amount? == null &&
                    validAtmWithdrawals.data as Amount? == null -> {
                Invalid(errorMessage)
            }

            else -> {
                // Either amount may be null here; for example, card payments of 100 and no ATM
                // value give AmountPair(100, null).
                Valid(
                    AmountPair(
                        first = validCardPayments.data as Amount?,
                        second = validAtmWithdrawals.data as Amount?,
                    )
                )
            }
        }.also { result ->
            if (result.isValid) {
                cardPayments.register(null)
                atmWithdrawals.register(null)
            } else {
                // The lambda parameter shadows the errorMessage property, so both fields get what
                // consume supplies from this result, not the constructor's message directly.
                result.consume { errorMessage ->
                    cardPayments.register(errorMessage)
                    atmWithdrawals.register(errorMessage)
                }
            }
        }

        return combinedResult
    }

    class AmountPair(
        val first: Amount?,
        val second: Amount?,
    )
}
