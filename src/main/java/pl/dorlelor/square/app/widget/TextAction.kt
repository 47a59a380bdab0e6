package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

open class TextAction(
    val text: RichText,
    val action: Placeholder = Placeholder.create(),
    val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    open val id: Placeholder = action
) {
    /**
     * Exposes the items of the text directly.
     */
    val label = text.text
}
