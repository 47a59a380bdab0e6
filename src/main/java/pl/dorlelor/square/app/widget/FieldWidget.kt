package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Base for form fields that also act as AppError. The caption's test tag is the root of every
 * derived key, e.g. caption tag "amount" gives "amount.caption" and value text "amount.title".
 */
abstract class FieldWidget(
    caption: RichText,
    title: RichText? = null,
    hintText: RichText? = null,
    val isEnabled: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(true),
    val apiFieldName: String = "none",
    val errorMessage: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null),
    val focusOnError: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>(),
    val id: Placeholder = Placeholder.create(),
    override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
) : AppError, Keyed, StateProvider {

    /**
     * Tagged from the caption, so errorKey below follows the picker's name, e.g. "x" gives
     * "x.error".
     */
    val picker: Tag = caption.withSuffix("picker")
    val errorKey: String = "${picker.name}.error"

    private val captionKey = caption.testTag
    private val titleKey = "$captionKey.title"
    val captionText: RichText = caption.withTestTag("$captionKey.caption")
    val hintText: RichText? = hintText?.withTestTag("$captionKey.hint")

    /**
     * The shown value (the picked item or date). The test tag is titleKey, not errorKey. A null
     * title leaves the field starting without a value.
     */
    val valueText: StateHolder<RichText?> = TestTaggedTitleState(
        testTag = titleKey
    ).apply {
        update(title)
    }

    open var errorText: String? = null

    override val domainError: StateHolder<*>
        get() = errorMessage
    override val details: ReadOnlyStateHolder<*>
        get() = focusOnError
    override val code: String
        get() = picker.name
    override val key: String
        get() = code

    /**
     * Returns the derived caption tag, e.g. "amount.caption", not the caption text.
     */
    override val title: String
        get() = captionText.testTag
}
