package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveChequesScreen
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.util.rememberFlowWithLifecycle
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.styleguideItems
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.BlikArchiveChequesScreen(
    presentation: ArchiveChequesScreen,
) {
    Content(this, presentation)
}

@Composable
internal fun Content(
    renderContext: RenderContext,
    presentation: ArchiveChequesScreen,
) {
    // Shows ChequesSkeletonItem placeholders until the sections are available, then renders the
    // loaded model.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.sections,
        skeletonItem = { ChequesSkeletonItem() }
    ) { model ->
        val section = model.section
        /** The archive's empty look: the section's own empty state, as every paged section draws it. */
        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        fun ChequesEmptyState() = SectionItem(section.emptyState.collectAsState().value)
        // Collected with lifecycle awareness, so collection stops while the screen is not active.
        val items by rememberFlowWithLifecycle(section.items)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                vertical = Theme.padding.base,
            ),
        ) {
            // ChequesEmptyState is passed as the fallback content for this section's list.
            styleguideItems(renderContext, items, section) { ChequesEmptyState() }
        }
    }
}

/** The task that loads the archive's section: the presentation's domain state (it yields [ArchiveSections]). */
private val ArchiveChequesScreen.sections get() = domainState

/** The archive's one section, the cheques list with its empty state. */
private val pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveSections.section get() = sections

/** The archive tab's placeholder while its section loads. */
@Composable
private fun ChequesSkeletonItem() = ArchiveChequesComposableSingletons.skeletonLoading()

/** The loaded model as the loader hands it on (the domain state yields [ArchiveSections][pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveSections]). */
private val Any?.section get() = (this as pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveSections).section
