package pl.dorlelor.square.app.feature.recipients.presentation.details

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientAction
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.PagerState

/**
 * Details page for one recipient. It shows the same fields as the add form, with a remove task and
 * a pager page added.
 */
interface RecipientDetailsView : LifecycleOwner, PagerState.Page {

    fun create(placeholder: Placeholder): RecipientAction

    val title: GuardedTask

    val nameField: GuardedTask

    val phoneField: GuardedTask

    val emailField: GuardedTask?

    val saveButton: GuardedTask?

    val cancelButton: GuardedTask?

    fun remove(): GuardedTask

    val errorText: GuardedTask?

    val picker: SinglePickerView?

    /**
     * Opens the add form already set to the given recipient type.
     */
    fun createAddScreen(type: Recipient.Type): AddRecipientView

    /** The action a clicked entity leads to, under the presenter's name for [create]. */
    fun toDestination(entity: Placeholder): RecipientAction

}
