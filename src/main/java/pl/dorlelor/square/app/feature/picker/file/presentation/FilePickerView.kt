/*
 * Screen contract for a file picker that shows file selections and reports its current
 * FilePickerModel state.
 */
package pl.dorlelor.square.app.feature.picker.file.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner

interface FilePickerView : LifecycleOwner {
    fun showFiles(files: List<FilePickerModel.FileSelection>): GuardedTask

    fun getFilePickerState(): FilePickerModel
}
