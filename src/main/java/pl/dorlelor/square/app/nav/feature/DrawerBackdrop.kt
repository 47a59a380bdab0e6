package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.DrawerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The dimmed layer behind an open drawer: while [isVisible] it covers the screen in the drawer scrim
 * colour. Only a dismissible backdrop takes taps, handing them to [onDismiss].
 */
@Composable
fun DrawerBackdrop(isVisible: Boolean, isDismissible: Boolean, onDismiss: () -> Unit) {
    if (!isVisible) return
    Box(
        Modifier
            .fillMaxSize()
            .background(DrawerDefaults.scrimColor)
            .then(if (isDismissible) Modifier.clickable(onClick = onDismiss) else Modifier)
    )
}

/** [DrawerBackdrop] under the name the ticket scanner lays it under its manual entry drawer by. */
@Composable
fun AppDrawer(isVisible: Boolean, isDismissible: Boolean, onClose: () -> Unit) =
    DrawerBackdrop(isVisible, isDismissible, onClose)
