/*
 * Validates files picked for a new message, uploads them and shows any problems as snackbars.
 * onFilesSelected caps the selection at ten attachments in total and builds up to three error
 * snackbars from the capped list. If any error is found, nothing is uploaded and the errors are
 * shown in sequence. Otherwise a guarded task is posted on the event bus that uploads each file
 * and records the returned id on its store item. deleteAttachment needs that id to remove the file
 * on the server before dropping it from the store.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.utils

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Base64
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageEffect.RunActionEffect
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageEffect.ShowModelEffect
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain.AttachmentsStore
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain.AttachmentsStore.AttachmentItem
import pl.dorlelor.square.app.feature.file.domain.FileUploadRequest
import pl.dorlelor.square.app.feature.file.domain.FileUploadResponse
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel.FileSelection
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.storage.SecureStorage
import pl.dorlelor.square.lib.translations.Translations.MessagesTranslations

/**
 * Provides logic to handle given files as attachments,
 * verifies their correctness (size, allowed types, etc.)
 * offers them for user view
 */
internal class AttachmentPresenter(
    private val scopeProvider: ChangeNotifier,
    private val fileSystem: SecureStorage,
    private val fileRepository: PdfRepository,
    private val fileGroupIdentifier: String,
    private val filesBridge: AttachmentsStore,
    private val actionEventBus: EventBus,
) {

    /**
     * Shows the first snackbar at once and each later one three seconds after the previous, so
     * three errors appear at 0 s, 3 s and 6 s. The flow is launched in the scope handed over by
     * attach.
     */
    private fun showErrors(list: List<SnackbarModel>) {
        scopeProvider.attach {
            list
                .drop(1) // Show first error immediately
                .asFlow()
                .onEach { delay(3.seconds) }
                .onStart { list.firstOrNull()?.also { emit(it) } }
                .map(::ShowModelEffect)
                .onEach(actionEventBus::emit)
                .launchIn(it)
        }
    }

    /**
     * Returns true on success and false on any failure. It does not throw, so the caller can
     * upload every file and collect the failures afterwards.
     */
    private suspend fun uploadPickedFileAsync(file: FileSelection): Boolean {
        return try {
            // The file is added to the store before its content is read, so it is listed while the
            // upload runs.
            val item = filesBridge.addFile(file)

            val base64: Base64 = requireNotNull(
                awaitCallback { callback ->
                    // Reads the picked file behind its content URI as Base64 (store would delete files
                    // matching a name pattern and answer a Boolean).
                    fileSystem.update(
                        StorageType.FILE_PICKER,
                        item.domain.path,
                        callback
                    )
                }
            )
            // The group identifier ties each upload to the same message, and the file name is sent
            // along with the Base64 body.
            val response: FileUploadResponse = fileRepository.uploadPdf(
                FileUploadRequest(
                    fileGroupIdentifier,
                    item.domain.name,
                    base64.body
                )
            )

            // The id is needed later by deleteAttachment to remove the file on the server.
            item.assignId(response.fileId)

            true
        } catch (throwable: Throwable) {
            SquareLogger.debug(throwable)
            // Any failure, including a null Base64 result, takes the file back out of the store so
            // it is not left listed without an id.
            filesBridge.removeFile(file)
            false
        }
    }

    private fun reportErrors(list: List<FileSelection>) {
        // filterNot uploads the files one after another and still uploads the rest after a
        // failure. Only the first failed file is named in the thrown error.
        val task = GuardedTask {
            list
                .filterNot { uploadPickedFileAsync(it) }
                .firstOrNull()
                ?.also {
                    throw PresentationException(
                        SnackbarModel(
                            MessagesTranslations.newMessage().attachments().uploadFailedTitle(),
                            MessagesTranslations.newMessage().attachments().uploadFailedMessage(it.name),
                            Severity.ERROR
                        )
                    )
                }
        }

        actionEventBus.emit(RunActionEffect(task))
    }

    fun onFilesSelected(input: List<FileSelection>) {
        // With 8 attachments already stored and 5 picked, only the first 2 are kept. A negative
        // remainder becomes 0 and keeps none.
        val maxSelectionSize = 10 - filesBridge.items.value.size
        val list = input.take(maxSelectionSize.coerceAtLeast(0))

        listOfNotNull(
            list
                .findFileOverLimit(filesBridge.items.value.map(AttachmentItem::domain))
                ?.let { file ->
                    SnackbarModel(
                        MessagesTranslations.newMessage().attachments().limitExceededTitle(),
                        MessagesTranslations.newMessage().attachments().limitExceededMessage(file.name),
                        Severity.ERROR
                    )
                },
            list.findFirstDisallowedFile()?.let { file ->
                SnackbarModel(
                    MessagesTranslations.newMessage().attachments().unsupportedTypeTitle(allowedTypes.joinToString(", ") { it.name }),
                    MessagesTranslations.newMessage().attachments().unsupportedTypeMessage(file.name),
                    Severity.ERROR
                )
            },
            list.findFirstInvalidFile()?.let { file ->
                SnackbarModel(
                    MessagesTranslations.newMessage().attachments().invalidFileTitle(),
                    MessagesTranslations.newMessage().attachments().invalidFileMessage(file.name),
                    Severity.ERROR
                )
            }
        )
            .ifEmpty {
                // Uploads start only when every check passes and no snackbar was built. The early
                // return skips showErrors.
                return reportErrors(list)
            }
            .also {
                showErrors(it)
            }
    }

    suspend fun deleteAttachment(file: FileSelection) {
        // The item is matched by reference to the given selection. first throws if that selection
        // is not in the store.
        val item = filesBridge.items.value.first { it.domain === file }

        // requireNotNull throws if no id has been assigned yet. The server delete runs first, so
        // if it fails the item stays in the store.
        fileRepository.deletePdf(requireNotNull(item.id))
        filesBridge.removeFile(file)
    }
}
