package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * ItemsHolder presentation model holding list of [StateProvider]
 * to be displayed by the view.
 *
 * @property items the list of [StateProvider]
 */
internal class DocumentItems(override val items: List<StateProvider>) : ItemsHolder
