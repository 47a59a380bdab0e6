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
) : EmptyStateList {
    companion object {
        /** The header under the names the update drawer builds it with: its title and the leading close button. */
        operator fun invoke(title: RichText?, leading: AwesomeIconModel) = DrawerItem(header = title, button = leading)
    }
}
