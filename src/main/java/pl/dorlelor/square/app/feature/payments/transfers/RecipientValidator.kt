/*
 * Checks that the recipient picked elsewhere matches the number entered in the form. validate
 * reads the current recipient once and compares it with the first state of the primary source. It
 * falls back to the secondary source only when no primary source exists. The result is always
 * Valid, carrying the recipient on a match and null otherwise. The companion invoke maps many
 * alternative argument names onto these three inputs.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class RecipientValidator(
    private val primarySource: ValidationStateSource? = null,
    private val secondarySource: ValidationStateSource? = null,
    private val currentRecipient: Flow<RecipientDetails?>
) : FormSubmitter {

    init {
        // With neither source given, construction throws IllegalArgumentException.
        require(primarySource != null || secondarySource != null) {
            "You must provide data source"
        }
    }

    override suspend fun validate(): ValidationResult<RecipientDetails?> {
        // Only the first emitted recipient is used, so validate suspends until currentRecipient
        // emits.
        val recipient = currentRecipient.first()

        return ValidationResult.Valid(
            recipient.takeIf {
                primarySource?.run {
                    // The cast expects an AccountNumber or null as the primary state; any other
                    // type throws ClassCastException.
                    val accountNumber = validationState.first() as AccountNumber?
                    recipient != null && accountNumber != null && recipient.iban == accountNumber
                }
                    ?: secondarySource?.run {
                        // The recipient's country is compared with the phone number's whole value;
                        // a null on either side gives no match.
                        val phoneNumber = validationState.first() as PhoneNumber?
                        recipient != null && phoneNumber != null && recipient.country == phoneNumber.whole
                    }
                    ?: false
            }
        )
    }

    /**
     * The validator under the names the transfer forms pass: the entered account number's source (positionally, or as
     * resolverFlowProvider) or the entered phone number's (phone), and the recipient picked or searched so far
     * (recipientFlow, recipientSearchFlow, sourceFlow, flow or recipientPosition).
     */
    companion object {
        /**
         * source wins over resolverFlowProvider, and the first non-null recipient flow in
         * parameter order is used. If all recipient flows are null, requireNotNull throws. Passing
         * no source and no phone still fails the init check.
         */
        operator fun invoke(
            source: ValidationStateSource? = null,
            resolverFlowProvider: ValidationStateSource? = null,
            recipientFlow: Flow<RecipientDetails?>? = null,
            recipientSearchFlow: Flow<RecipientDetails?>? = null,
            sourceFlow: Flow<RecipientDetails?>? = null,
            flow: Flow<RecipientDetails?>? = null,
            phone: ValidationStateSource? = null,
            recipientPosition: Flow<RecipientDetails?>? = null,
        ) = RecipientValidator(
            primarySource = source ?: resolverFlowProvider,
            secondarySource = phone,
            currentRecipient = requireNotNull(recipientFlow ?: recipientSearchFlow ?: sourceFlow ?: flow ?: recipientPosition),
        )
    }
}
