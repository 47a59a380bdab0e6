/*
 * Renders a horizontally centred loading skeleton whose content is the prebuilt lambda held in
 * FaqListSingletons.
 */
package pl.dorlelor.square.ui.screen.contact.faq.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun FaqListLoading() {
    fullColumnSkeleton(
        horizontalAlignment = Alignment.CenterHorizontally,
        content = FaqListSingletons.skeletonContent,
    )
}
