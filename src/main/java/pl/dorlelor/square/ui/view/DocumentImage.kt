package pl.dorlelor.square.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StaticDocumentPath

/**
 * The image of a document path ([RemoteImageByPath]) with all its corners rounded by [cornerRadius],
 * [loading] while it loads and [failure] when it can't be had (the keep-client offer drawer's background).
 */
@Composable
fun DocumentImage(
    path: StaticDocumentPath,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    cornerRadius: Dp = 0.dp,
    loading: (@Composable () -> Unit)? = null,
    failure: (@Composable () -> Unit)? = null,
) = RemoteImageByPath(
    path,
    modifier,
    contentScale = contentScale,
    topCornerRadius = cornerRadius,
    bottomCornerRadius = cornerRadius,
    loading = loading,
    error = failure,
)
