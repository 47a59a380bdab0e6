/*
 * Shows a loading bar at the bottom of the screen, with a spinner and rich-text title, over a
 * dimmed, touch-blocking backdrop while loading is true. LoadingSnackbar drives both parts from
 * the same flag: the backdrop through DrawDimmedBackground and the bar through an animated slide
 * whose content goes through InOverlay. LoadingSnackbarView anchors the row to the bottom edge and
 * keeps it clear of the keyboard and navigation bar.
 */
package pl.dorlelor.square.ui.widget.snackbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.animation.defaultAnimationSpec
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.view.loader.Spinner

@Composable
fun LoadingSnackbar(title: RichText, loading: Boolean) {
    // Shares the loading flag with the slide below, so the dim layer and the bar appear and
    // disappear together.
    DrawDimmedBackground(loading)

    // Slides in from and out to its own full height below.
    AnimatedVisibility(
        visible = loading,
        enter = slideInVertically(defaultAnimationSpec()) { it },
        exit = slideOutVertically(defaultAnimationSpec()) { it },
    ) { InOverlay { LoadingSnackbarView(title) } }
}

/**
 * The opt-in is required because imeNestedScroll is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LoadingSnackbarView(title: RichText) {
    // The full-size Box only gives the row a bottom-center anchor across the whole screen.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The padding order matters: the keyboard and navigation-bar insets lift the row first,
        // and the fixed dimens padding then applies inside them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .imeNestedScroll()
                .imePadding()
                .navigationBarsPadding()
                .padding(horizontal = dimens().outer.medium, vertical = dimens().inner.medium),
        ) {
            // The spinner has a fixed 16.dp size rather than one taken from dimens.
            Spinner(
                color = AppTheme.colors.primary,
                size = 16.dp
            )

            // Puts a small inner gap between the spinner and the title.
            Spacer(modifier = Modifier.width(dimens().inner.small))

            SegmentedText(
                title,
                style = AppTheme.typography.body.withColor(AppTheme.colors.text.tertiary)
            )
        }
    }
}
