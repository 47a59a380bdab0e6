/*
 * Draws a full-width strip, clipped to its bounds and coloured by theme, with a card centred near
 * its top and rounded only on its upper corners. An optional icon button sits in the same Box. The
 * caller supplies the top and main slots. isMainContentEnabled both picks the card height and
 * decides whether the main slot is composed at all, so the two always change together.
 * isHiddenVisible only decides whether the button exists, and a tap goes straight to
 * onHiddenClickListener, which does nothing by default.
 */
package pl.dorlelor.square.ui.widget.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.localDarkTheme
import pl.dorlelor.square.ui.view.buttons.IconButton

@Composable
fun TruncatedScreenCard(
    topContent: @Composable () -> Unit,
    mainContent: @Composable () -> Unit,
    isMainContentEnabled: Boolean,
    isHiddenVisible: Boolean,
    onHiddenClickListener: () -> Unit = { },
) {
    // clipToBounds stops the card and anything else inside from drawing past the strip's edges. In
    // dark theme the strip uses the primaryLight shade, and in light theme it uses primary.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clipToBounds()
            .background(
                color = if (localDarkTheme.current) {
                    AppTheme.colors.screenPadding.primaryLight
                } else {
                    AppTheme.colors.screenPadding.primary
                }
            )
    ) {

        if (isHiddenVisible) {
            val icon = AppTheme.passwordHiddenIcon
            // The activation button label is set as the theme icon's branding before the icon is
            // passed to IconButton.
            icon.branding = AccessibilityProvider.of(Translations.activation.buttonLabel)
            // The button is composed before the Card in the same Box, so wherever the two overlap
            // the card is drawn on top of it.
            IconButton(
                appIcon = icon,
                testTag = Tag.of(""),
                onClickListener = onHiddenClickListener
            )
        }

        Card(
            // The card grows taller when the main content is shown below the top content
            modifier = Modifier
                .padding(top = TruncatedCardDimens.topPadding)
                .width(TruncatedCardDimens.width)
                .align(Alignment.TopCenter)
                .height(
                    if (isMainContentEnabled) {
                        TruncatedCardDimens.expandedHeight
                    } else {
                        TruncatedCardDimens.collapsedHeight
                    }
                ),
            shape = RoundedCornerShape(
                topStart = TruncatedCardDimens.cornerRadius,
                topEnd = TruncatedCardDimens.cornerRadius,
            ),
            elevation = if (localDarkTheme.current) {
                // In dark theme the card is flat and casts no shadow, while light theme uses the
                // shared card elevation token.
                0.dp
            } else {
                ElevationTokens.cardElevation
            }
        ) {
            Box {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.TopCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    topContent()

                    // When the flag is false, mainContent is left out of composition rather than
                    // hidden, so any state it remembers is discarded until the flag turns true
                    // again.
                    if (isMainContentEnabled) {
                        mainContent()
                    }
                }
            }
        }
    }
}
