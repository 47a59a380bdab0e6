/*
 * Holds a screen's rich-text title and an untyped list of detail items.
 */
package pl.dorlelor.square.app.feature.common.details

import pl.dorlelor.square.app.widget.RichText

class DetailsModel(
    val screenTitle: RichText,
    val details: List<Any>,
)
