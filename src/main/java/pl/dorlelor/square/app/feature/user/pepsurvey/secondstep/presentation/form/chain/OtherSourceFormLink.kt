/*
 * Keeps an optional text input in step with the wealth source selection. The constructor registers
 * attach with the change notifier. Each scope the notifier hands over starts a collection of the
 * source's validation state. Every emitted selection writes either the fixed input model or null
 * into the shared holder, so the holder mirrors the latest selection.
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
 * This link shows the input with name of other source of wealth
 * if OTHER
 * is set as source in Wealth Source Form
 */
class OtherSourceFormLink(
    scopeProvider: ChangeNotifier,
    private val wealthSources: ValidationStateSource,
    private val otherInputObservable: StateHolder<TextInputModel?>,
    private val otherInputModel: TextInputModel
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Runs once per notification, and the collection lasts as long as the given scope.
     */
    private fun attach(scope: CoroutineScope) {
        // Each emitted value must be a list, or the cast below throws. A list holding OTHER among
        // any other entries yields the model, and an empty list yields null.
        wealthSources.validationState.onEach { sources ->
            StateAccessors.writeCurrent(
                otherInputObservable,
                if ((sources as List<*>).contains(PepQuestionnaireAnswers.WealthSource.OTHER)) {
                    otherInputModel
                } else {
                    null
                }
            )
        }.launchIn(scope)
    }
}
