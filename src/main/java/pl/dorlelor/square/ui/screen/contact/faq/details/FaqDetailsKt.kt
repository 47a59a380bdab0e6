/*
 * Renders a horizontally centred loading skeleton whose content is the prebuilt lambda held in
 * FaqDetailsSingletons.
 */
package pl.dorlelor.square.ui.screen.contact.faq.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun FaqDetailsLoading() {
    fullColumnSkeleton(
        horizontalAlignment = Alignment.CenterHorizontally,
        content = FaqDetailsSingletons.skeletonContent,
    )
}
