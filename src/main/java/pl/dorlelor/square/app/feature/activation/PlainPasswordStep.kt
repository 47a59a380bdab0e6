package pl.dorlelor.square.app.feature.activation

/**
 * Step holding the password as entered; popping it also pops the step below.
 */
class PlainPasswordStep(val plainPassword: String) : ActivationEvent
