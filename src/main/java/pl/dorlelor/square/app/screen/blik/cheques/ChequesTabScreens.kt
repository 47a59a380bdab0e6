package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesPresentation
import pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveChequesPresentation
import pl.dorlelor.square.ui.nav.RenderContext

/** The active cheques tab in the form ChequesComposableSingletons calls, with the context as first argument. */
@Composable
internal fun ActiveChequesScreen(renderContext: RenderContext, presentation: ActiveChequesPresentation) =
    renderContext.BlikActiveChequesScreen(presentation)

/** The archive cheques tab in the form ChequesComposableSingletons calls, with the context as first argument. */
@Composable
internal fun ArchiveChequesScreen(renderContext: RenderContext, presentation: ArchiveChequesPresentation) =
    renderContext.BlikArchiveChequesScreen(presentation)
