/*
 * Drives the not-logged-in message form. submitState builds a MessageSendCoordinator and yields
 * its presenter. getMapper turns the close action into a task that validates that form and maps
 * the outcome through a ProcessResultMapper.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.unhandled
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.form.MessageSendCoordinator
import pl.dorlelor.square.app.feature.contact.messages.repository.MessageSendRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class CreateMessagePresenter(
    private val messagesRepository: MessageSendRepository,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>
) : BasePresentation(), NotLoggedInCreateMessageView {

	/**
	 * Set only when a submitState task runs, and read by the close task, so submitState must run
	 * first.
	 */
	private lateinit var form: MessageSendCoordinator

	override val title = Translations.MessagesTranslations.createNotLoggedIn.title

	/**
	 * As a getter, each read makes a new task, and each run replaces form.
	 */
	override val submitState: GuardedTask
		get() = GuardedTask {

			form = MessageSendCoordinator(lifecycle, messagesRepository)

			form.presenter
		}

	override fun getMapper(entity: Placeholder) = when (entity) {
		is CreateMessageAction.CreateMessageCloseAction -> AuthorizationState.Authorized(
			GuardedTask {
				// A mapper is fetched on each run rather than held.
				authorizationResultFactory.get().mapResult(form.launchValidation())
			}
		)

		else -> entity.unhandled {
			AuthorizationState.Unavailable
		}
	}
}
