package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag

/**
 * If no button descriptor is given, its accessibility text is built from the title once, at
 * construction.
 */
class ExpandableTitle(
    val title: RichText,
    val showMoreAction: Tag,
    val hideMoreAction: Tag,
    val button: ContentDescriptorModel = ContentDescriptorModel(AccessibilityProvider.fromText(title))
)

/** The title under the argument names the finance mappers pass: the tags of its show-more and hide-more states. */
fun ExpandableTitle(title: RichText, showMoreId: Tag, hideMoreId: Tag) =
    ExpandableTitle(title = title, showMoreAction = showMoreId, hideMoreAction = hideMoreId)
