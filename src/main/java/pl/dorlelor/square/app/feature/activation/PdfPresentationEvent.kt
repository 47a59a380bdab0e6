/*
 * Activation action carrying a PdfView to be presented.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

class PdfPresentationEvent(val presentation: PdfView) : ActivationAction
