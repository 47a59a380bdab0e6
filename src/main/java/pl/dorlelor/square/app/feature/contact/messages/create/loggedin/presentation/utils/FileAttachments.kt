/*
 * Extension checks over selected files, each returning the first offending file or null: a 10 MB
 * budget shared with files already attached, a type outside allowedTypes, or a name the title
 * regex rejects.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.utils

import pl.dorlelor.square.app.feature.contact.messages.create.validation.MessageValidators
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileSelection
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileType.*

val allowedTypes = listOf(DOC, DOCX, ODT, PDF, JPEG, PNG, BMP, TXT)

// Returns the first file at which the running size total exceeds the limit.
fun List<FileSelection>.findFileOverLimit(otherFiles: List<FileSelection>): FileSelection? {
    val maxSizeMb = 10.0
    var sumSizeMb = otherFiles.sumOf { it.sizeMb }

    return this.find {
        // For example, others total 4.0 and the sizes are 3.0, 2.5 and 1.0, giving 7.0, 9.5 and
        // 10.5, so the third file is returned; exactly 10.0 passes.
        sumSizeMb += it.sizeMb
        sumSizeMb > maxSizeMb
    }
}

fun List<FileSelection>.findFirstDisallowedFile() = find { it.fileType !in allowedTypes }

fun List<FileSelection>.findFirstInvalidFile() =
    find { !MessageValidators.titleRegex().matches(it.name) }
