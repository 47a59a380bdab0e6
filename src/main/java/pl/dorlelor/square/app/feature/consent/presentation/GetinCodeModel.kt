/*
 * Holds everything the getin code screen shows. It has a fixed header and message, copy and
 * refresh actions, and a progress timer. The code, the time description and the status live in
 * state holders, so they can change while the model stays the same.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

data class GetinCodeModel(
    val header: RichText,
    val message: RichText,
    val getinCode: StateHolder<*>,
    val copyButton: TextAction,
    val refreshButton: TextAction,
    val time: ProgressTimerModel,
    val timeDescription: StateHolder<*>,
    val getinCodeStatus: StateHolder<*>
) {

    sealed class GetinCodeStatus {
        object ActiveStatus : GetinCodeStatus()

        object ExpiredStatus : GetinCodeStatus()

        object UsedStatus : GetinCodeStatus()

        object HiddenStatus : GetinCodeStatus()

        /**
         * This status carries a whole consent presentation, such as ConsentPresentationImpl, in
         * place of a plain code state.
         */
        class PresentationStatus(val presentation: ConsentScreen2) : GetinCodeStatus()
    }
}
