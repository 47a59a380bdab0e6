package pl.dorlelor.square.app.widget.lists.base

/**
 * A row of a list: anything that gives its spacing state.
 */
typealias ListItem = StateProvider

/** A row of a list under the name the services sections list their detail rows by. */
typealias ListItemState = StateProvider
