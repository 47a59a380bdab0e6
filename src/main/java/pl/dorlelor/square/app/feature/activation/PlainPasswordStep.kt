package pl.dorlelor.square.app.feature.activation

/**
 * Step holding the password as entered; popping it also pops the step below.
 */
class PlainPasswordStep(val plainPassword: String) : ActivationEvent {
    companion object {
        /** The step under the argument name the pattern confirmation step passes. */
        operator fun invoke(newPasswordPlain: String) = PlainPasswordStep(plainPassword = newPasswordPlain)
    }
}
