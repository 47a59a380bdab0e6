/*
 * A captioned field widget with optional prefix and suffix models, passing only some arguments to
 * FieldWidget.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder

/**
 * The value is passed positionally where CaptionedField passes its title, while hint,
 * focus-on-error and spacing are left to FieldWidget's defaults.
 */
class CaptionedInput(
    caption: RichText,
    value: RichText? = null,
    isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    apiFieldName: String = "none",
    errorMessage: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    val prefix: ClickableMessageModel? = null,
    val suffix: ClickableMessageModel? = null,
    id: Placeholder = Placeholder.create(),
    errorText: String? = null,
) :
    FieldWidget(caption, value, isEnabled = isEnabled, apiFieldName = apiFieldName, errorMessage = errorMessage, id = id) {

    /**
     * Replaces the inherited errorText with a writable property that starts at the errorText
     * argument, which defaults to null.
     */
    override var errorText: String? = errorText
}
