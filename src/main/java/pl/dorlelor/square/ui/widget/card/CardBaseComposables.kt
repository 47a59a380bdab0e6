package pl.dorlelor.square.ui.widget.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.times
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.LocalThemeMode
import pl.dorlelor.square.ui.isSmallScreen

internal object CardBaseComposables {
    /**
     * The square image is 1.5 times the box's max width (1.6 on small screens), shifted left by
     * 18% of that. A 300dp box gives 450dp, moved 81dp. The size is remembered per width, so
     * it follows width changes.
     */
    val CardBaseBoxContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        val offsetFactor = if (isSmallScreen) 1.6f else 1.5f
        val shadowOffset = remember(maxWidth, offsetFactor) { maxWidth * offsetFactor }
        val backgroundModifier = Modifier
            .requiredWidth(shadowOffset)
            .offset(x = -(0.18f * shadowOffset), y = CardDimens.imageOffsetY)
            .requiredHeight(shadowOffset)
        Image(
            painter = painterResource(
                id = AppTheme.SpacingTokens.backgroundCardImage().brandedResId(LocalThemeMode.current)
            ),
            contentDescription = null,
            modifier = backgroundModifier,
            contentScale = ContentScale.Crop
        )
    }
}
