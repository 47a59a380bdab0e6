/*
 * Shows or hides a single input depending on the chosen wealth value. The constructor registers
 * attach with the change notifier. Each scope it receives starts a collection of the wealth
 * value's validation state. Each emission writes the input model into the holder only when the
 * value equals OVER_5000000, and null otherwise.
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
import pl.dorlelor.square.app.widget.TextInputItem

/**
 * This chain shows Wealth Source input when user choose Wealth Value 5 000 000 or more
 */
class WealthSourceFormLink(
    scopeProvider: ChangeNotifier,
    private val wealthDataSource: ValidationStateSource,
    private val inputModelObservable: StateHolder<TextInputItem?>,
    private val inputModel: TextInputItem
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * The collection runs in the supplied scope and ends with it, and a later notification starts
     * another one.
     */
    private fun attach(scope: CoroutineScope) {
        wealthDataSource.validationState.onEach { source ->
            StateAccessors.writeCurrent(
                inputModelObservable,
                when (source) {
                    PepQuestionnaireAnswers.WealthValue.OVER_5000000 -> {
                        inputModel
                    }

                    else -> {
                        null
                    }
                }
            )
        }.launchIn(scope)
    }
}
