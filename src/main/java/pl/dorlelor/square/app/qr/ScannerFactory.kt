/*
 * Builds an ML Kit barcode scanner limited to QR codes. Because it is a function object, it is
 * passed directly to lazy, which calls it only on first use.
 */
package pl.dorlelor.square.app.qr

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode

internal object ScannerFactory : () -> BarcodeScanner {

    override fun invoke(): BarcodeScanner {
        return BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build())
    }
}
