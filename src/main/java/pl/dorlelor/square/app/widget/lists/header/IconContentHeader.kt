package pl.dorlelor.square.app.widget.lists.header

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Same ValueEntry arguments as ContentIconHeader; only the class type tells them apart.
 */
class IconContentHeader(
    icon: ImageSource,
    content: ButtonHeader
) : ListEntry.ValueEntry(icon, content), EmptyStateList {

    /** The header under the argument names the services mappers pass: the image and its button header. */
    companion object {
        operator fun invoke(imageSource: ImageSource, buttonHeader: ButtonHeader) = IconContentHeader(imageSource, buttonHeader)
    }
}
