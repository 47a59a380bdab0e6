/*
 * Adds a recipient-type check on top of another form submitter. It runs the wrapped validation
 * first and passes any Invalid result through with its error. On success it reads the related
 * picker's name and the first emitted recipient info. If no related product is picked, the
 * recipient is KRUS or ZUS and a related product is required, it attaches a message to the source
 * product picker and returns Invalid. Otherwise it returns the wrapped data unchanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.flow.first

import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoView
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.translations.Translations

class RecipientTypeProductValidation(
    private val mainValidation: FormSubmitter,
    private val recipientInfoDataSource: TransferInfoView,
    private val sourceProductPickerBridge: AbstractPickerBridge,
    private val relatedProductPickerBridge: PickerBridge
,
    private val relatedRequired: Boolean) : FormSubmitter {

    override suspend fun validate(): ValidationResult<IdentifiablePlaceholder> {
        return when (val result = mainValidation.validate()) {
            is ValidationResult.Invalid -> ValidationResult.Invalid(result.error)
            is ValidationResult.Valid -> {
                // This cast throws ClassCastException if the wrapped submitter returns data of
                // another type.
                val data = result.data as IdentifiablePlaceholder
                val related = relatedProductPickerBridge.name
                // first() waits for the recipient state to emit a value; a null info gives a null
                // type, so the check does not apply and the result is Valid.
                val info = recipientInfoDataSource.validationStateSource.validationState.first() as RecipientInfo?
                // KRUS and ZUS transfers need a related product when one is required
                if (related == null &&
                    info?.type in listOf(RecipientInfo.Type.KRUS, RecipientInfo.Type.ZUS) && relatedRequired
                ) {
                    // The message is attached to the source picker, not the related one, and the
                    // Invalid below carries no error of its own.
                    sourceProductPickerBridge.register(Translations.TransferTranslations.errors.missingVatAccountReason)
                    ValidationResult.Invalid()
                } else {
                    ValidationResult.Valid(data)
                }
            }
        }
    }
}
