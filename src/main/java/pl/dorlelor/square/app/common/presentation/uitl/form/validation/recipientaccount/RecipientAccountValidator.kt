/*
 * Validates a recipient account field by asking a transfer info source to validate, then passing
 * the returned recipient to a resolver that may turn it into an error message. Each time the scope
 * provider hands over a coroutine scope, field state changes restart a short wait, after which the
 * info source's validation state is collected, and every distinct state triggers validate(). A
 * resolved error is registered on the account field's bridge inside the invalid result's consume
 * block. An invalid result from the source is passed on with its error unchanged.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoView
import pl.dorlelor.square.app.widget.RichText

class RecipientAccountValidator(
    private val recipientAccountNumber: FormFieldValidator,
    private val recipientInfoDataSource: TransferInfoView,
    private val errorResolver: RecipientAccountValidatorFactory,
    scopeProvider: ChangeNotifier,
) : FormSubmitter {
    init {
        // Each scope handed to this listener gets its own collection, launched in that scope, so
        // the pipeline runs only while that scope is active.
        scopeProvider.addOnChangeListener { coroutineScope ->
            recipientAccountNumber.bridge.stateSource.flow
                .transformLatest {
                    // transformLatest cancels the running block on every new field state, so edits
                    // arriving within 10 ms of each other never reach the info source's flow; only
                    // the last one starts collecting it.
                    delay(10)
                    emitAll(recipientInfoDataSource.validationStateSource.flow)
                }
                .distinctUntilChanged()
                .onEach { validate() }
                .launchIn(coroutineScope)
        }
    }

    private fun resolveError(recipient: RecipientInfo): RichText? {
        return errorResolver.createValidator(recipient)
    }

    override suspend fun validate(): ValidationResult<*> {
        val result = recipientInfoDataSource.validate()
        return when(result) {
            is ValidationResult.Valid -> {
                // The Valid value must be a RecipientInfo, or this cast throws ClassCastException.
                val error = resolveError(result.value as RecipientInfo)
                // A non-null message turns a successful lookup into a failure; null means the
                // recipient's type is accepted.
                if (error != null) {
                    ValidationResult.Invalid<Unit>(error).also {
                        it.consume {
                            recipientAccountNumber.bridge.registerWithCaller(error, this@RecipientAccountValidator)
                        }
                    }
                } else {
                    ValidationResult.Valid(Unit)
                }
            }
            is ValidationResult.Invalid -> {
                // The source's error is rewrapped as Invalid<Unit>, so both branches return the
                // same shape.
                ValidationResult.Invalid<Unit>(result.error)
            }
        }
    }

    /**
     * The validator under the argument names the transfer and recipient forms pass: the account
     * field, the transfer or bank info source, the resolver of the error and the scope provider.
     */
    companion object {
        /**
         * Each constructor argument comes from the first non-null alias in its group, left to
         * right, and requireNotNull throws IllegalArgumentException if a whole group is null. For
         * example, passing only formBridge, bankInfoLoader, rules and stack builds a validator
         * from those four.
         */
        operator fun invoke(
            recipientAccountNumberField: FormFieldValidator? = null,
            formBridge: FormFieldValidator? = null,
            accountNumberField: FormFieldValidator? = null,
            account: FormFieldValidator? = null,
            source: FormFieldValidator? = null,
            transferInfoState: TransferInfoView? = null,
            infoViewModel: TransferInfoView? = null,
            bankInfoChain: TransferInfoView? = null,
            bankInfoLoader: TransferInfoView? = null,
            checker: TransferInfoView? = null,
            recipientResolver: RecipientAccountValidatorFactory? = null,
            resolver: RecipientAccountValidatorFactory? = null,
            rules: RecipientAccountValidatorFactory? = null,
            parentLifecycle: ChangeNotifier? = null,
            lifecycle: ChangeNotifier? = null,
            isStateAliveFlow: ChangeNotifier? = null,
            onStack: ChangeNotifier? = null,
            stack: ChangeNotifier? = null,
        ) = RecipientAccountValidator(
            requireNotNull(recipientAccountNumberField ?: formBridge ?: accountNumberField ?: account ?: source),
            requireNotNull(transferInfoState ?: infoViewModel ?: bankInfoChain ?: bankInfoLoader ?: checker),
            requireNotNull(recipientResolver ?: resolver ?: rules),
            requireNotNull(parentLifecycle ?: lifecycle ?: isStateAliveFlow ?: onStack ?: stack),
        )
    }
}
