package pl.dorlelor.square.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.ui.util.LocalUrlDecorator

/**
 * Remote image without corner rounding.
 *
 * The [loading] and [error] composables are displayed during their respective states.
 */
@Composable
internal fun CircularRemoteImage(
    modifier: Modifier,
    imageUrl: String,
    circular: Boolean = true,
    loading: @Composable () -> Unit,
    error: @Composable () -> Unit,
) {
    // Both radii end up as zero here, so the shape stays rectangular even after the image loads.
    RemoteImage(
        modifier = modifier,
        imageUrl = imageUrl,
        circular = circular,
        loading = loading,
        error = error,
        contentScale = ContentScale.Crop,
        topCornerRadius = 0.dp,
    )
}

@Composable
internal fun CircularRemoteImage(
    modifier: Modifier,
    imagePath: StaticDocumentPath,
    circular: Boolean = true,
    loading: @Composable () -> Unit,
    error: @Composable () -> Unit,
) {
    // This needs a LocalUrlDecorator to be provided higher in the composition to turn the path
    // into a full URL.
    val imageUrl = LocalUrlDecorator.current.resolve(imagePath)
    CircularRemoteImage(
        modifier = modifier,
        imageUrl = imageUrl,
        circular = circular,
        loading = loading,
        error = error,
    )
}

/**
 * Remote image with optional corner rounding applied once the image has loaded.
 *
 * @param modifier Modifier for the outer [Box].
 * @param imageUrl Full URL where the image can be loaded.
 * @param circular When false, a dimming gradient overlay is drawn over the image.
 * @param loading Composition shown when the image is loading.
 * @param error Composition shown when the image failed to load.
 * @param contentScale Scaling of the image inside its bounds.
 * @param topCornerRadius Corner radius of the top start and top end corners.
 * @param bottomCornerRadius Corner radius of the bottom end and bottom start corners.
 */
@Composable
internal fun RemoteImage(
    modifier: Modifier,
    imageUrl: String,
    circular: Boolean = true,
    loading: @Composable () -> Unit,
    error: @Composable () -> Unit,
    contentScale: ContentScale = ContentScale.Crop,
    topCornerRadius: Dp = 0.dp,
    bottomCornerRadius: Dp = 0.dp,
) {
    // Only ever set to true here, and it is not reset when imageUrl changes. Setting it during
    // composition on Success triggers one more recomposition that applies the rounded shape.
    var isSuccess by remember { mutableStateOf(false) }

    // Until the first successful load the Box clips to a plain rectangle, so the loading and error
    // content is never rounded.
    val shape = when {
        isSuccess ->
            RoundedCornerShape(
                topStart = topCornerRadius,
                topEnd = topCornerRadius,
                bottomEnd = bottomCornerRadius,
                bottomStart = bottomCornerRadius,
            )
        else -> RectangleShape
    }

    // Zero saturation removes all colour, so the blue stop of the gradient ends up gray when this
    // filter is applied.
    val grayscaleMatrix = ColorMatrix().apply {
        setToSaturation(0f)
    }

    val spinningBorderBrush = Brush.verticalGradient(
        colors = listOf(Color.Black, Color.Blue, Color.Black),
    )

    val painter = rememberAsyncImagePainter(model = imageUrl)

    // The clip comes before the caller's modifier, so it also clips whatever that modifier draws,
    // such as a background.
    Box(modifier = Modifier.clip(shape).then(modifier)) {
        Image(
            painter = painter,
            contentDescription = "",
            modifier = if (circular) {
                Modifier
                    .fillMaxWidth()
            } else {
                // Dim the image with a grayscale gradient overlay
                Modifier
                    .fillMaxWidth()
                    .drawWithCache {
                        // The image is drawn first so the overlay always lands on top of it. At
                        // 0.75 alpha the image still shows through faintly.
                        onDrawWithContent {
                            drawContent()
                            drawRect(
                                brush = spinningBorderBrush,
                                alpha = 0.75f,
                                colorFilter = ColorFilter.colorMatrix(grayscaleMatrix),
                            )
                        }
                    }
            },
            contentScale = contentScale,
        )

        // Handle loading and error states
        when (painter.state) {
            is AsyncImagePainter.State.Loading -> loading()
            is AsyncImagePainter.State.Error -> error()
            is AsyncImagePainter.State.Success -> isSuccess = true // Apply rounded clip only when loaded successfully
            else -> {} // Nothing to show for the empty state
        }
    }
}

@Composable
internal fun RemoteImage(
    imagePath: StaticDocumentPath,
    modifier: Modifier = Modifier,
    circular: Boolean = true,
    contentScale: ContentScale = ContentScale.Crop,
    topCornerRadius: Dp = 0.dp,
    bottomCornerRadius: Dp = 0.dp,
    loading: @Composable () -> Unit,
    error: @Composable () -> Unit,
) {
    // Resolved the same way as the circular overload, through the provided LocalUrlDecorator.
    val imageUrl = LocalUrlDecorator.current.resolve(imagePath)
    RemoteImage(
        modifier = modifier,
        imageUrl = imageUrl,
        circular = circular,
        loading = loading,
        error = error,
        contentScale = contentScale,
        topCornerRadius = topCornerRadius,
        bottomCornerRadius = bottomCornerRadius,
    )
}
