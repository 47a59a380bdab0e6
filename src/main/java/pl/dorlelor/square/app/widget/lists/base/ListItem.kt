package pl.dorlelor.square.app.widget.lists.base

/**
 * A row of a list: anything that gives its spacing state.
 */
typealias ListItem = StateProvider
