/*
 * Model of a quantity picker with a number input, minus and plus buttons and a maximum.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

data class QuantitySelectorModel(
    val caption: RichText,
    val selector: TextInputModel,
    val minusButton: TextAction,
    val plusButton: TextAction,
    val maxQuantity: Int
) : StateProvider {
    /**
     * Read from the preset on each access; not part of equals or copy.
     */
    override val spacing: ListItemSpacing
        get() = ListItemSpacing.presetMarginNone()
}
