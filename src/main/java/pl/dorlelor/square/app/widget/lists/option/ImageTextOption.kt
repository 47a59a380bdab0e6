/*
 * Holds a caller-supplied id, a private image and a text for a list row.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class ImageTextOption(
    val id: IdentifiablePlaceholder,
    private val image: ImageSource,
    val text: RichText,
) : ErrorStateList
