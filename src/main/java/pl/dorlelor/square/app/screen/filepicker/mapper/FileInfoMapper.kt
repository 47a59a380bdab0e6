/*
 * Turns a content URI into a FileSelection by querying the content resolver for the display name
 * and size, and by asking it for the MIME type, which FileTypeMapper converts to a file type.
 */
package pl.dorlelor.square.app.screen.filepicker.mapper

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileSelection
import pl.dorlelor.square.lib.FilePath

class FileInfoMapper(private val context: Context) {

    fun toFileInfo(uri: Uri): FileSelection {
        val resolver = context.contentResolver
        // Throws an IllegalStateException if the query returns null, the cursor has no rows, the
        // name column is absent or the resolver reports no MIME type.
        return checkNotNull(resolver.query(uri, null, null, null, null, null)).use { cursor ->
            if (!cursor.moveToFirst()) error("Not possible to obtain file name.")
            val fileNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            check(fileNameIndex >= 0)
            FileSelection(
                name = cursor.getString(fileNameIndex),
                size = cursor.getInt(cursor.getColumnIndex(OpenableColumns.SIZE)),
                fileType = FileTypeMapper.fromMimeType(checkNotNull(resolver.getType(uri))),
                path = FilePath(uri.toString())
            )
        }
    }
}
