/*
 * A list entry that carries an icon, a label and button text, keyed by a placeholder id.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList

class IconButtonItem(
    val id: Placeholder,
    val icon: ImageSource,
    val label: RichText,
    val buttonText: RichText
) : LoadingStateList
