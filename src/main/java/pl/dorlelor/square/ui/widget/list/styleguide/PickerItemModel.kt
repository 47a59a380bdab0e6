package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.loader.SkeletonListItem

/**
 * The single picker's row states, as its loading screen names them: [loading] is a row whose data is
 * still on its way.
 */
object PickerItemModel {
    object Loading

    val loading = Loading
}

/** A picker row still loading ([PickerItemModel.loading]): a list item's placeholder. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ListItem(loading: PickerItemModel.Loading) = SkeletonListItem()
