/*
 * A field widget with a caption that forwards each of its arguments unchanged, in the same order,
 * to FieldWidget and adds no state of its own.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * The defaults leave the field enabled, with no error, an empty focus-on-error holder, the API
 * field name "none", a fresh Placeholder id and no margin.
 */
class CaptionedField(
    caption: RichText,
    title: RichText? = null,
    hintText: RichText? = null,
    isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    apiFieldName: String = "none",
    errorMessage: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    focusOnError: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>(),
    id: Placeholder = Placeholder.create(),
    spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
) : FieldWidget(caption, title, hintText, isEnabled, apiFieldName, errorMessage, focusOnError, id, spacing)
