package pl.dorlelor.square.app.widget

/**
 * The value an option's box holds and its toggle channel carries (an instalment count, the custom-value sentinel, a
 * transaction), under the name the card spread form types them by: the identified values a checkbox group compares.
 */
typealias OptionValue = IdentifiablePlaceholder
