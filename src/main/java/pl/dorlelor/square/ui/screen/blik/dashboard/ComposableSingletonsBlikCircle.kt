package pl.dorlelor.square.ui.screen.blik.dashboard

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.ui.iconForType
import pl.dorlelor.square.ui.view.icon.appIcon

/**
 * Kept in an object so every caller shares one lambda instance.
 */
internal object ComposableSingletonsBlikCircle {
    val localImageIcon: @Composable (ImageSource.IconImage) -> Unit = { localImage ->
        appIcon(icon = localImage.icon.iconForType(), autoMirrored = false)
    }
}
