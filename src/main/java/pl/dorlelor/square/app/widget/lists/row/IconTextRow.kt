/*
 * Joins an icon image with a text. The constructor gives spacing no default, so every caller must
 * choose it.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class IconTextRow(
    val icon: ImageSource.IconImage,
    val text: RichText,
    override val spacing: ListItemSpacing,
) : ContentStateList
