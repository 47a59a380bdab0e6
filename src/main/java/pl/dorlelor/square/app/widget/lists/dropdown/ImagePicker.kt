/*
 * Describes a picker row that shows an image with an optional title, subtitle and description.
 * Each text is copied with a test tag taken from one base tag, and the error and enabled holders
 * start as no error and enabled.
 */
package pl.dorlelor.square.app.widget.lists.dropdown

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors

/**
 * With no testTag given, the title's own tag becomes the base, so a null title or untagged title
 * throws "testTag is missing".
 */
class ImagePicker(
    imageResource: ImageSource,
    title: RichText? = null,
    subtitle: RichText? = null,
    description: RichText? = null,
    testTag: String = requireNotNull(title?.testTag) { "testTag is missing" },
) : ListWithErrors {
    val image: ImageSource = imageResource
    val title: RichText? = title?.withTestTag("$testTag.title")
    // The subtitle's tag uses the suffix title2, not subtitle.
    val subtitle: RichText? = subtitle?.withTestTag("$testTag.title2")
    val description: RichText? = description?.withTestTag("$testTag.description")
    val errorTag = "$testTag.picker.error"
    override var error: StateHolder<Any?> = createReadOnlyValue(null)
    override var enabled: StateHolder<Boolean> = createReadOnlyValue(true)
}
