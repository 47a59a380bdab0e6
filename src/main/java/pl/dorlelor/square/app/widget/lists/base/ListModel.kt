package pl.dorlelor.square.app.widget.lists.base

/**
 * One section of a sectioned list, such as ItemList or ItemListModel.
 */
interface ListModel : StateProvider

/**
 * The section type under the name the list renderers use.
 */
typealias StateHolder = ListModel
