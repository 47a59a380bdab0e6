package pl.dorlelor.square.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StaticDocumentPath

/**
 * The image of a document path ([RemoteImageByPath]) inset by [backgroundPadding] within [modifier] and by
 * [contentPadding] around the image itself; a disabled image is dimmed (the payment card front's card image,
 * disabled while the card is blocked). [placeholder] shows while it loads, [error] when it can't be had.
 */
@Composable
fun AppImage(
    path: StaticDocumentPath,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: Dp = 0.dp,
    backgroundPadding: Dp = 0.dp,
    placeholder: @Composable () -> Unit = {},
    error: @Composable () -> Unit = {},
) {
    Box(modifier.padding(backgroundPadding)) {
        RemoteImageByPath(
            path,
            Modifier.padding(contentPadding),
            checked = enabled,
            loading = placeholder,
            error = error,
        )
    }
}
