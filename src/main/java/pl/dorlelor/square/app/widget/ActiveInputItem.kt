/*
 * Holds a text input model and its list of active positions as a list entry whose spacing defaults
 * to the no-margin preset.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class ActiveInputItem<T>(
    val input: TextInputModel,
    val activeInputPositionList: List<T>,
    inputPosition: ListItemSpacing? = null
) : StateProvider {
    override val spacing: ListItemSpacing = inputPosition ?: ListItemSpacing.presetMarginNone()
}
