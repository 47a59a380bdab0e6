/*
 * Public entry points for description rows. Three loading placeholders put a shared shimmer lambda
 * from DescriptionMediumSingletons into ListRowBox. A medium-text row maps its parameters onto
 * ListRowDescription with the bodyMedium style.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.MaxLinesOption

@Composable
fun ListRowDescriptionThinLoading(
) {
    // The stored lambda is passed instead of a new one, so the same content instance is reused on
    // every call.
    ListRowBox(
        content = DescriptionMediumSingletons.thinLoadingContent
    )
}

@Composable
fun ListRowDescriptionMediumLoading(
) {
    ListRowBox(
        content = DescriptionMediumSingletons.mediumLoadingContent
    )
}

@Composable
fun ListRowDescriptionBoldLoading(
) {
    ListRowBox(
        content = DescriptionMediumSingletons.boldLoadingContent
    )
}

/**
 * enabled is the optional trailing icon resource, not a flag. Passing null leaves the row without
 * an icon.
 */
@Composable
fun ListRowDescriptionMedium(
    text: RichText,
    modifier: Modifier = Modifier,
    enabled: BrandedResources? = null,
    onClickInstruction: (() -> Unit)? = null,
    maxLines: MaxLinesOption = MaxLinesOption.DEFAULT
) {
    // Only the text style is fixed here. Every other argument is passed through unchanged.
    ListRowDescription(
        textOriginal = text,
        textStyle = AppTheme.typography.bodyMedium,
        instruction = enabled,
        onClickInstruction = onClickInstruction,
        maxLines = maxLines,
        modifier = modifier
    )
}
