/*
 * Handles the system file picker result for request code 1100: on RESULT_OK it maps each picked
 * URI to file info and passes the list to the callbacks, and for every result it then calls
 * onCancel and claims it.
 */
package pl.dorlelor.square.app.activityhandler

import android.app.Activity
import android.content.Context
import android.content.Intent
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.screen.filepicker.domain.FilePickerCallbacks
import pl.dorlelor.square.app.screen.filepicker.mapper.FileInfoMapper

class FilePickerResultHandler(private val filePickerRepository: FilePickerCallbacks, private val context: Context) :
    ActivityResultHandler {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return if (requestCode == 1100) {
            if (resultCode == Activity.RESULT_OK) {
                processPickedFiles(data)
            }
            // onCancel follows onFilesSelected even after a successful pick, so callbacks see both
            // calls in that order.
            filePickerRepository.onCancel()
            true
        } else {
            false
        }
    }

    private fun processPickedFiles(data: Intent?) {
        if (data != null) {
            // A multi-select pick arrives in clipData; a single pick arrives in data.data, and
            // requireNotNull throws if both are missing.
            val uris = data.clipData?.let { clip ->
                List(clip.itemCount) { i -> clip.getItemAt(i).uri }
            } ?: listOf(requireNotNull(data.data))

            filePickerRepository.onFilesSelected(uris.map { uri -> FileInfoMapper(context).toFileInfo(uri) })
        } else {
            SquareLogger.debug("No data passed from system file picker.")
        }
    }
}
