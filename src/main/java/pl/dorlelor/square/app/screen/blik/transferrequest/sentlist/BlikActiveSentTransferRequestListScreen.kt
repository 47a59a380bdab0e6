/*
 * Shows the active sent transfer requests behind a skeleton loader: an add button first, then a
 * paged list of rows. The add button and every row share one click handler. That handler asks the
 * presentation's createRouter for a destination and then either does nothing, opens the request's
 * detail screen or opens the request-transfer screen. The RenderContext receiver serves both as
 * the navigation controller and as the context handed to paging.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.sentlist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active.ActiveSentRequestView
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active.ActiveTransferNavigation
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.active.ActiveTransferScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToRequestTransfer
import pl.dorlelor.square.app.screen.blik.transferrequest.sentlist.detail.navigateToBlikSentTransferRequestDetail
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.option.listOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.pagingListLazy
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Being an extension on RenderContext lets the screen pass itself as navController without an
 * extra parameter.
 */
@Composable
fun RenderContext.BlikActiveSentTransferRequestListScreen(
  presentation: ActiveSentRequestView,
) {
  Content(
    navController = this,
    presentation = presentation,
  )
}

@Composable
private fun Content(
  navController: RenderContext,
  presentation: ActiveSentRequestView,
) {
  // The trailing lambda is typed to take an ActiveTransferScreen model; the skeleton content comes
  // from the singletons getter further down.
  pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
    state = presentation.state,
    content = BlikActiveSentTransferRequestListSingletons.content,
  ) { model: ActiveTransferScreen ->
    val items = model.transferRequests.items.collectAsState().value
    // Keyed on presentation, the same handler instance survives recompositions until the
    // presentation object changes. The add button and all rows then receive an identical onClick.
    val onItemClick: (Placeholder) -> Unit = remember(presentation) {
      { navigateToItem(navController, it, presentation) }
    }
    LazyColumn(
      modifier = Modifier.fillMaxSize(),
      contentPadding = PaddingValues(vertical = getPadding().spacing.listVertical),
    ) {
      // The add button is a single non-paged item, so it always comes first, ahead of every paged
      // row.
      item {
        SectionCard {
          listOptionWidget(
            widget = model.addButton,
            onClick = onItemClick,
          )
        }
      }

      // This resolves to the private overload below, which casts each raw item to TransferRowState
      // before the row content sees it.
      pagingListLazy(
        nav = navController,
        items = items,
        state = model.transferRequests,
      ) { _, item ->
        StyleguideList(
          item = item.item.collectAsState().value,
          onClick = onItemClick,
        )
      }
    }
  }
}

private fun navigateToItem(
  context: RenderContext,
  placeholder: Placeholder,
  viewModel: ActiveSentRequestView,
) {
  // The router alone picks the destination for the clicked placeholder. BackNavigation is handled
  // as a no-op, so no screen is pushed for it.
  when (val navigation = viewModel.createRouter(placeholder)) {
    ActiveTransferNavigation.BackNavigation -> Unit
    is ActiveTransferNavigation.DetailsNavigation -> context.navigateToBlikSentTransferRequestDetail(
      navigation.detailsPresentation,
    )

    is ActiveTransferNavigation.NewRequestNavigation -> {
      // This resolves to the private two-argument wrapper at the end, which calls the imported
      // RenderContext extension.
      navigateToRequestTransfer(context, navigation.requestPresentation)
    }
  }

}

// The list's parts and the shared widgets under the names this screen reads them by: the skeleton
// singleton, each paged row's items holder, the two destinations' presentations, and the paging,
// list and request-screen calls with their argument names.
private val BlikActiveSentTransferRequestListSingletons.content get() = lambda
private val ActiveTransferScreen.TransferRowState.item get() = items
private val ActiveTransferNavigation.DetailsNavigation.detailsPresentation get() = presentation
private val ActiveTransferNavigation.NewRequestNavigation.requestPresentation get() = presentation

/** The paged rows, each a [ActiveTransferScreen.TransferRowState] (SentTransferMapper.toItems). */
private fun LazyListScope.pagingListLazy(
  nav: RenderContext,
  items: List<*>,
  state: EmptyStateSection,
  itemContent: @Composable (Int, ActiveTransferScreen.TransferRowState) -> Unit,
) = pagingListLazy(nav, items, state) { index, item -> itemContent(index, item as ActiveTransferScreen.TransferRowState) }

/**
 * This accepts the row's collected value as Any? and forwards it under the items argument name.
 */
@Composable
private fun StyleguideList(item: Any?, onClick: (Placeholder) -> Unit) = StyleguideList(items = item, onClick = onClick)

private fun navigateToRequestTransfer(context: RenderContext, presentation: TransferRequestContract) =
  context.navigateToRequestTransfer(presentation)
