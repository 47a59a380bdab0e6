/*
 * Checks that a file-picker result with request code 1100 passes through ActivityResultDispatcher
 * to FilePickerResultHandler, which reads the picked document's name, size and type from a content
 * provider and hands a FileSelection list to the listener set by FilePickerResultSource.onResult.
 * After the first delivery, a later onFilesSelected(emptyList()) adds nothing to the listener's
 * list, and a fresh listener is set before the second pick. A request code no handler claims makes
 * dispatch return false.
 */
package pl.dorlelor.square.app.activityhandler

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileSelection
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType
import pl.dorlelor.square.app.screen.filepicker.data.FilePickerResultSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilePickerResultTest {

    /** The picked documents, as a document provider answers for them. */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only "scan.pdf" gets a PDF MIME type; any other name, such as "note.xyz", gets a type
         * the handler maps to FileType.UNKNOWN.
         */
        override fun getType(uri: Uri) = if (uri.lastPathSegment == "scan.pdf") "application/pdf" else "application/x-unknown"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, 2048)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun pickedAttachmentsReachTheWaitingFormOnceAndOtherRequestsPassOn() {
        Robolectric.buildContentProvider(Documents::class.java).create(ProviderInfo().apply { authority = "docs.test" })
        val source = FilePickerResultSource()
        val dispatcher = ActivityResultDispatcher(listOf(FilePickerResultHandler(source, ApplicationProvider.getApplicationContext())))
        val picked = mutableListOf<List<FileSelection>>()
        source.onResult { picked += it }

        val uri = Uri.parse("content://docs.test/files/scan.pdf")
        assertTrue(dispatcher.dispatchActivityResult(1100, Activity.RESULT_OK, Intent().setData(uri)))
        val file = picked.single().single()
        // The selection's path keeps the whole content URI string, not just the file's segment.
        assertEquals(listOf("scan.pdf", 2048, FileType.PDF, uri.toString()), listOf(file.name, file.size, file.fileType, file.path.path))

        source.onFilesSelected(emptyList())
        assertEquals(1, picked.size)

        // A new listener is set before the second pick, so that result has somewhere to go.
        source.onResult { picked += it }
        assertTrue(dispatcher.dispatchActivityResult(1100, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs.test/files/note.xyz"))))
        assertEquals(FileType.UNKNOWN, picked.last().single().fileType)

        // No handler in this dispatcher claims 1001, so the result is reported as unhandled.
        assertFalse(dispatcher.dispatchActivityResult(1001, Activity.RESULT_OK, null))
    }
}
