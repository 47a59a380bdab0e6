package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram.CardLoyaltyProgram
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.LoyaltyProgram(
    model: GuardedTask,
    onClickListener: (Placeholder) -> Unit,
) {
    // The shared card-details placeholder is passed as the loading layout for this task.
    SkeletonLoading(
        model,
        loadingLayout = CardDetailsComposables.loadingPlaceholder,
        itemWidget = {
            if (it != null) {
                LoyaltyProgramContent(it, onClickListener)
            }
        },
    )
}

@Composable
private fun LoyaltyProgramContent(
    item: CardLoyaltyProgram,
    onClickListener: (Placeholder) -> Unit
) {
    ScreenComponent(
        itemWidget = {
            ComponentCard {
                Column {
                    // The program's rows (its header, then its status row) are listed; clicks go
                    // straight to the caller's handler.
                    ListItems(
                        listItem = item,
                        onClickListener = onClickListener
                    )
                }
            }
        }
    )
}

@Composable
fun LoyaltyProgramContentShimmer() {
    // Uses the same ScreenComponent wrapper as the loaded content, so the placeholder sits in the
    // same outer container.
    ScreenComponent(
        itemWidget = { Column { CardDetailsComposables.loadingLayoutContent(this) } },
    )
}

// The loader, the container and the list under the argument names this section passes them by.

/** [SkeletonLoading] with the loading layout as its skeleton; the task yields the program, or null when it is hidden. */
@Composable
private fun RenderContext.SkeletonLoading(
    model: GuardedTask,
    loadingLayout: @Composable () -> Unit,
    itemWidget: @Composable (CardLoyaltyProgram?) -> Unit,
) = SkeletonLoading(model, skeleton = loadingLayout) { itemWidget(it as CardLoyaltyProgram?) }

@Composable
private fun ScreenComponent(itemWidget: @Composable () -> Unit) = ScreenComponent { itemWidget() }

/** The rows of the program (an ItemsProvider), each tap handed to [onClickListener]. */
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListItems(
    listItem: pl.dorlelor.square.app.widget.lists.base.ItemsProvider,
    onClickListener: (Placeholder) -> Unit,
) = ListItems(listItem, dispatch = onClickListener)

