/*
 * Holds what the document preview shows: a rich-text description, the captured image and a pair of
 * buttons exposed as list items.
 */
package pl.dorlelor.square.app.feature.sylano.documentpreview

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button

class DocumentPreviewContent(
    val description: RichText,
    val image: ImageSource,
    val buttons: DocumentButtons
) {

    class DocumentButtons(
        val retry: Button,
        val proceed: Button,
    ) : ItemsProvider {

        /**
         * Proceed comes before retry, so anything reading items gets them in that order.
         */
        override val items = listOf(proceed, retry)
    }
}
