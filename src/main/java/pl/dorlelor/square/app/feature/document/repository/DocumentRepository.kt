package pl.dorlelor.square.app.feature.document.repository

import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse

interface DocumentRepository {

	/**
	 * Coroutine-style call: the result arrives through the continuation, typed as Object.
	 */
	suspend fun loadDocuments(): DocumentDetailsResponse

	suspend fun uploadDocument(agreementId: Document2): DocumentDetailsResponse
}
