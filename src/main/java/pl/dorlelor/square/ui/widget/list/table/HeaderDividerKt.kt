/*
 * Wraps a list header in a box painted with the theme background colour, so it can serve as a
 * divider row in a table; every argument is forwarded unchanged to ListHeader.
 */
package pl.dorlelor.square.ui.widget.list.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.view.selectable.FavouriteCheckboxModel
import pl.dorlelor.square.ui.widget.list.header.ListHeader

/**
 * Only text is required; every other part defaults to null, and the header starts enabled.
 */
@Composable
fun TableHeaderDivider(
    text: RichText,
    image: ImageSource? = null,
    favourite: FavouriteCheckboxModel? = null,
    action: TextAction? = null,
    onClick: (() -> Unit)? = null,
    branding: BrandedResources? = null,
    message: ClickableMessageModel? = null,
    enabled: Boolean = true,
) {
    Box(
        modifier = Modifier
            .background(SquareTheme.colors.background),
    ) {
        // Two parameters change names here: image is passed as imageSource and message as tooltip.
        ListHeader(
            text = text,
            imageSource = image,
            favourite = favourite,
            action = action,
            onClick = onClick,
            branding = branding,
            tooltip = message,
            enabled = enabled,
        )
    }
}
