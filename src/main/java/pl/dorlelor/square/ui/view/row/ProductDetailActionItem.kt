package pl.dorlelor.square.ui.view.row

/**
 * A product action moved into the "more actions" drawer: its label, its row icon and its click, the same row model
 * the tabs hand to their overflow drawer.
 */
typealias ProductDetailActionItem = RowModelWithIcon
