package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.widget.lists.base.ItemList

/**
 * A class that extends [ItemList]
 * and represents a list containing a single [DocumentInfoBox] item.
 *
 * @property infoBox The [DocumentInfoBox] item to be included in the list.
 */
internal class InfoBoxList(private val infoBox: DocumentInfoBox) : ItemList(items = listOf(infoBox))
