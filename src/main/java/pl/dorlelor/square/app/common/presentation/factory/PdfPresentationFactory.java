/*
 * Builds the PDF reader view from a file response, document file data, a PdfSource, a file request
 * or a transaction history request. The createPdfReaderFromDataPresentation defaults each delegate
 * to one overload, filling in the file type or title when it is left out. DefaultImpls does the
 * same for callers that pass a mask, where bit 2 selects the default for the second argument.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.domain.DocumentFileData;
import pl.dorlelor.square.app.feature.file.domain.FileRequest;
import pl.dorlelor.square.app.feature.file.domain.FileResponse;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.pdf.PdfSource;
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView;
import pl.dorlelor.square.app.widget.RichText;

public interface PdfPresentationFactory {
	PdfView createPdfReaderPresentation(FileResponse fileResponse, RichText richText);

	/**
	 * This is the only overload whose second argument is a file type rather than a RichText title,
	 * and its default is UNKNOWN.
	 */
	PdfView createPdfReaderPresentation(DocumentFileData documentFileData, FileRequest.FileRequestType fileRequestType);

	PdfView createPdfReaderPresentation(PdfSource pdfSource, RichText richText);

	PdfView createPdfReaderPresentation(FileRequest fileRequest, RichText richText);

	/**
	 * History requests have their own method name instead of another overload, and they take a
	 * RichText like most of the overloads.
	 */
	PdfView createPdfReaderFromHistoryPresentation(TransactionHistoryRequest transactionHistoryRequest, RichText richText);

	/**
	 * The reader of a document, a file or a request under the name the presenters open it by;
	 * what the overloads above leave out defaults as their helpers do (an unknown file type, no
	 * title).
	 */
	default PdfView createPdfReaderFromDataPresentation(DocumentFileData documentFileData) {
		return createPdfReaderPresentation(documentFileData, FileRequest.FileRequestType.UNKNOWN);
	}

	/**
	 * Forwards both arguments unchanged, so it behaves exactly like the two-argument
	 * createPdfReaderPresentation.
	 */
	default PdfView createPdfReaderFromDataPresentation(DocumentFileData documentFileData, FileRequest.FileRequestType fileRequestType) {
		return createPdfReaderPresentation(documentFileData, fileRequestType);
	}

	/**
	 * The null RichText matches what DefaultImpls passes when bit 2 is set for a PdfSource.
	 */
	default PdfView createPdfReaderFromDataPresentation(PdfSource pdfSource) {
		return createPdfReaderPresentation(pdfSource, null);
	}

	/**
	 * The same holds for a file request: the reader gets no RichText.
	 */
	default PdfView createPdfReaderFromDataPresentation(FileRequest fileRequest) {
		return createPdfReaderPresentation(fileRequest, null);
	}

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static PdfView createPdfReaderPresentation(PdfPresentationFactory factory, DocumentFileData documentFileData, FileRequest.FileRequestType fileRequestType, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createPdfReaderPresentation");
			} else {
				// For example, mask 2 turns any given type into UNKNOWN, the same value the
				// one-argument default uses, while mask 0 keeps the given type.
				if((mask & 2) != 0)
					fileRequestType = FileRequest.FileRequestType.UNKNOWN;
				return factory.createPdfReaderPresentation(documentFileData, fileRequestType);
			}
		}

		public static PdfView createPdfReaderPresentation(PdfPresentationFactory factory, FileRequest fileRequest, RichText richText, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createPdfReaderPresentation");
			} else {
				// Bit 2 drops the title: mask 2 forwards null as richText, and mask 0 forwards it
				// as given.
				if((mask & 2) != 0)
					richText = null;
				return factory.createPdfReaderPresentation(fileRequest, richText);
			}
		}

		public static PdfView createPdfReaderPresentation(PdfPresentationFactory factory, FileResponse fileResponse, RichText richText, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createPdfReaderPresentation");
			} else {
				// The same rule applies to a file response, although none of the
				// createPdfReaderFromDataPresentation defaults takes a FileResponse.
				if((mask & 2) != 0)
					richText = null;
				return factory.createPdfReaderPresentation(fileResponse, richText);
			}
		}

		public static PdfView createPdfReaderPresentation(PdfPresentationFactory factory, PdfSource pdfSource, RichText richText, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createPdfReaderPresentation");
			} else {
				// Mask 2 gives a null richText, which is the same result as the single-argument
				// PdfSource default.
				if((mask & 2) != 0)
					richText = null;
				return factory.createPdfReaderPresentation(pdfSource, richText);
			}
		}
	}
}
