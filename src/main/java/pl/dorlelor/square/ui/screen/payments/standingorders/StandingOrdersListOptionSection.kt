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

/** Swiping (to delete) is offered when END is among the order's permitted operations. */
private val StandingOrderListEntry.isSwipeable: Boolean get() = ended

private val ListOption.key get() = id

/**
 * [SwipeToAction] in this row's argument form, in the same order: [background] is revealed in
 * each enabled direction, the colours are the row's resting and moved colours, [elevation] is the
 * dismiss threshold, and [onAction] gets the direction of a completed swipe.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun <T> SwipeToAction(
  modifier: Modifier,
  key: T,
  background: @Composable () -> Unit,
  content: @Composable () -> Unit,
  dismissDirections: Set<DismissDirection>,
  backgroundColor: Color,
  contentColor: Color,
  elevation: Dp,
  onAction: (DismissDirection) -> Unit
) = SwipeToAction(
  modifier = modifier,
  item = key,
  startToEndBackground = background,
  endToStartBackground = background,
  content = content,
  directions = dismissDirections,
  restingColor = backgroundColor,
  activeColor = contentColor,
  dismissThreshold = elevation,
  onDismissStartToEnd = { onAction(DismissDirection.StartToEnd) },
  onDismissEndToStart = { onAction(DismissDirection.EndToStart) },
)

/**
 * The row in the list screen's form: [edit] draws the entry's card, and a completed swipe hands
 * the card's id to [delete].
 */
@Composable
fun StandingOrdersListOptionDescriptionSwipeable(
  item: StandingOrderListEntry,
  edit: @Composable (ListOption) -> Unit,
  delete: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) = StandingOrdersListOptionDescriptionSwipeable(
  standingOrdersListOptionDescription = item,
  content = edit,
  onAction = { delete(item.item.id) },
)

/** The same row under the names the scheduled transactions list passes. */
@Composable
fun StandingOrdersListOptionSection(
  model: StandingOrderListEntry,
  initialGroupItem: @Composable (ListOption) -> Unit,
  onClick: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) = StandingOrdersListOptionDescriptionSwipeable(item = model, edit = initialGroupItem, delete = onClick)
