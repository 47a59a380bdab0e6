/*
 * Declares document access in Kotlin suspend style: loading all documents, or uploading one, each
 * takes a Continuation and returns Object as the suspend result.
 */
package pl.dorlelor.square.app.feature.document.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.document.domain.Document2;

public interface DocumentRepository {

	Object loadDocuments(Continuation continuation);

	Object uploadDocument(Document2 document2, Continuation continuation);
}
