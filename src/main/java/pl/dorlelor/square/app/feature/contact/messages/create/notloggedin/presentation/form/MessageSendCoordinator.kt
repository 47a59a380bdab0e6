package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.validation
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageSendRequest
import pl.dorlelor.square.app.feature.contact.messages.repository.MessageSendRepository

/**
 * Owns the form and the presenter built from it, and sends the message once validation passes.
 */
class MessageSendCoordinator(
    lifecycle: Lifecycle,
    private val repository: MessageSendRepository,
) {

    val form = MessageFormFields(lifecycle)

    /**
     * Must come after form, because the builder reads the form's current ui models.
     */
    val presenter = MessageFormStateBuilder(
        bridge = form,
    ).build()

    /**
     * Every field and the consent state are validated before accumulateErrors, and the request is
     * built only after that point.
     */
    suspend fun launchValidation() = validation(presenter) {
        val subject = form.subjectField.validate()
        val name = form.nameField.validate()
        val email = form.emailField.validate()
        val phone = form.phoneField.validate()
        val message = form.messageField.validate()

        form.validationState.validate()
        accumulateErrors()

        try {
            repository.sendMessage(
                messageData = MessageSendRequest(
                    subject = subject.value,
                    name = name.value,
                    email = email.value,
                    phoneNumber = phone.value,
                    message = message.value,
                ),
            )
        } catch (e: ApiException) {
            // Only ApiException becomes a Failure result; any other exception propagates.
            ConfirmationResult.Failure(e)
        }
    }

}

/**
 * The request under the names this coordinator passes, from the validated texts: the subject is the title, the name the
 * first name, the fourth field (the form's phone slot, which the form labels and sends as the surname) the last name and
 * the message the body.
 */
private fun MessageSendRequest(subject: Any?, name: Any?, email: Any?, phoneNumber: Any?, message: Any?) =
    MessageSendRequest(
        title = subject as String,
        firstname = name as String,
        lastname = phoneNumber as String,
        email = email as String,
        body = message as String,
    )
