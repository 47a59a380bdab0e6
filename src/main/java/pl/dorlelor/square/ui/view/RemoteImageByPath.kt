package pl.dorlelor.square.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StaticDocumentPath

/**
 * [RemoteImage] by document path under the names the card and row widgets use: the path as path
 * or imagePath; the active flag (checked, clip; false dims the image) as circular; one corner
 * radius for both ends as cornerRadius; the loading content as loadingContent or loading; the
 * error content as secondHalfContent, failedContent or error. A placeholderCornerRadius rounds
 * the loading and error content.
 */
@Composable
fun RemoteImageByPath(
    path: StaticDocumentPath? = null,
    modifier: Modifier = Modifier,
    checked: Boolean = true,
    contentScale: ContentScale = ContentScale.Crop,
    topCornerRadius: Dp = 0.dp,
    bottomCornerRadius: Dp = 0.dp,
    loadingContent: (@Composable () -> Unit)? = null,
    secondHalfContent: (@Composable () -> Unit)? = null,
    imagePath: StaticDocumentPath? = null,
    failedContent: (@Composable () -> Unit)? = null,
    loading: (@Composable () -> Unit)? = null,
    error: (@Composable () -> Unit)? = null,
    clip: Boolean? = null,
    cornerRadius: Dp? = null,
    placeholderCornerRadius: Dp? = null,
) {
    val placeholderModifier = placeholderCornerRadius?.let { Modifier.clip(RoundedCornerShape(it)) } ?: Modifier
    val onLoading = loadingContent ?: loading
    val onError = secondHalfContent ?: failedContent ?: error
    RemoteImage(
        imagePath = requireNotNull(path ?: imagePath),
        modifier = modifier,
        circular = clip ?: checked,
        contentScale = contentScale,
        topCornerRadius = cornerRadius ?: topCornerRadius,
        bottomCornerRadius = cornerRadius ?: bottomCornerRadius,
        loading = { Box(placeholderModifier) { onLoading?.invoke() } },
        error = { Box(placeholderModifier) { onError?.invoke() } },
    )
}
