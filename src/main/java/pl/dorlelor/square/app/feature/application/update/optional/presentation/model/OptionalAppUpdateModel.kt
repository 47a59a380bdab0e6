/*
 * Content of the optional update screen, adding a header and a remind-me-later button to the
 * fields the mandatory model has.
 */
package pl.dorlelor.square.app.feature.application.update.optional.presentation.model

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.drawer.DrawerItem

data class OptionalUpdateModel(
    val header: DrawerItem,
    val image: StateHolder<*>,
    val title: RichText,
    val message: RichText,
    val update: TextAction,
    val remindMeLater: TextAction,
)
