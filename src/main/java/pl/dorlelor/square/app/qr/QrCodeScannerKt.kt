/*
 * Decodes QR codes from a CameraX frame with one shared scanner that is created lazily, and
 * suspends until ML Kit has finished.
 */
package pl.dorlelor.square.app.qr

import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.tasks.await

private val scanner: BarcodeScanner by lazy(ScannerFactory)

suspend fun scanBarcodes(imageProxy: ImageProxy): List<String> {
        // A proxy with no backing media image gives an empty list, not an error.
        val image = imageProxy.image ?: return emptyList()
        val task = scanner.process(
            InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
        )
        // Barcodes with no raw value are dropped, so the list can hold fewer entries than were
        // detected.
        return task.await().map { it.rawValue }.filterNotNull()
}
