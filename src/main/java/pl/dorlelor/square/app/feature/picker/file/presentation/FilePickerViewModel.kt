/*
 * Hands picked files to a suspending callback sorted by name, and exposes the picker model it was
 * built with. By default that model lists every type but UNKNOWN and the callback does nothing.
 */
package pl.dorlelor.square.app.feature.picker.file.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileSelection

class FilePickerViewModel(
    private val filePickerModel: FilePickerModel = FilePickerModel(),
    private val onPickChanged: suspend (selected: List<FileSelection>) -> Unit = {} ,
) : BasePresentation(), FilePickerView {

    override fun showFiles(files: List<FileSelection>): GuardedTask {
        return GuardedTask {
            // Sorting compares lowercased names, so case is ignored: b.pdf and A.txt come out as
            // A.txt then b.pdf. Files with equal lowercased names keep their input order, since
            // sortedBy is stable.
            val sortedFiles = files.sortedBy { it.name.lowercase() }
            onPickChanged(sortedFiles)
        }
    }

    override fun getFilePickerState(): FilePickerModel {
        return filePickerModel
    }

}
