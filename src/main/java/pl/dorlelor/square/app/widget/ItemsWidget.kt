/*
 * Text actions that carry a payload: a list of items, or one SerializableLabel item shown singly
 * or as a detail.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.SerializableLabel

sealed class ItemsWidget(text: RichText) : TextAction(text) {
    class ItemListWidget(val itemList: List<Any?>, text: RichText) : ItemsWidget(text)
    class SingleItemWidget(val item: SerializableLabel, text: RichText) : ItemsWidget(text)
    class ItemDetailWidget(val item: SerializableLabel, text: RichText) : ItemsWidget(text)
}
