package pl.dorlelor.square.ui.widget.list.styleguide.notifications

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton holder. The notification height of 72 is fixed once, when the class loads.
 */
internal object NotificationDimens {
    val height: Dp = 72.dp

    /** The notification photo's side: the photo option rows' 40 dp (ListOptionPhotoWidgets). */
    val photoSize: Dp = 40.dp
}
