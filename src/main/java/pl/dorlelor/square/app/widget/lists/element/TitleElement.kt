/*
 * A list title row holding rich text, whose spacing is computed by the small divided preset on
 * every read.
 */
package pl.dorlelor.square.app.widget.lists.element

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class TitleElement( val title: RichText) : StateProvider {
  override val spacing: ListItemSpacing
    get() = ListItemSpacing.presetDividedSmall()
}
