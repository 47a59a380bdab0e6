package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram.CardLoyaltyProgram
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.LoyaltyProgram(
    model: GuardedTask<CardLoyaltyProgram>,
    onClickListener: (ListItemWidget.OnClickListener?) -> Unit,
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
    onClickListener: (ListItemWidget.OnClickListener?) -> Unit
) {
    ScreenComponent(
        itemWidget = {
            ComponentCard {
                Column {
                    // Only the program title is listed; clicks go straight to the caller's
                    // handler.
                    ListItems(
                        listItem = item.title,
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
        itemWidget = CardDetailsComposables.loadingLayoutContent(),
    )
}
