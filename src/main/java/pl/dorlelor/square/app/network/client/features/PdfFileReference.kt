package pl.dorlelor.square.app.network.client.features

import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.pdf.PdfSource

/**
 * Exposes a FileIdSource's fileId as the label. Any other PdfSource fails the cast with
 * ClassCastException.
 */
private class PdfFileReference(source: PdfSource) : SerializableLabel {
    override val label: String = (source as PdfSource.FileIdSource).fileId
}
