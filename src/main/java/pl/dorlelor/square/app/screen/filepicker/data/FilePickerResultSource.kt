/*
 * Keeps at most one result handler: onResult replaces it, onFilesSelected passes files to it, and
 * onCancel clears it so that later selections are dropped until a new handler is registered.
 */
package pl.dorlelor.square.app.screen.filepicker.data

import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileSelection
import pl.dorlelor.square.app.screen.filepicker.domain.FilePickerCallbacks

class FilePickerResultSource : FilePickerCallbacks {

    private var onResultHandler: ((List<FileSelection>) -> Unit)? = null

    override fun onFilesSelected(files: List<FileSelection>) {
        onResultHandler?.invoke(files)
    }

    override fun onCancel() {
        onResultHandler = null
    }

    override fun onResult(handler: (List<FileSelection>) -> Unit) {
        onResultHandler = handler
    }
}
