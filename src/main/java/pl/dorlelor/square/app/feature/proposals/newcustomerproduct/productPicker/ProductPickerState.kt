/*
 * Product picker screen state: a rich-text title and its item lists.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemList

class ProductPickerState(
    val title: RichText,
    val items: List<ItemList>
)
