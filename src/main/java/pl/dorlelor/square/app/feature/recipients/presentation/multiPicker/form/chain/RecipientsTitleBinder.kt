/*
 * Keeps the screen title in step with the picked recipients. Each time a scope arrives, it follows
 * the store's picked list. It skips null lists and lists equal to the previous one. It writes the
 * title that PickerMapper.titleFor gives for the list and the mode parameters.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeState
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.RecipientStore
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.PickerMapper

internal class RecipientsTitleBinder(
    scopeProvider: ChangeNotifier,
    private val recipientsDS: RecipientStore,
    private val screenTitle: StateHolder<String?>,
    private val params: ModeParams,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // filterNotNull keeps the title as it is while no list exists. distinctUntilChanged means
        // an equal list re-emitted does not rewrite the title.
        recipientsDS.pickedRecipientsSource.current.filterNotNull().distinctUntilChanged()
            .onEach { selected ->
                screenTitle writeState PickerMapper.titleFor(
                    selectedPhones = selected,
                    modeParams = params,
                )
            }
            .launchIn(scope)
    }
}
