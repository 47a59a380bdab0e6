package pl.dorlelor.square.app.widget

/** What a product picker's click hands on (the BLIK activation source-account section's name): the picked action's id. */
typealias ItemModel = Placeholder
