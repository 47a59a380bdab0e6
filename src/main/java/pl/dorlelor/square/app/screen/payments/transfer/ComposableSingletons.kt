/*
 * Builds the loading skeleton for the operation history details from composable lambdas nested
 * inside one another: the full-column skeleton holds a pager column, which holds a screen
 * component, then a card, then a column of placeholder rows. Each layer is a val of one object, so
 * every call passes the same lambda instances rather than new ones.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeaderHistoryLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/** Skeleton content shown while the operation history details are loading. */
object ComposableSingletons {
    val detailsSkeleton: @Composable () -> Unit = {
        OperationHistoryDetailsSkeletonLoading()
    }

    val historyCardContent: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().spacing.medium))
            ListHeaderHistoryLoading()
            // Six description placeholders stand in for the list rows; the count is fixed and does
            // not depend on how many operations later load.
            repeat(6) {
                ListOptionDescriptionLoading()
            }
        }
    }

    val screenComponentContent: @Composable BoxScope.() -> Unit = {
        ComponentCard(
            Modifier.padding(top = getPadding().spacing.large),
            content = historyCardContent
        )
    }

    /**
     * Both paddings of the screen component are set to zero; the card inside adds its own large
     * top padding.
     */
    val pagerContent: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(
            horizontalPadding = 0.dp, verticalPadding = 0.dp,
            content = screenComponentContent
        )
    }

    val fullColumnSkeletonContent: @Composable ColumnScope.() -> Unit = {
        PagerContentColumn(
            content = pagerContent
        )
    }
}

/**
 * Loading skeleton of the operation history details: the pager column with the history card
 * placeholder.
 */
@Composable
fun OperationHistoryDetailsSkeletonLoading() {
    // Only the outermost lambda is passed here; it reaches every inner layer through the chain of
    // vals above.
    fullColumnSkeleton(content = ComposableSingletons.fullColumnSkeletonContent)
}
