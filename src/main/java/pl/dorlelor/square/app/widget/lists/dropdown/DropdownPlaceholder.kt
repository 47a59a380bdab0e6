package pl.dorlelor.square.app.widget.lists.dropdown

import pl.dorlelor.square.app.widget.RichText

/**
 * A picker's header while nothing is picked, as the multicurrency card picker builds it: a text
 * picker with the given title and description (both may be null) under the test tag [innerModelPrefix].
 */
fun DropdownPlaceholder(title: RichText?, description: RichText?, innerModelPrefix: String): TextPicker =
    TextPicker(title = title, description = description, testTag = innerModelPrefix)
