/*
 * Defines the content composed inside an animated visibility scope for the external service: a
 * spacer that fills the available width and is painted with the theme's primary background colour.
 */
package pl.dorlelor.square.app.screen.externalservice

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.view.conditionalBackground

internal val ExternalServiceVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .conditionalBackground(
                isEnabled = true,
                color = AppTheme2.colors.backgrounds.primary
            ))
}
