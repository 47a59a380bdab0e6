package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.lists.base.StateProvider

/** A row of a list screen, under the name the credit rows build their lists by (the rows are list items). */
typealias ListRow = StateProvider
