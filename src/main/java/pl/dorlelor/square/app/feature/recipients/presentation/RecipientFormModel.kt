package pl.dorlelor.square.app.feature.recipients.presentation

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText

class RecipientFormModel(
    val recipientHeader: RichText,
    private val transferDetailsHeader: RichText,
    val typePicker: PickerWidget,
    val dialogBanner: ClickableMessageModel?,
    val recipientFormField: ActionButtonModel? = null,
    val transferDetailsFormField: ActionButtonModel? = null,
    val currentFormModel: StateHolder<*> = FlowFactory.createReadOnlyValue(null)
) {
    /**
     * The same model under the names the form state factory passes: the form title is the recipient
     * header, the select-recipient message the second header, the verification notice the banner, and
     * the add/save and delete buttons the two form buttons.
     */
    constructor(
        formTitle: RichText,
        selectRecipientMessage: RichText,
        typePicker: PickerWidget,
        verificationNotice: ClickableMessageModel?,
        additionalActionButton: ActionButtonModel?,
        deleteButton: ActionButtonModel?,
    ) : this(formTitle, selectRecipientMessage, typePicker, verificationNotice, additionalActionButton, deleteButton, FlowFactory.createReadOnlyValue(null))

    /**
     * One-off outcomes of the form. Only effects carry a dismiss signal; both effects and events
     * can carry a dialog.
     */
    sealed class FormEffect : CommonItem {
        data class Dialog(val model: DialogPresentation) : FormEffect()
        object DismissEffect : FormEffect()

        companion object {
            /** The dialog effect, under the name the form state factory builds it by. */
            fun ShowDialogEffect(model: DialogPresentation): FormEffect = Dialog(model)
        }
    }

    sealed class FormEvent : CommonItem {
        data class Dialog(val model: DialogPresentation) : FormEvent()

        companion object {
            /** The dialog event, under the name the form state factory builds it by. */
            fun ShowDialogEvent(model: DialogPresentation): FormEvent = Dialog(model)
        }
    }
}
