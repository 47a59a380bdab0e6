package pl.dorlelor.square.app.widget

/** What a list item hands on a click to say which entity it shows: its id placeholder. */
typealias EntityIdentifier = Placeholder
