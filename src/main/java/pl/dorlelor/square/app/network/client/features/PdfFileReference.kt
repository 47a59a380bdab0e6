package pl.dorlelor.square.app.network.client.features

import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.pdf.PdfSource

/**
 * Exposes a FileIdSource's id as the account name (the label's id). Any other PdfSource fails the cast with
 * ClassCastException.
 */
internal class PdfFileReference(source: PdfSource) : SerializableLabel {
    override val accountName: String = (source as PdfSource.FileIdSource).id
}
