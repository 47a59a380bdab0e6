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
