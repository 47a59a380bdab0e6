/*
 * Drives the logged-in create-message form. It builds the form state, derives the screen from it,
 * and wires helper presenters that tie the reply channel, the complaint e-mail hint and the
 * proceed button to that form. Picked files go through one attachment handler keyed by a draft id
 * unique to this presenter. On submit the fields are validated, turned into a request, and handed
 * to the post-processing use case together with the repository call that sends the message.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.RandomStringGenerator
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain.ComplaintEmailHintPresenter
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain.ProceedButtonBinder
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain.ReplyChannelPresenter
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.utils.AttachmentPresenter
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageAddRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageReplyChannel
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageType
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageScreen
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.lib.storage.SecureStorage

/**
 * originalMessage is null for a new message. When it is set, the form and the screen are built as
 * a reply and the request carries its id as the parent.
 */
class MessageFormPresenter(
    lifecycle: Lifecycle,
    userProfile: UserProfile,
    private val sendMessageUseCase: PostprocessedUseCase,
    private val fileSystem: SecureStorage,
    private val fileRepository: PdfRepository,
    private val originalMessage: MessageFullResponse?,
    private val messagesRepository: MessagesRepository
) {
    /**
     * Declared first because the view state, the attachment handler and the init block all read
     * this form. Kotlin runs property initializers top to bottom, so moving this line down would
     * read the form before it is set.
     */
    val formState =  MessageCreateForm(lifecycle, userProfile, originalMessage)
    val viewState = MessageFormStateFactory(formState).createViewState(originalMessage)
    /**
     * Passed to the attachment handler, so it must stay above fileHandler, whose initializer reads
     * it.
     */
    val validationState = EventBus()

    // Groups the attachments uploaded for this message; sent as its file group id.
    private val draftId = RandomStringGenerator().generateRandomString()

    /**
     * All selections and removals go through this one handler, which is built with draftId, the
     * same id that submit sends as the file group.
     */
    private val fileHandler = AttachmentPresenter(
        lifecycle.onStack,
        fileSystem,
        fileRepository,
        draftId,
        formState.chain,
        validationState,
    )

    /**
     * The helper presenters are not kept in fields. Each receives the stack lifecycle and the
     * shared form and screen holders, and runs after viewState exists so that those holders are
     * already built.
     */
    init {
        ComplaintEmailHintPresenter(
            lifecycle.onStack,
            userProfile,
            viewState.messageSection.email,
            formState.typeForm,
            formState.channelForm,
        )
        ReplyChannelPresenter(
            lifecycle.onStack,
            formState.channelForm,
            formState.typeForm,
            viewState.messageSection.replyChannel,
        )
        ProceedButtonBinder(
            lifecycle.onStack,
            formState.chain,
            viewState.attachmentsSection.header,
            viewState.proceedButton,
        )
    }

    fun addFiles(files: List<FilePickerModel.FileSelection>) {
        fileHandler.onFilesSelected(files)
    }

    /**
     * Passes the selection to deleteAttachment, so this call removes the file rather than adding
     * it.
     */
    suspend fun handlePickedFile(picked: FilePickerModel.FileSelection) {
        fileHandler.deleteAttachment(picked)
    }

    suspend fun submit(): ConfirmationResult {
        // throwIfInvalid comes after all four validate calls, so the request below is built only
        // once every field has passed.
        return FormValidation.runValidation(viewState) {
            val typeResult = validate(formState.typeValidator)
            val channelResult = validate(formState.channelValidator)
            val shortTextResult = validate(formState.shortTextField)
            val longTextResult = validate(formState.longTextField)
            throwIfInvalid()

            val messageRequest = MessageAddRequest(
                type = typeResult.data as MessageType,
                contactChannel = if (typeResult.data == MessageType.COMPLAINT) {
                    channelResult.data as MessageReplyChannel
                } else {
                    null
                },
                text = shortTextResult.data as String,
                content = longTextResult.data as String,
                fileGroupId = if (formState.chain.files.value.isNotEmpty()) {
                    draftId
                } else {
                    null
                },
                parentMessageId = originalMessage?.messageId,

                )

            // An ApiException from the send becomes a Failure result instead of leaving submit.
            try {
                // The repository call is not made here; it is passed as a lambda, together with
                // the logged-in contact-message action, for the use case to process.
                sendMessageUseCase.process(
                    ExecuteOperationUseCaseParams(
                        FeatureAction.ContactMessage.LoggedIn
                    ) {
                        messagesRepository.addMessage(messageRequest)
                    }
                )
            } catch (e: ApiException) {
                ConfirmationResult.Failure(e)
            }
        }    }
}

/** The form's section under the name the presenter reads it by. */
private val CreateMessageScreen.messageSection get() = createMessageAction

/** The original message's id, sent as the reply's parent. */
private val MessageFullResponse.messageId get() = id

/** The request under the presenter's argument names: the reply channel, the title and body, the attachments' group. */
private fun MessageAddRequest(
    type: MessageType,
    contactChannel: MessageReplyChannel?,
    text: String,
    content: String,
    fileGroupId: String?,
    parentMessageId: String?,
) = MessageAddRequest(type, replyChannel = contactChannel, title = text, body = content, fileGroupIdentifier = fileGroupId, parentMessageId = parentMessageId)
