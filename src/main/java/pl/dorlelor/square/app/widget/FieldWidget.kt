package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Base for form fields that also act as AppError. The caption's test tag is the root of every
 * derived key, e.g. caption tag "amount" gives "amount.caption" and error state "amount.title".
 */
abstract class FieldWidget(
    caption: RichText,
    initialErrorState: RichText? = null,
    hintText: RichText? = null,
    val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    override val apiFieldName: String = "none",
    override val errorMessage: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    override val focusOnError: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder(),
    val id: WidgetId = WidgetId.create(),
    override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
) : AppError, Keyed, StateProvider {

    /**
     * Tagged from the caption, so errorKey below follows the picker's name, e.g. "x" gives
     * "x.error".
     */
    val picker: Tag = caption.tag("picker")
    val errorKey: String = "${picker.name}.error"

    private val captionKey = caption.testTag
    private val titleKey = "$captionKey.title"
    val captionText: RichText = caption.withTestTag("$captionKey.caption")
    val hintText: RichText? = hintText?.withTestTag("$captionKey.caption")

    /**
     * The test tag is titleKey, not errorKey. A null initialErrorState leaves the field starting
     * without an error.
     */
    val errorState: StateHolder<RichText?> = TextState(
        testTag = titleKey
    ).apply {
        update(initialErrorState)
    }

    override var errorText: String? = null

    /**
     * Returns the derived caption tag, e.g. "amount.caption", not the caption text.
     */
    override val title: String
        get() = captionText.testTag
}
