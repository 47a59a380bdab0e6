/*
 * Document and file calls written as Kotlin suspend functions seen from Java: request a PDF,
 * upload, download, delete or describe a file, and fetch transaction history. The trailing
 * Continuation receives the result, and the Object return is either that result or the suspension
 * marker.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.file.domain.FileRequest;
import pl.dorlelor.square.app.feature.file.domain.FileUploadRequest;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.pdf.PdfSource;

public interface DocumentApi {
    Object requestPdf(PdfSource pdfSource, Continuation continuation);

    Object uploadFile(FileUploadRequest fileUploadRequest, Continuation continuation);

    Object downloadFile(FileRequest fileRequest, Continuation continuation);

    Object deleteFile(String fileId, Continuation continuation);

    Object fetchFileInfo(String fileId, Continuation continuation);

    Object fetchTransactionHistory(TransactionHistoryRequest transactionHistoryRequest, Continuation continuation);
}
