package pl.dorlelor.square.ui.screen.payments.standingorders

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListEntry
import pl.dorlelor.square.app.widget.ListOption
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.view.swipe.SwipeToAction

/**
 * Shows the entry's [ListOption] content, wrapped in a swipeable container
 * when the entry allows swiping.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StandingOrdersListOptionDescriptionSwipeable(
  modifier: Modifier = Modifier,
  standingOrdersListOptionDescription: StandingOrderListEntry,
  content: @Composable (ListOption) -> Unit,
  dismissDirections: Set<DismissDirection> = setOf(DismissDirection.EndToStart),
  backgroundColor: Color = AppTheme.colors.swipe.background,
  contentColor: Color = AppTheme.colors.swipe.content,
  elevation: Dp = 80.dp,
  onAction: (DismissDirection) -> Unit
) {
  // When isSwipeable is false, dismissDirections, the colors, elevation and onAction are all
  // ignored.
  if (standingOrdersListOptionDescription.isSwipeable) {
    // By default only EndToStart swipes are enabled, and every swipeable row shares the one
    // background lambda from ListOptionDescriptionSingletons.
    SwipeToAction(
      modifier = modifier,
      key = standingOrdersListOptionDescription.item.key,
      background = ListOptionDescriptionSingletons.listOptionDescriptionLambda,
      content = { content(standingOrdersListOptionDescription.item) },
      dismissDirections = dismissDirections,
      backgroundColor = backgroundColor,
      contentColor = contentColor,
      elevation = elevation,
      onAction = onAction
    )
  } else {
    // Renders the same item as the swipeable branch but without the swipe wrapper, so onAction is
    // never called here.
    content(standingOrdersListOptionDescription.item)
  }
}
