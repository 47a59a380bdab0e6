/*
 * Wraps one DocumentScannerImpl and exposes it unchanged through the public implementation
 * property.
 */
package pl.dorlelor.square.ui.view.verification

import pl.sylano.documentscanner.scanner.DocumentScannerImpl

class DocumentScannerWrapper(val implementation: DocumentScannerImpl)
