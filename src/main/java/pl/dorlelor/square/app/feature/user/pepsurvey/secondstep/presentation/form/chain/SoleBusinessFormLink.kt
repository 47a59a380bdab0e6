/*
 * Drives two optional text inputs from one wealth source selection. The constructor registers
 * attach with the change notifier, and each scope received starts a collection of the selection.
 * Every emission updates both holders: the first by whether OTHER is present and the second by
 * whether JDG is present. The two checks are independent, so a selection holding both entries
 * fills both holders and an empty selection clears both.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * This link shows the input for another source of wealth if OTHER is set,
 * and the input with name of user's company if JDG is set
 * as source in Wealth Source Form
 */
class SoleBusinessFormLink(
    scopeProvider: ChangeNotifier,
    private val wealthSources: ValidationStateSource,
    private val otherInputObservable: StateHolder<TextInputModel?>,
    private val otherInputModel: TextInputModel,
    private val soleBusinessInputObservable: StateHolder<TextInputModel?>,
    private val soleBusinessInputModel: TextInputModel
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Each notification starts a new collection tied to the given scope, and it stops when that
     * scope is cancelled.
     */
    private fun attach(scope: CoroutineScope) {
        // Emitted values must be lists, or the casts throw.
        wealthSources.validationState.onEach { sources ->
            StateAccessors.writeCurrent(
                otherInputObservable,
                if ((sources as List<*>).contains(PepQuestionnaireAnswers.WealthSource.OTHER)) {
                    otherInputModel
                } else {
                    null
                }
            )
            // Runs on every emission whatever the first check gave, so both holders are refreshed
            // from the same selection.
            StateAccessors.writeCurrent(
                soleBusinessInputObservable,
                if ((sources as List<*>).contains(PepQuestionnaireAnswers.WealthSource.JDG)) {
                    soleBusinessInputModel
                } else {
                    null
                }
            )
        }.launchIn(scope)
    }

}
