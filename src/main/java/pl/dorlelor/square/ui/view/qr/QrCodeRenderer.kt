/*
 * Turns a ticket QR payload into something the UI can show and publishes it through a Compose
 * state. loadResult runs the work on the injected dispatcher. A ValueQrCode is encoded by ZXing
 * into a 512-pixel black-and-white bitmap. A TextQrCode is Base64-decoded and then either wrapped
 * in an HTML page for a WebView, when it is SVG markup, or decoded as a raster image. The outcome
 * replaces resultState, which holds null until the first load finishes.
 */
package pl.dorlelor.square.ui.view.qr

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketQrCode
import java.nio.charset.StandardCharsets

class QrCodeRenderer(private val dispatcher: CoroutineDispatcher) {

    companion object

    val resultState: MutableState<QrResult?> = mutableStateOf(null)

    suspend fun loadResult(qrCode: TicketQrCode) =
        with(qrCode) {
            // resultState is written after withContext returns, so the state write happens on the
            // caller's context rather than on the dispatcher.
            resultState.value =
                withContext(dispatcher) {
                    when (this@with) {
                        is TicketQrCode.ValueQrCode -> generateQrBitmap(value)
                        is TicketQrCode.TextQrCode ->
                            decodeBase64Image(value)
                    }
                }
        }

    private fun decodeBase64Image(base64Image: String): QrResult {
        val result = Base64.decode(base64Image, Base64.DEFAULT)

        val content = String(result, StandardCharsets.UTF_8)

        // Any decoded text that contains "<svg" takes the HTML route; all other bytes go to
        // BitmapFactory as an encoded image.
        return if (content.contains("<svg")) {
            val WIDTH_REGEX = Regex("<svg .*?width=\"(.*?)\".*>")
            val HEIGHT_REGEX = Regex("<svg .*?height=\"(.*?)\".*>")
            // The inserted viewBox lets the SVG scale to the wrapper instead of keeping a fixed
            // size; for example, width="300" height="200" gives viewBox="0 0 300 200", and every
            // "<svg" occurrence receives it.
            val viewBoxSvg =
                content
                    .replace(
                        "<svg",
                        "<svg viewBox=\"0 0 ${parseSvgDimension(WIDTH_REGEX, content)} ${parseSvgDimension(
                            HEIGHT_REGEX,
                            content
                        )}\""
                    )


            val html =
                """
                <html lang="pl">
                    <head>
                     <meta charset="utf-8">
                     <meta name="MobileOptimized" content="width" />
                     <meta name="HandheldFriendly" content="true" />
                     <meta name="viewport" content="width=device-width, 
                        initial-scale=1.0,
                        maximum-scale=1.0,
                        user-scalable=no" 
                      />
                        <style>
                            .wrapper {
                             display: flex;
                             justify-content: center;
                             width: 100%;
                             height: 100%;
                             margin-left: auto;
                             margin-right: auto;
                             align-items: center;
                             overflow: auto hidden;
                            }
                        </style>
                    </head>
                        <body>
                            <div class="wrapper">
                                $viewBoxSvg
                            </div>
                        </body>
                </html>  
            """
            QrResult.WebViewResult(html)
        } else {
            val bitmap = BitmapFactory.decodeByteArray(result, 0, result.size)
            QrResult.BitmapResult(bitmap.asImageBitmap())
        }
    }

    private fun parseSvgDimension(
        regex: Regex,
        svg: String
    ): Int = try {
        // Takes the capture group of the first match. A non-integer value such as "100%" or "12.5"
        // falls back to 500, and having no match makes first() throw, which the catch also turns
        // into 500.
        regex.findAll(svg)
            .map { it.groupValues }
            .toList()
            .first()[1]
            .toIntOrNull()
            ?: 500
    } catch (e: Exception) {
        500
    }

    private fun generateQrBitmap(content: String): QrResult.BitmapResult {
        val size = 512

        val qrCodeWriter = QRCodeWriter()

        val bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, size, size)

        // RGB_565 is enough because the loop below writes only black or white into each pixel.
        val qrBitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)

        for (x in 0 until bitMatrix.width) {
            for (y in 0 until bitMatrix.height) {
                qrBitmap.setPixel(
                    x,
                    y,
                    if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                )
            }
        }
        return QrResult.BitmapResult(qrBitmap.asImageBitmap())
    }

    /**
     * WebViewResult carries a complete HTML document for a WebView, and BitmapResult carries a
     * ready-to-draw image.
     */
    sealed class QrResult {
        class WebViewResult(val webViewContent: String) : QrResult()

        class BitmapResult(val bitmap: ImageBitmap) : QrResult()
    }
}
