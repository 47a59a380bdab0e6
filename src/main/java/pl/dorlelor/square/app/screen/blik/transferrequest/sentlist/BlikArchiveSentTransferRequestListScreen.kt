/*
 * Shows sent transfer requests as a paged, scrollable list once the presentation's state yields a
 * model, with an empty loading slot until then. Each paged item renders its own collected rows,
 * and a row click goes to the presentation, whose returned event decides whether to open the
 * detail screen.
 */
package pl.dorlelor.square.app.screen.blik.transferrequest.sentlist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive.ArchiveEvent
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive.ArchivedSentRequestView
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive.SentTransferRequests
import pl.dorlelor.square.app.screen.blik.transferrequest.sentlist.detail.navigateToBlikSentTransferRequestDetail
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.pagingListLazy
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Public entry point; passes its RenderContext receiver on explicitly because the private helpers
 * take it as a parameter.
 */
@Composable
fun RenderContext.BlikArchiveSentTransferRequestScreen(
    presentation: ArchivedSentRequestView
) {
    Content(this, presentation)
}

@Composable
private fun Content(
    renderContext: RenderContext,
    presentation: ArchivedSentRequestView
) {
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.state,
        loading = {}
    ) { model ->
        val pagingList = (model as SentTransferRequests).transferRequests
        // Collecting the flow as state makes the list recompose whenever more pages arrive.
        val items = pagingList.items.collectAsState().value
        // Keyed only on presentation, so the same lambda is reused across recompositions; a
        // changed renderContext alone does not rebuild it.
        val onClick: (Placeholder) -> Unit = remember(presentation) {
            { onItemClick(renderContext, it, presentation) }
        }
        LazyColumn(
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = getPadding().list.vertical)
        ) {
            // Each item must be a SentTransferRequestItem, whose own rows are collected
            // separately.
            pagingListLazy(renderContext, items, pagingList) { _, item ->
                StyleguideList((item as SentTransferRequests.SentTransferRequestItem).items.collectAsState().value, onClick)
            }
        }
    }
}

private fun onItemClick(
    renderContext: RenderContext,
    item: Placeholder,
    presentation: ArchivedSentRequestView
) {
    // The presentation turns a click into an event; only OpenDetails navigates, and Back leaves the
    // screen unchanged.
    when (val event = presentation.createRouter(item)) {
        is ArchiveEvent.OpenDetails -> renderContext.navigateToBlikSentTransferRequestDetail(event.presentation)
        ArchiveEvent.Back -> Unit
    }
}
