/*
 * Drives the logged-in create-message screen. Reading submitState gives a task that builds a
 * MessageFormPresenter and returns its view state. Mapped actions then yield effects whose tasks
 * call that presenter to submit, add files or handle an attachment. Both recipients and the action
 * lambdas need that task to have run first, because form is set only there.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.unhandled
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageAction.AttachFileAction
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageAction.CancelAction
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageAction.DismissAction
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageEffect.AuthorizationEffect
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageEffect.EmptyEffect
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageEffect.PickFileEffect
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageEffect.RunActionEffect
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.form.MessageFormPresenter
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerViewModel
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.storage.SecureStorage
import pl.dorlelor.square.lib.translations.Translations

class CreateMessageViewModel(
    private val originalMessage: MessageFullResponse?,
    private val userProfile: UserProfile,
    addContactMessageUseCase: PostprocessedUseCase,
    private val fileSystem: SecureStorage,
    private val fileRepository: PdfRepository,
    private val messagesRepository: MessagesRepository,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
) : BasePresentation(), LoggedInCreateMessageView {

    /**
     * Set only when the submitState task runs; reading it earlier, as recipients or any effect
     * task would, throws UninitializedPropertyAccessException.
     */
    private lateinit var form: MessageFormPresenter

    private val addMessageUseCase = addContactMessageUseCase

    /**
     * Each lambda reads form when it runs, not when the effect is built. It therefore acts on
     * whichever presenter the latest submitState run created. The else branch passes EmptyEffect
     * to unhandled.
     */
    override fun getMapper(entity: Placeholder) = when (entity) {
        is CancelAction -> AuthorizationEffect(
            GuardedTask {
                // A fresh mapper is taken from the supplier on every run of this task.
                val authorizationResultMapper = authorizationResultFactory.get()

                // The form's submit result goes to the mapper; if submit throws, no mapping
                // happens.
                val result = form.submit()

                authorizationResultMapper.mapResult(result)
            }
        )

        is DismissAction -> PickFileEffect(
            FilePickerViewModel { attachments -> form.addFiles(attachments) }
        )

        is AttachFileAction -> RunActionEffect(
            GuardedTask {
                // Uses the file held by this action, captured when the effect was built.
                form.handlePickedFile(entity.attachment)
            }
        )

        else -> entity.unhandled { EmptyEffect }
    }

    /**
     * Read once at construction, and title returns this stored text on every access.
     */
    private val navigationState = Translations.MessagesTranslations.createLoggedIn.getTitle()
    override val title get() = navigationState

    /**
     * Because this is a getter, each access yields a new task. Running any of those tasks replaces
     * form with a new presenter built from the same constructor inputs.
     */
    override val submitState: GuardedTask
        get() = GuardedTask {

            form = MessageFormPresenter(
                lifecycle,
                userProfile,
                addMessageUseCase,
                fileSystem,
                fileRepository,
                originalMessage,
                messagesRepository,
            )

            // The new presenter's view state is the task's result.
            form.viewState
        }

    /**
     * Each read wraps the current form's validation events in a new holder. A later submitState
     * run replaces form, but holders already made keep the old presenter's events.
     */
    override val recipients: ReadOnlyStateHolder<*>
        get() = FlowFactory.createFromFlow(form.validationState.events)
}
