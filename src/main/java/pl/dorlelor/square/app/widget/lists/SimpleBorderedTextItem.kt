/*
 * Bordered-text item with no button, whose spacing is always the inset-start preset, set once when
 * built.
 */
package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class SimpleBorderedTextItem(
    val borderedText: IconStyle,
) : ContentStateList {

    override val spacing: ListItemSpacing = ListItemSpacing.presetInsetStart()
}
