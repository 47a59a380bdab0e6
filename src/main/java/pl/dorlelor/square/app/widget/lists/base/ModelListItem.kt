package pl.dorlelor.square.app.widget.lists.base

import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder

class ModelListItem(val model: StateHolder<*>) : StateProvider {

    // Spacing follows the model's current value on every read.
    override val spacing: ListItemSpacing
        get() {
            // A current value that is null or not a StateProvider makes this cast throw.
            return (StateAccessors.readCurrent(model) as StateProvider).spacing
        }
}
