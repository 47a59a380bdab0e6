package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.header.ImageHeader
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.RemoteImage
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.list.styleguide.row.Widget

/**
 * The header is shifted down by medium spacing and tagged with testTag. The gap before the rows
 * uses the same medium spacing.
 */
@Composable
fun ImageHeader.Widget() {
    Column(
        modifier = Modifier
            .withSemanticsTag(testTag)
            .padding(top = getPadding().spacing.medium),
    ) {

        HeaderImage(image)

        Spacer(modifier = Modifier.height(getPadding().spacing.medium))
        titleRow.StyledRow()
        subtitleRow.Widget()
    }
}

@Composable
private fun HeaderImage(
    imageSource: ImageSource,
) {
    // The image, the remote fallback and both shimmers share this modifier, so the layout keeps
    // the same height whatever is shown.
    val modifier = Modifier
        .fillMaxWidth()
        .height(HeaderLargeDimens.height)

    // Edge padding sits on the outer Box, so fillMaxWidth fills only the width left inside that
    // padding.
    Box(
        modifier = Modifier.padding(horizontal = getPadding().edges.horizontal)
    ) {
        Image(
            imageSource,
            modifier,
            placeholder = { source ->
                // Shimmer stands in for the image while it loads and when loading fails
                RemoteImage(
                    imagePath = source.staticDocumentPath,
                    modifier = modifier,
                    contentScale = ContentScale.Crop,
                    topCornerRadius = Spacing.mediumSpacing,
                    bottomCornerRadius = Spacing.mediumSpacing,
                    loading = { ImageShimmer(modifier) },
                    error = { ImageShimmer(modifier) },
                )
            },
        )
    }
}

@Composable
private fun ImageShimmer(
    modifier: Modifier,
) {
    Shimmer(
        modifier = modifier,
        shape = RoundedCornerShape(Spacing.mediumSpacing)
    )
}
