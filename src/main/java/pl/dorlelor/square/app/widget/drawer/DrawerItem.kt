package pl.dorlelor.square.app.widget.drawer

import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList

/**
 * header may be null; button is required.
 */
class DrawerItem(
    val header: RichText?,
    val button: AwesomeIconModel,
) : EmptyStateList
