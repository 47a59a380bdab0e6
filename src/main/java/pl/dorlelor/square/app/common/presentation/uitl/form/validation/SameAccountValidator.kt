/*
 * Rejects a recipient account number that equals the account of the product chosen in the source
 * picker, on top of the recipient field's own checks. Once the notifier provides a scope, it
 * combines the recipient's validation state with the picker's. On each emission it registers
 * either the same-account error or null on the recipient bridge, naming itself as caller. validate
 * runs the field validator first and compares numbers only when that passes. The companion invoke
 * accepts each dependency under either of two argument names.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.AccountNumberProvider
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.lib.translations.Translations

class SameAccountValidator(
    private val recipientAccount: FormFieldValidator,
    private val sourceProductBridge: PickerBridge,
    scopeProvider: ChangeNotifier,
) : FormSubmitter {

    init {
        scopeProvider.addOnChangeListener(
            onInit = ::attach,
        )
    }

    private fun attach(scope: CoroutineScope) {
        observeAccounts(scope)
    }

    private fun observeAccounts(scope: CoroutineScope) {
        // combine waits until both flows have emitted, then re-runs on each change of either, so
        // the error follows edits to both fields.
        recipientAccount.validationStateSource.validationState
            .combine(
                flow = sourceProductBridge.formSource.validationState,
            ) { recipient, product ->
                // The recipient may not be the account of the selected source product.
                val errorMessage = when {
                    // A null recipient has no number to compare, so this check registers no error.
                    recipient == null -> null
                    (recipient as AccountNumber).fullNumber == (product as AccountNumberProvider?)?.accountNumber?.fullNumber -> {
                        Translations.AccountTranslations.errors.getSourceAccountSameAsRecipient()
                    }

                    else -> null
                }

                // Null is registered too, so an error set here is replaced once the numbers
                // differ.
                recipientAccount.bridge.registerWithCaller(
                    errorMessage,
                    this@SameAccountValidator,
                )
            }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // If the field's own validation fails, its error is passed through and no comparison is
        // made.
        val result = recipientAccount.validate()

        return when (result) {
            is ValidationResult.Valid -> {
                // Reads the picker's current value once. For example, recipient "1122" and a
                // source product with account "1122" give isTheSame true.
                val sourceProduct = sourceProductBridge.formSource.validationState.first()
                val recipientAccount = result.data as AccountNumber
                val isTheSame = recipientAccount.fullNumber == (sourceProduct as AccountNumberProvider?)?.accountNumber?.fullNumber

                if (isTheSame) {
                    ValidationResult.Invalid<Any?>(Translations.AccountTranslations.errors.getSourceAccountSameAsRecipient())
                        .apply {
                            // The error is also pushed to the recipient bridge through consume,
                            // with this validator as caller, as in the live check.
                            consume {
                                this@SameAccountValidator.recipientAccount.bridge.registerWithCaller(
                                    it,
                                    this@SameAccountValidator,
                                )
                            }
                        }
                } else {
                    // The result carries Unit rather than the account number, so a passing check
                    // hands callers no data.
                    ValidationResult.Valid(Unit)
                }
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(result.error)
        }
    }

    /**
     * The validator under the argument names the transfer forms pass: the recipient account field
     * (resolverFlowProvider), the source product picker (recipientFlow), the scope provider.
     */
    companion object {
        /**
         * Each pair is merged with ?:, and the first name wins when both are given. For example,
         * invoke(resolverFlowProvider = f, recipientFlow = p, lifecycle = l) builds from f, p and
         * l. requireNotNull throws if neither name of a pair is passed.
         */
        operator fun invoke(
            recipientAccount: FormFieldValidator? = null,
            sourceProductBridge: PickerBridge? = null,
            resolverFlowProvider: FormFieldValidator? = null,
            recipientFlow: PickerBridge? = null,
            parentLifecycle: ChangeNotifier? = null,
            lifecycle: ChangeNotifier? = null,
        ) = SameAccountValidator(
            requireNotNull(recipientAccount ?: resolverFlowProvider),
            requireNotNull(sourceProductBridge ?: recipientFlow),
            requireNotNull(parentLifecycle ?: lifecycle),
        )
    }
}
