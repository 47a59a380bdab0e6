package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.pdf.PdfInfo

/**
 * Loads a file [resource] (a statement's PDF) with the feature's default error handling and hands
 * the loaded file to [onSuccess], as the billings tab saves or shares it.
 */
fun SnackbarFeature.loadResource(resource: GuardedTask, onSuccess: (PdfInfo) -> Unit) =
    load(resource, doOnSuccess = { onSuccess(it as PdfInfo) })
