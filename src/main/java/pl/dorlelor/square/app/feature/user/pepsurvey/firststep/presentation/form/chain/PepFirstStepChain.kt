package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form.PepSurveyAnswer
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Ties the visibility of the free-text input to the PEP answer. It only writes into the holder it
 * was given and keeps no state of its own.
 */
internal class PepFirstStepChain(
    scopeProvider: ChangeNotifier,
    private val isPepDataSource: ValidationStateSource,
    private val inputModelObservable: StateHolder<*>,
    private val inputModel: TextInputModel
) {

    init {
        // Collection restarts in every scope the notifier hands over and stops when that scope is
        // cancelled, so no old collector keeps writing.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Shows the input model only while the PEP answer is YES.
    private fun attach(scope: CoroutineScope) {
        isPepDataSource
            .validationState
            .onEach { answer ->
                val input = if (answer == PepSurveyAnswer.YES) inputModel else null
                inputModelObservable.writeCurrent(input)
            }
            .launchIn(scope)
    }
}

/**
 * Writes the shown input (or null) into the holder the form hands in, whatever it is typed as: the form's
 * answer cells stand for the answers, and only their null or non-null state is read back.
 */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: TextInputModel?) = (this as StateHolder<TextInputModel?>).writeCurrent(value)
