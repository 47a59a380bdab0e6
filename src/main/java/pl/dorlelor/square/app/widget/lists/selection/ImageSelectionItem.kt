/*
 * Builds an image-backed selection row. The title and description go into a MultiTextItem whose
 * first argument is null, and the image becomes the wrapper's value. Spacing always comes from
 * ItemWrapper's small divided preset.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem

class ImageSelectionItem(
    checkbox: ToggleSwitchItem,
    id: IdentifiablePlaceholder,
    title: RichText?,
    description: RichText?,
    image: ImageSource,
) : ItemWrapper(
    checkbox = checkbox,
    id = id,
    item = MultiTextItem(
        null,
        title = title,
        description = description,
    ),
    value = image,
)
