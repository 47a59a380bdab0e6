package pl.dorlelor.square.app.widget

/** What a message card's button hands on a click (its TextAction's id). */
typealias ActionId = Placeholder
