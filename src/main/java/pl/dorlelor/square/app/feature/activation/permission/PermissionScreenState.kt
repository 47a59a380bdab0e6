/*
 * Holds the content of the permission screen: an image, a spaced title row, a description row, a
 * back-handling entity and the ordered list of buttons, with no behaviour of its own.
 */
package pl.dorlelor.square.app.feature.activation.permission

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.DescriptionRow
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

class PermissionScreenState(
    val image: ImageSource,
    val description: DescriptionRow,
    val title: SpacedDescriptionRow,
    val handleBack: Placeholder,
    val buttons: List<Button>
)
