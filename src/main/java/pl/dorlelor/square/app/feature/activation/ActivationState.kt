/*
 * Tracks the steps of an activation flow as a stack of ActivationEvent objects, and keeps the
 * latest step of each known class in its own read-only field so later steps can read earlier
 * input. pushStep stores a step in its matching field and appends it to the stack. popStep removes
 * the top step and clears its field, and for some classes also clears the error in widgetNavigator
 * or pops the step below. The confirmation, agreements and createCredentials members combine these
 * fields, so their results depend on which steps are currently pushed.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.widget.RichText

class ActivationState {

    /**
     * Each of these fields holds the most recent step of its class given to pushStep, and popStep
     * sets it back to null when such a step is removed; only these two methods change them.
     */
    var registrationStep: PasswordTypeResult? = null
        private set

    var deviceStep: NewDeviceResult? = null
        private set

    var verificationStep: AuthorizationTypeResult? = null
        private set

    var newPassword: NewPasswordStep? = null
        private set

    var passwordStep: PlainPasswordStep? = null
        private set

    var smsStep: ActivationResult? = null
        private set

    var codeStep: ActivationCancel? = null
        private set

    var pinStep: ActivationCodeInput? = null
        private set

    var biometricStep: ActivationPinParams? = null
        private set

    var agreementsStep: AgreementsStep? = null
        private set

    var confirmationStep: ActivationConfirmationParams? = null
        private set

    var summaryStep: AwaitingConfirmationState? = null
        private set

    var awaitingStep: AwaitingConfirmationStep? = null
        private set

    var errorStep: MobileLoginResult? = null
        private set

    /**
     * Error text for the next step; setError sets it, and clearWidgetNavigator or popping several
     * step classes clears it.
     */
    var widgetNavigator: RichText? = null

    /**
     * Pushed steps in order, newest last, including steps of classes with no matching field.
     */
    private val stepStack = ArrayDeque<ActivationEvent>()

    /**
     * Takes the agreements step's value, or the confirmation step's value when the agreements step
     * is absent or has null there.
     */
    val confirmation: AwaitingConfirmation?
        get() = agreementsStep?.confirmation ?: confirmationStep?.confirmation

    val agreements: List<Any>?
        get() = agreementsStep?.agreements ?: confirmationStep?.agreements

    /**
     * Throws NoSuchElementException when no step has been pushed, because ArrayDeque.last fails on
     * an empty deque.
     */
    val currentStep: ActivationEvent
        get() = stepStack.last()

    /**
     * A step of a class not listed here still goes on the stack but sets no field.
     */
    fun pushStep(stepData: ActivationEvent) {
        when (stepData) {
            is PasswordTypeResult -> registrationStep = stepData
            is NewDeviceResult -> deviceStep = stepData
            is AuthorizationTypeResult -> verificationStep = stepData
            is NewPasswordStep -> newPassword = stepData
            is PlainPasswordStep -> passwordStep = stepData
            is ActivationResult -> smsStep = stepData
            is ActivationCancel -> codeStep = stepData
            is ActivationCodeInput -> pinStep = stepData
            is ActivationPinParams -> biometricStep = stepData
            is AgreementsStep -> agreementsStep = stepData
            is ActivationConfirmationParams -> confirmationStep = stepData
            is AwaitingConfirmationState -> summaryStep = stepData
            is AwaitingConfirmationStep -> awaitingStep = stepData
            is MobileLoginResult -> errorStep = stepData
        }

        stepStack.addLast(stepData)
    }

    /**
     * Returns the password, the temporary token and the pin, in that order. Throws
     * IllegalArgumentException when the new password or the device token is missing. The pin is
     * null when neither the biometric step nor the confirmation step supplies one.
     */
    fun createCredentials() : Triple<String, String, String?> {
        val password = requireNotNull(newPassword?.normalizedPassword) { "Missing password" }
        val temporaryToken = requireNotNull(deviceStep?.value?.temporaryToken) { "Missing token" }
        val pin = biometricStep?.pin ?: confirmationStep?.pin

        return Triple(password, temporaryToken, pin)
    }

    /**
     * Returns null and changes nothing when the stack is empty; otherwise it returns only the top
     * step, even when a step below is popped as well.
     */
    fun popStep() : ActivationEvent? {
        val removedStep = stepStack.removeLastOrNull()

        when (removedStep) {
            is NewDeviceResult -> deviceStep = null
            is AuthorizationTypeResult -> {
                verificationStep = null
                clearWidgetNavigator()
            }
            is PasswordTypeResult -> registrationStep = null
            is NewPasswordStep -> newPassword = null
            is ActivationResult -> {
                smsStep = null
                clearWidgetNavigator()
            }
            is PlainPasswordStep -> {
                passwordStep = null
                // Also pop the step below this one
                popStep()
            }
            is ActivationCancel -> {
                // Removing this step also clears smsStep, although that step stays on the stack.
                codeStep = null
                smsStep = null
                clearWidgetNavigator()
            }
            is ActivationCodeInput -> {
                pinStep = null
                clearWidgetNavigator()
            }
            is ActivationPinParams -> {
                biometricStep = null
                clearWidgetNavigator()
            }
            is AgreementsStep -> {
                agreementsStep = null
                // Also pop the step below this one
                popStep()
            }
            is ActivationConfirmationParams -> {
                confirmationStep = null
                clearWidgetNavigator()
            }
            is AwaitingConfirmationState -> summaryStep = null
            is AwaitingConfirmationStep -> awaitingStep = null
            is MobileLoginResult -> errorStep = null
        }

        return removedStep
    }

    /** Keeps the error that the step reached next shows on its input (it reads it as widgetNavigator). */
    fun setError(error: RichText?) {
        widgetNavigator = error
    }

    fun clearWidgetNavigator() {
        widgetNavigator = null
    }

}
