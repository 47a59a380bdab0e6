/*
 * Keeps shared composable lambdas for the archived cheques screen: a skeleton from
 * blikListSkeletonLoading and a renderer for one archive list entry.
 */
package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.blik.blikListSkeletonLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems

internal object ArchiveChequesComposableSingletons {
    val skeletonLoading: @Composable () -> Unit = {
        blikListSkeletonLoading()
    }

    /**
     * The index is ignored. Only the entries of item.items that are StateProvider instances are
     * drawn and the rest are dropped. Taps do nothing, and a spacer of the basic extra padding
     * closes the card.
     */
    val archiveItem: @Composable (Int, ItemsProvider) -> Unit = { _, item ->
        SectionCard {
            ListItems(
                items = item.items.filterIsInstance<StateProvider>(),
                onClickListener = {}
            )
            Spacer(Modifier.height(getPadding().basic.extra))
        }
    }
}
