/*
 * Copies a PDF from its file path to a destination URI through the content resolver and okio, and
 * maps a StorageType plus a path to a File. The copy returns silently when either stream cannot be
 * opened.
 */
package pl.dorlelor.square.app.helpers

import android.content.Context
import android.net.Uri
import okio.buffer
import okio.sink
import okio.source
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.lib.StorageType
import java.io.File

internal fun Context.copyPdfTo(pdfInfo: PdfInfo, destinationUri: Uri) {
    val inputStream = contentResolver.openInputStream(Uri.parse("file://${pdfInfo.file.path}")) ?: return
    // The input is already open here, so it is closed by hand before returning, since the use
    // blocks below are never reached.
    val outputStream = contentResolver.openOutputStream(destinationUri, "rw") ?: run {
        inputStream.close()
        return
    }
    outputStream.use { out ->
        inputStream.use { input ->
            out.sink().buffer().use { sink ->
                sink.writeAll(input.source())
            }
            out.flush()
        }
    }
}

fun StorageType.resolveStorageFile(applicationContext: Context, path: String): File {
    return when (this) {
        // For CACHE and FILES the path is taken relative to the app's private directories.
        StorageType.CACHE -> File(applicationContext.cacheDir, path)
        StorageType.FILES -> File(applicationContext.filesDir, path)
        // For FILE_PICKER the path is a URI string and only its path part is used; checkNotNull
        // throws IllegalStateException when the URI has none.
        StorageType.FILE_PICKER -> File(checkNotNull(Uri.parse(path).path))
    }
}
