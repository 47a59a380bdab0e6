/*
 * Renders any ImageSource by choosing a composable for its concrete subtype inside a crossfade, so
 * switching sources animates rather than snapping. Image is the single dispatcher; the private
 * Default functions supply each slot's fallback content, and the public wrappers at the end only
 * swap or rename one slot before delegating to Image. The default slot lambdas read contentScale,
 * size and onError from Image's own parameters, so those arguments only take effect while the
 * matching slot is left at its default.
 */
package pl.dorlelor.square.ui.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import pl.dorlelor.square.app.feature.common.presentation.Icon.ToggleIcon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.ByteArrayImage
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.DocumentImage
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.FileImage
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.FontAwesomeImage
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.IconImage
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BackgroundStyle
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.animation.fastTween
import pl.dorlelor.square.ui.iconForType
import pl.dorlelor.square.ui.view.icon.appBubbleIcon
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Document images are fetched from their static path, and the same shimmer is shown both while
 * loading and after an error.
 */
@Composable
private fun DefaultRemoteImage(
    document: DocumentImage,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    RemoteImage(
        modifier = modifier,
        imagePath = document.staticDocumentPath,
        contentScale = contentScale,
        error = { Shimmer(modifier) },
        loading = { Shimmer(modifier) }
    )
}

@Composable
private fun DefaultSavedImage(
    file: FileImage,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    // The modifier and file are passed positionally, in that order, with only the scaling named.
    SavedLocalImage(
        modifier, file, contentScale = contentScale,
    )
}

@Composable
private fun DefaultByteImage(
    image: ByteArrayImage,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    // Byte-array images are drawn through the bubble-icon helper as its background icon, keeping
    // the caller's scaling.
    appBubbleIcon(
        modifier = modifier,
        backgroundIcon = image,
        contentScale = contentScale,
    )
}

@Composable
private fun DefaultLocalResourceImage(
    icon: IconImage,
    modifier: Modifier = Modifier,
    size: DpSize? = null,
    onError: (ColorFilter) -> ColorFilter? = { null }
) {
    val iconType = icon.icon
    // The icon model is resolved to a styled resource, which is recoloured below only when it is a
    // BackgroundStyle and a colour was chosen; disabled toggles and all other icon kinds keep the
    // resolved colour.
    val brandedResource = iconForType(
        iconType
    )
    // Enabled toggle icons are tinted with the theme's primary accent colour
    val backgroundColor = when (iconType) {
        is ToggleIcon -> if (iconType.enabled) AppTheme.colors.brand.uiPrimary else null
        else -> null
    }

    if (backgroundColor != null && brandedResource is BackgroundStyle) {
        // The colour is assigned onto the resolved object itself, so appIconStyled below draws it
        // with the accent colour.
        brandedResource
            .color = backgroundColor
    }

    // Only the width of size is forwarded, so a DpSize of 24.dp by 32.dp is drawn at 24.dp width,
    // and a null size passes null; the tag's label text, when present, becomes the accessibility
    // description.
    appIconStyled(
        modifier = modifier.accessibilityDescription(icon.tag?.label?.text ?: ""),
        icon = brandedResource,
        size = size?.width,
    )
}

@Composable
private fun DefaultFontAwesomeImage(
    image: FontAwesomeImage, modifier: Modifier = Modifier
) {
    // Glyph images are drawn as segmented text, not as a bitmap.
    SegmentedText(
        text = image.segmentedString,
        modifier = modifier,
    )
}

@Composable
/* Universal image composable state based - crossfade preparation */
fun Image(
    imageSource: ImageSource?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    size: DpSize? = null,
    onError: (ColorFilter) -> ColorFilter? = { null },
    placeholder: @Composable (DocumentImage) -> Unit = { image ->
        DefaultRemoteImage(image, contentScale = contentScale)
    },
    fontAwesome: @Composable (FontAwesomeImage) -> Unit = { image ->
        DefaultFontAwesomeImage(image)
    },
    loading: @Composable (IconImage) -> Unit = { image ->
        DefaultLocalResourceImage(image, size = size, onError = onError)
    },
    failure: @Composable (FileImage) -> Unit = { image ->
        DefaultSavedImage(image, contentScale = contentScale)
    },
    success: @Composable (ByteArrayImage) -> Unit = { image ->
        DefaultByteImage(image, Modifier.fillMaxSize(), contentScale = contentScale)
    },
) {
    // Crossfade keys on imageSource, so a source not equal to the previous one fades the old
    // content out and the new one in with fastTween; the outer modifier sizes this container,
    // while the default slots get no modifier from it.
    Crossfade(
        targetState = imageSource,
        animationSpec = fastTween(),
        label = "imageCrossfade",
        modifier = modifier
    ) { state ->
        when (state) {
            is DocumentImage -> {
                // The slot is picked only by the runtime subtype of state: placeholder,
                // fontAwesome, loading, failure and success handle DocumentImage,
                // FontAwesomeImage, IconImage, FileImage and ByteArrayImage, not stages of one
                // image's loading.
                placeholder(state)
            }

            is FontAwesomeImage -> {
                fontAwesome(state)
            }

            is IconImage -> {
                loading(state)
            }

            is FileImage -> {
                failure(state)
            }

            is ByteArrayImage -> {
                // The default success content fills the whole crossfade area.
                success(state)
            }

            // A null source shows the shimmer, while any subtype not matched above falls to the
            // else branch and draws nothing.
            null -> {
                Shimmer(modifier)
            }

            else -> Unit
        }
    }
}

/** An image model drawn as [Image] (the message card's badge). */
@Composable
fun ImageSource.Widget(modifier: Modifier = Modifier) = Image(this, modifier)

/**
 * [Image] with [loadingIcon] shown while a remote image loads, in place of the shimmer (the BLIK
 * code's badge).
 */
@Composable
fun ImageFromSource(imageSource: ImageSource?, modifier: Modifier = Modifier, loadingIcon: @Composable () -> Unit) =
    Image(imageSource, modifier, placeholder = { document ->
        RemoteImage(document.staticDocumentPath, modifier, loading = loadingIcon, error = { Shimmer(modifier) })
    })

/** [Image] under the name and slot names the option rows call it by (the attachment row's file glyph). */
@Composable
fun ImageView(
    image: ImageSource?,
    modifier: Modifier = Modifier,
    fontAwesomeContent: @Composable (FontAwesomeImage) -> Unit = { DefaultFontAwesomeImage(it) },
) = Image(image, modifier, fontAwesome = fontAwesomeContent)
