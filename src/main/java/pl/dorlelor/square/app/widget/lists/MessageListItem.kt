/*
 * List item made of an optional badge and header, a list of messages and an optional text button.
 */
package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.feature.common.presentation.ImageSource.IconImage
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class MessageListItem(
    val badge: IconImage?,
    val header: RichText?,
    val messages: List<*>,
    val textButton: TextAction?,
) : StateProvider {

    /**
     * This is a getter, not a stored value, so each read calls presetMarginNone again instead of
     * reusing one instance.
     */
    override val spacing: ListItemSpacing get() = ListItemSpacing.presetMarginNone()
}
