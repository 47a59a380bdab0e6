/*
 * List item of an icon, a description and a button. Its spacing has no default here, so every
 * caller must pass one.
 */
package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button

class IconTextButtonItem(
    val icon: ImageSource,
    val description: RichText,
    val button: Button,
    override val spacing: ListItemSpacing,
) : StateProvider {

}
