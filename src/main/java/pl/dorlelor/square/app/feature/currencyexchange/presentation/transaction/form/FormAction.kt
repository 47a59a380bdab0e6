/*
 * Form outputs: either nothing pending (Idle) or one GuardedTask wrapped as an event to run.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class FormAction : CommonMarker {
	object Idle : FormAction()
	class ActionEvent(val action: GuardedTask) : FormAction()
}
