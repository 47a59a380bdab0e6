package pl.dorlelor.square.app.feature.pdf.presentation

/**
 * The PDF reader's presentation under the name the reader screen takes: the factories'
 * createPdfReaderPresentation returns a PdfView.
 */
typealias PdfReaderPresentation = PdfView
