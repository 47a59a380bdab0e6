package pl.dorlelor.square.app.widget.lists.dropdown

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors

/**
 * Unless testTag is given, caption must carry a test tag, or construction throws
 * IllegalArgumentException.
 */
class IconPicker(
    caption: RichText? = null,
    title: RichText? = null,
    icon: ClickableMessageModel? = null,
    testTag: String = requireNotNull(caption?.testTag) { "testTag is missing" },
) : ListWithErrors {
    // The icon gets no derived test tag, unlike caption and title.
    val icon = icon
    val caption = caption?.withTestTag("$testTag.caption")
    val title = title?.withTestTag("$testTag.title")
    val errorTag = "$testTag.picker.error"
    override var error: StateHolder<Any?> = createReadOnlyValue(null)
    override var enabled: StateHolder<Boolean> = createReadOnlyValue(true)

    /** A caption and title tagged [tooltipAuxFmt]; no icon. */
    constructor(
        caption: RichText?,
        title: RichText?,
        tooltipAuxFmt: String,
    ) : this(caption, title, null, tooltipAuxFmt)

    /**
     * The picker under the argument names the form pickers pass: label as the caption, selectedItem
     * as the title, message as the icon's message, tag as the test tag.
     */
    companion object {
        operator fun invoke(
            label: RichText?,
            selectedItem: RichText?,
            message: ClickableMessageModel? = null,
            tag: String,
        ) = IconPicker(label, selectedItem, message, tag)

        /** A caption and title tagged under the name the list pickers give the tag (inputTag, iconName or listTag). */
        operator fun invoke(
            caption: RichText?,
            title: RichText?,
            inputTag: String? = null,
            iconName: String? = null,
            listTag: String? = null,
        ) = IconPicker(caption, title, requireNotNull(inputTag ?: iconName ?: listTag) { "testTag is missing" })

        /** The filter summary form: title is the field's caption, value the picked values' text. */
        operator fun invoke(title: RichText?, value: RichText?) = IconPicker(caption = title, title = value)

        /**
         * The identifier pickers' form: pickerTitle as the caption, activeHeaderAction as the title, no
         * icon (submitActionPerformer is only ever null), tag as the test tag. The tag comes first so
         * that the positional (caption, title, tag =) calls keep the form above.
         */
        operator fun invoke(
            tag: String,
            pickerTitle: RichText?,
            activeHeaderAction: RichText?,
            submitActionPerformer: Nothing? = null,
        ) = IconPicker(pickerTitle, activeHeaderAction, submitActionPerformer, tag)
    }
}
