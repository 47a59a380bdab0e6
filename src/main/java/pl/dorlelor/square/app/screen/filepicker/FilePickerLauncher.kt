/*
 * Launches the system document picker for the file types a picker view supports and routes the
 * chosen files back into navigation. openFilePicker first registers a result handler with the file
 * picker repository in AppState, then builds an open-document intent whose MIME filters come from
 * MimeTypeMapper and starts it from the current activity under a fixed request code. When the
 * handler later receives files, the view turns them into a screen that the nav feature shows.
 */
package pl.dorlelor.square.app.screen.filepicker

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.app.ActivityCompat
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileSelection
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerView
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.screen.filepicker.mapper.MimeTypeMapper
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.show

// Request code for the document chooser result.
private const val FILE_CHOOSER_CODE = 1100

private fun launchDocumentPicker(fileTypes: List<FileType>) {
    val startIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        // The wildcard type is needed so that the EXTRA_MIME_TYPES array below, not this single
        // type, decides which documents can be picked.
        type = "*/*"
        val mimeTypes = MimeTypeMapper.toMimeTypes(fileTypes)
        putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }
    startChooser(Intent.createChooser(startIntent, null), FILE_CHOOSER_CODE)
}

@Suppress("SameParameterValue")
private fun startChooser(intent: Intent, requestCode: Int) {
    try {
        // With no current activity, requireNotNull throws IllegalArgumentException, which is not
        // caught here and propagates to the caller.
        val activity = requireNotNull(AppState.systemDependencies.activityProvider.currentActivity)
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
    } catch (_: ActivityNotFoundException) {
        SquareLogger.debug("Couldn't resolve activity from implicit intent: $intent")
    }
}

private fun navigateToResult(
    renderContext: RenderContext,
    filePickerView: FilePickerView,
    files: List<FileSelection>
) = getNavFeature(renderContext).show(filePickerView.showFiles(files))

fun RenderContext.openFilePicker(presentation: FilePickerView) {
    // The handler is registered before the picker starts, so a selection delivered afterwards
    // always finds it in place.
    AppState.filePickerRepository.onResult {
        navigateToResult(this, presentation, it)
    }
    val fileTypes = presentation.getFilePickerState().supportedFileTypes
    launchDocumentPicker(fileTypes)
}
