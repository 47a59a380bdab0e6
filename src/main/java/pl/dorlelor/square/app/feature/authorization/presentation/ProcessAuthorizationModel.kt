/*
 * Describes the authorization screen as data: fixed texts, flags, the input model and buttons,
 * plus StateHolder fields for the parts that can change while it is shown. Extra info, error and
 * countdown default to read-only holders of an empty list or null; the middle button has no
 * default and must be passed.
 */
package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel

data class ProcessAuthorizationModel(
    val screenTitle: RichText,
    val isCancelable: Boolean,
    val confirmationType: AwaitingConfirmation.ConfirmationType,
    val message: RichText?,
    val extraInfo: StateHolder<List<RichText>> = FlowFactory.createReadOnlyValue(emptyList()),
    val authorizationInputModel: AuthorizationInputModel,
    val error: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(null),
    val middleButton: StateHolder<TextAction?>,
    val actionButtons: List<TextAction>,
    val countdownModel: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(null),
) {

    /**
     * A text action that also carries the ProcessAuthorizationAction it stands for, held
     * privately.
     */
    class ProcessAuthorizationMessage(
        text: RichText,
        private val authorizationAction: ProcessAuthorizationAction,
    ) : TextAction(text) {
        /**
         * SHOW_KEYBOARD is the only action.
         */
        enum class ProcessAuthorizationAction { SHOW_KEYBOARD }
    }
}
