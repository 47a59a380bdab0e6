/*
 * A list item that shows text inside a circle and supplies a circle type and list spacing as a
 * StateProvider.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class CircleTextItem(
    val textInCircle: RichText,
    val type: CircleType = CircleType.Primary,
    override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
) : StateProvider {
    /**
     * Primary is the only circle type.
     */
    enum class CircleType {
        Primary
    }

    companion object
}
