package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

/**
 * By default the model is always enabled, through a fixed read-only true, and gets a default
 * placeholder id.
 */
class ContentDescriptorModel(
    val contentDescriptor: AccessibilityProvider,
    val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    val id: Placeholder = Placeholder.createDefault(),
) {
    /** The descriptor as text, as the login mappers pass it. */
    constructor(text: AccessibilityProvider, id: Placeholder) : this(contentDescriptor = text, id = id)

    companion object {
        /** The descriptor and the id under the name the parking picker passes the id by (its close button's [icon]). */
        operator fun invoke(contentDescriptor: AccessibilityProvider, icon: Placeholder) =
            ContentDescriptorModel(contentDescriptor = contentDescriptor, id = icon)
    }
}
