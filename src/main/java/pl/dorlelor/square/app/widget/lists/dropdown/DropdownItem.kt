package pl.dorlelor.square.app.widget.lists.dropdown

import pl.dorlelor.square.app.widget.RichText

/**
 * A picker's header row as the proposal and scheduled-transfer pickers build it: a [TextPicker]
 * of the picker's label (caption) and the picked value's text (title), tagged [testTag] or [tag].
 */
fun DropdownItem(
    caption: RichText?,
    title: RichText?,
    subtitle: RichText? = null,
    testTag: String? = null,
    tag: String? = null,
): TextPicker = TextPicker(
    caption,
    title,
    subtitle,
    testTag = requireNotNull(testTag ?: tag ?: caption?.testTag) { "testTag is missing" },
)
