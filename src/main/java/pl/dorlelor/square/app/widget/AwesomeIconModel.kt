package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

class AwesomeIconModel(
    val awesomeIcon: RichText,
    val contentDescriptor: AccessibilityProvider,
    val isEnabled: StateHolder<Boolean>,
    val id: Placeholder,
) {
    /**
     * This takes a single badge segment and converts it through toRichText. Its parameter order
     * differs from the primary constructor, so named arguments are needed.
     */
    constructor(
        id: Placeholder = Placeholder.createDefault(),
        isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
        awesomeIcon: RichText.Segment.Badge,
        contentDescriptor: AccessibilityProvider,
    ) : this(
        awesomeIcon = awesomeIcon.toRichText(),
        contentDescriptor = contentDescriptor,
        isEnabled = isEnabled,
        id = id,
    )

    /**
     * The badge constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask
     * marks the arguments left to their defaults (1 the id, 2 the enabled state); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        id: Placeholder?,
        isEnabled: StateHolder<Boolean>?,
        awesomeIcon: RichText.Segment.Badge,
        contentDescriptor: AccessibilityProvider,
        mask: Int,
        marker: Any?,
    ) : this(
        id = if (mask and 1 != 0) Placeholder.createDefault() else requireNotNull(id),
        isEnabled = if (mask and 2 != 0) FlowFactory.createReadOnlyValue(true) else requireNotNull(isEnabled),
        awesomeIcon = awesomeIcon,
        contentDescriptor = contentDescriptor,
    )

    companion object {
        /** The icon button under the names the drawer header and the transfer forms build it with. */
        operator fun invoke(
            target: Placeholder = Placeholder.createDefault(),
            icon: RichText.Segment.Badge,
            enabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
            accessibility: AccessibilityProvider,
        ) = AwesomeIconModel(id = target, isEnabled = enabled, awesomeIcon = icon, contentDescriptor = accessibility)
    }
}
