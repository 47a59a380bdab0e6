/*
 * Describes a text-only picker row whose caption, title, subtitle and description are each copied
 * with a test tag taken from one base tag. Its error and enabled holders start as no error and
 * enabled.
 */
package pl.dorlelor.square.app.widget.lists.dropdown

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors

/**
 * The base tag defaults to the caption's tag, so a missing or untagged caption throws unless
 * testTag is passed.
 */
class TextPicker(
    caption: RichText? = null,
    title: RichText? = null,
    subtitle: RichText? = null,
    description: RichText? = null,
    testTag: String = requireNotNull(caption?.testTag) { "testTag is missing" },
) : ListWithErrors {
    val caption = caption?.withTestTag("$testTag.caption")
    val title = title?.withTestTag("$testTag.title")
    val subtitle = subtitle?.withTestTag("$testTag.title2")
    val description = description?.withTestTag("$testTag.description")
    // This is set even when every text is null, so base "form" gives "form.picker.error".
    val errorTag = "$testTag.picker.error"
    override var error: StateHolder<Any?> = createReadOnlyValue(null)
    override var enabled: StateHolder<Boolean> = createReadOnlyValue(true)
}
