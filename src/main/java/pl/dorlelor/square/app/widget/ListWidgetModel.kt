package pl.dorlelor.square.app.widget

/** A list section with its empty state and more button, under the name the card spread form types its transaction list by. */
typealias ListWidgetModel = EmptyStateSection
