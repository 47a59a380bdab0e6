/*
 * Plain ItemList holding the archival header and the version accordions built by
 * DocumentListMapper.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider

internal class DocumentItemList(items: List<StateProvider>) : ItemList(items)
