package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.RecipientStore

/** The store's picked entries under the name the chains read them by (RecipientStore keeps its source private). */
internal val RecipientStore.pickedRecipientsSource get() = PickedRecipientsSource(getPickedRecipientsSource())

/** The picked entries' source, whose current value flow is the store's list of picked entries. */
internal class PickedRecipientsSource(private val source: ValidationStateSource) {
    @Suppress("UNCHECKED_CAST")
    val current: Flow<List<PhoneSelection.PhoneEntry>> get() = source.validationState as Flow<List<PhoneSelection.PhoneEntry>>
}

/** A row's checked flag, as its selection source emits it on each checkbox event. */
@Suppress("UNCHECKED_CAST")
internal val ValueFlowSource.current: Flow<Boolean> get() = valueFlow as Flow<Boolean>
