/*
 * Pairs a selection observable with a test tag string.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.Observable

class SelectableTag(
    val isSelected: Observable,
    val testTag: String,
)
