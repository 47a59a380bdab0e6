/*
 * Holds composable lambdas for the offer list as properties of one object, so the same lambda
 * instances are reused on every call. documentPreview loads a document image remotely and draws a
 * 25dp shimmer square, sized from the shared spacing value, both while loading and on error.
 * accountInfoPreview builds a sample IconTitleItem with a long, repeated subtitle and renders it
 * through Widget, which shows how an unlimited-line subtitle wraps.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.offer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconTitleItem
import pl.dorlelor.square.ui.view.RemoteImage
import pl.dorlelor.square.ui.view.shimmer.IconShimmer

object OfferSingletons {

    val shimmerPreviewOne: @Composable () -> Unit = {
        IconShimmer(width = spacing.padding, height = spacing.padding)
    }

    val shimmerPreviewTwo: @Composable () -> Unit = {
        IconShimmer(width = spacing.padding, height = spacing.padding)
    }

    /**
     * Here it is the DocumentImage being drawn, and only its staticDocumentPath is read.
     */
    val documentPreview: @Composable (ImageSource.DocumentImage) -> Unit = {
        RemoteImage(it.staticDocumentPath, loading = shimmerPreviewOne, error = shimmerPreviewTwo)
    }

    val accountInfoPreview: @Composable () -> Unit = {
        IconTitleItem(
            icon = ImageSource.IconImage(Icon.ServiceIcon.ADRESSBOOK),
            title = createPlainText("Konto"),
            subtitle = createPlainText("Konto oszczędnościowe wielowalutowe super hiper jupi. Konto oszczędnościowe wielowalutowe super hiper jupiKonto oszczędnościowe wielowalutowe super hiper jupi. Konto oszczędnościowe wielowalutowe super hiper jupi")
        ).Widget()
    }
}
