package pl.dorlelor.square.app.feature.document.domain

import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * A document that can be opened by its hash (sha) or by its id_document (fileName).
 */
interface Document2 : SerializableLabel {
    val sha: String
    override val id: String get() = sha
    val fileUrl: String? get() = sha
    /** The hash, as the label a file request names the document by. */
    override val accountName: String get() = sha
    val fileName: String?
}
