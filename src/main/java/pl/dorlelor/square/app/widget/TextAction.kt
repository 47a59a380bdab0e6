package pl.dorlelor.square.app.widget

import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

open class TextAction @JvmOverloads constructor(
    val text: RichText,
    val action: Placeholder = Placeholder.create(),
    val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    open val id: Placeholder = action
) {
    /**
     * The same action under the argument names the feature mappers pass: the text as title, label,
     * value, data, source, item or content; the action as command, event, entity, model and the others; the
     * enabled cell as state; the action as navigation; a loading cell disables the button while it holds true.
     */
    /**
     * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask marks
     * the arguments left to their defaults (2 the action, 4 the enabled state, 8 the id, which defaults to the action);
     * the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(text: RichText, action: Placeholder?, isEnabled: StateHolder<Boolean>?, id: Placeholder?, mask: Int, marker: Any?) :
        this(text, if (mask and 2 != 0) Placeholder.create() else requireNotNull(action), isEnabled, id, mask)

    private constructor(text: RichText, action: Placeholder, isEnabled: StateHolder<Boolean>?, id: Placeholder?, mask: Int) : this(
        text,
        action,
        if (mask and 4 != 0) FlowFactory.createReadOnlyValue(true) else requireNotNull(isEnabled),
        if (mask and 8 != 0) action else requireNotNull(id),
    )

    constructor(
        text: RichText? = null,
        action: Placeholder? = null,
        isEnabled: StateHolder<Boolean>? = null,
        title: RichText? = null,
        label: RichText? = null,
        value: RichText? = null,
        data: RichText? = null,
        source: RichText? = null,
        command: Placeholder? = null,
        event: Placeholder? = null,
        entity: Placeholder? = null,
        model: Placeholder? = null,
        interaction: Placeholder? = null,
        widgetAction: Placeholder? = null,
        target: Placeholder? = null,
        onAction: Placeholder? = null,
        state: StateHolder<Boolean>? = null,
        navigation: Placeholder? = null,
        loading: StateHolder<Boolean>? = null,
        item: RichText? = null,
        content: RichText? = null,
    ) : this(
        requireNotNull(text ?: title ?: label ?: value ?: data ?: source ?: item ?: content),
        action ?: command ?: event ?: entity ?: model ?: interaction ?: widgetAction ?: target ?: onAction ?: navigation
            ?: Placeholder.create(),
        isEnabled ?: state ?: loading?.let { busy -> FlowFactory.fromFlow(busy.flow.map { !it }, !busy.current) }
            ?: FlowFactory.createReadOnlyValue(true),
    )

    /**
     * Exposes the items of the text directly.
     */
    val label = text.text
}
