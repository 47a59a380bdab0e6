/*
 * Declares PDF and file operations in suspend style: each takes a Kotlin Continuation and returns
 * Object, which under Kotlin's convention is either the result or the coroutine suspension marker.
 * URL lookup and deletion address a file by its string id, while opening, upload, download,
 * history export and saving take source, request or response objects.
 */
package pl.dorlelor.square.app.feature.pdf.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.file.domain.FileRequest;
import pl.dorlelor.square.app.feature.file.domain.FileResponse;
import pl.dorlelor.square.app.feature.file.domain.FileUploadRequest;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.pdf.PdfSource;

public interface PdfRepository {
    Object openPdf(PdfSource pdfSource, Continuation continuation);

    Object uploadPdf(FileUploadRequest fileUploadRequest, Continuation continuation);

    Object downloadFile(FileRequest fileRequest, Continuation continuation);

    Object fetchPdfUrl(String fileId, Continuation continuation);

    Object deletePdf(String fileId, Continuation continuation);

    Object exportHistoryPdf(TransactionHistoryRequest transactionHistoryRequest, Continuation continuation);

    Object savePdf(FileResponse fileResponse, Continuation continuation);
}
