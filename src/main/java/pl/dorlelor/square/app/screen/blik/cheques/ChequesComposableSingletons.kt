/*
 * Holds one shared render lambda each for the active and archived cheque presentations. Each takes
 * a RenderContext receiver and forwards it, with the presentation, to ActiveChequesScreen or
 * ArchiveChequesScreen.
 */
package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesPresentation
import pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveChequesPresentation
import pl.dorlelor.square.ui.nav.RenderContext

internal object ChequesComposableSingletons {
    val activeChequesRender: @Composable RenderContext.(ActiveChequesPresentation) -> Unit = {
        ActiveChequesScreen(this, it)
    }

    val archiveChequesRender: @Composable RenderContext.(ArchiveChequesPresentation) -> Unit = {
        ArchiveChequesScreen(this, it)
    }
}
