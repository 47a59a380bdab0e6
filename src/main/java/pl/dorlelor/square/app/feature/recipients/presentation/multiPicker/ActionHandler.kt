package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder

/**
 * [MultiRecipientPickerView] under the member names [MultiPickerPresenter] writes: the view's
 * state holder is the initial state (the screen title the form keeps in step), its task is the
 * load task (the picker content), and a created result is a handled entity.
 */
interface ActionHandler : MultiRecipientPickerView {

    val initialState: StateHolder<*>

    val loadTask: GuardedTask

    fun handle(entity: Placeholder): PickerResult

    override fun getItems(): StateHolder<*> = initialState

    override fun getTitle(): GuardedTask = loadTask

    override fun create(placeholder: Placeholder): PickerResult = handle(placeholder)
}
