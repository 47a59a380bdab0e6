/*
 * Shares two composable content lambdas for a dropdown picker, one for ListWithErrors and one for
 * ListWithPlaceholder, each drawing ListItem for a non-null item.
 */
package pl.dorlelor.square.ui.widget.picker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem

/**
 * @suppress
 */
object DropdownPickerSingletons {
    /**
     * A null item draws nothing, leaving the surrounding box empty.
     */
    val headerContent: @Composable BoxScope.(ListWithErrors?) -> Unit =
        { item: ListWithErrors? ->
            if (item != null) {
                ListItem(item)
            }
        }

    /**
     * Same null rule as headerContent, applied to placeholder lists.
     */
    val itemContent: @Composable BoxScope.(ListWithPlaceholder?) -> Unit =
        { item: ListWithPlaceholder? ->
            if (item != null) {
                ListItem(item)
            }
        }
}
