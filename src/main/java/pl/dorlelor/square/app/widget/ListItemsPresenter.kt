package pl.dorlelor.square.app.widget

/** A clicked list item's entity, as the mobile payment list hands it to its presentation's createPresenter. */
typealias ListItemsPresenter = Placeholder
