/*
 * Closes its ImageProxy whenever invoked and ignores the Boolean result passed in.
 */
package pl.dorlelor.square.ui.view.verification

import androidx.camera.core.ImageProxy

internal class ImageProxyCloser(private val imageProxy: ImageProxy) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        imageProxy.close()
    }
}
