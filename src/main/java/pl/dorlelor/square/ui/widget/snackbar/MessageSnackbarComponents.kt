/*
 * Shows a message snackbar pinned to the bottom of an overlay, sliding it in and out vertically as
 * `visible` changes. `MessageSnackbar` decides whether to call `DrawDimmedBackground` and wraps
 * the content in the animation. `MessageSnackbarContent` lays out an optional severity icon, a
 * title row with a close button, an optional message and a retry link slot. The two callbacks are
 * passed straight through: `onClose` goes to the close button and `onRetry` goes to the retry
 * link.
 */
package pl.dorlelor.square.ui.widget.snackbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.animation.defaultTween
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.icon.appIconStyled

@Composable
fun MessageSnackbar(
    model: SnackbarModel,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    visible: Boolean,
) {
    // Dimming depends only on `retry` being non-null. A retry whose text is blank still dims the
    // background, even though no link is drawn for it.
    if (model.hasAction()) {
        DrawDimmedBackground(visible = visible)
    }

    // Both mappers return the full height they receive. A snackbar 120 px tall therefore enters
    // from 120 px below its resting place and leaves by moving 120 px down. Both directions share
    // the same `defaultTween` timing.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = defaultTween(),
            initialOffsetY = EnterIntMapper,
        ),
        exit = slideOutVertically(
            animationSpec = defaultTween(),
            targetOffsetY = ExitIntMapper,
        ),
    ) {
        InOverlay {
            MessageSnackbarContent(model, onClose, onRetry)
        }
    }
}

@Composable
private fun MessageSnackbarContent(
    model: SnackbarModel,
    onClose: () -> Unit,
    onRetry: () -> Unit,
) {
    // The `when` covers every `Severity` case. `DEFAULT` gives null, so no icon is drawn and the
    // text starts right after the row's start margin.
    val iconColorSet = when (model.type) {
        Severity.SUCCESS -> AppTheme.successIcon
        Severity.WARNING -> AppTheme.warningIcon
        Severity.ERROR -> AppTheme.errorIcon
        Severity.DEFAULT -> null
    }

    // The full-size Box is what lets the inner Row use `align(BottomCenter)` to sit at the bottom
    // of the overlay.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Modifier order matters here. The background comes before the navigation-bar and IME
        // insets, so it also fills the area behind the system bar and the keyboard. The content
        // stays above them. The overlay's background is its brand-filled one, under its light text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(AppTheme.colors.background)
                .navigationBarsPadding()
                .imePadding()
                .padding(start = dimensions().margins.large)
        ) {
            if (iconColorSet != null) {
                appIconStyled(
                    modifier = Modifier.padding(
                        top = dimensions().spacing.small,
                        bottom = dimensions().spacing.small,
                        end = dimensions().spacing.medium,
                    ),
                    icon = iconColorSet,
                )
            }

            Column(
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = dimensions().margins.compact),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // `weight(1f)` gives the title all the width the close button does not use, so
                    // the button stays at the end. A long title wraps onto as many lines as it
                    // needs instead of pushing the button off the row.
                    SegmentedText(
                        text = model.title,
                        modifier = Modifier
                            .padding(
                                top = dimensions().spacing.small,
                                bottom = dimensions().spacing.small,
                            )
                            .weight(1f),
                        style = AppTheme.typography.heading.withColor(AppTheme.colors.text.primary),
                        maxLines = MaxLinesOption.UNLIMITED,
                    )
                    // The close icon gets its accessibility label from the translated cancel text
                    // on every composition, before it is handed to `IconButton`.
                    val closeIcon = AppTheme.closeIcon
                    closeIcon.branding = AccessibilityProvider.from(Translations.common.cancel)
                    IconButton(
                        appIcon = closeIcon,
                        testTag = Tag.of("snackbar.close_button"),
                        onClickListener = { onClose() },
                    )
                }

                // Only an empty message is skipped here. A message of only spaces is still laid
                // out, unlike the retry check, which uses `isNotBlank`.
                if (model.message.text.isNotEmpty()) {
                    SegmentedText(
                        text = model.message,
                        modifier = Modifier.padding(end = dimensions().margins.large),
                        style = AppTheme.typography.body.withColor(AppTheme.colors.text.primary),
                        maxLines = MaxLinesOption.UNLIMITED,
                    )
                }

                RetryButton(
                    retry = model.retry?.text,
                    onRetry = { onRetry() },
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.RetryButton(
    retry: RichText?,
    onRetry: () -> Unit,
) {
    // The Box is composed even when there is no retry link, so its medium top and bottom padding
    // still adds height under the text.
    Box(
        modifier = Modifier
            .align(Alignment.End)
            .padding(
                top = dimensions().spacing.medium,
                end = dimensions().margins.large,
                bottom = dimensions().spacing.medium,
            )
    ) {
        // The link appears only when `retry` is present and its text has at least one
        // non-whitespace character. In every other case the Box stays empty.
        if (retry != null && retry.text.isNotBlank()) {
            ButtonLink(
                text = retry,
                color = AppTheme.colors.text.primary,
                onClickListener = onRetry,
            )
        }
    }
}

private fun SnackbarModel.hasAction(): Boolean =
    retry != null
