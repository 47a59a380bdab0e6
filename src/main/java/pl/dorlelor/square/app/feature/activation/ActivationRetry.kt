package pl.dorlelor.square.app.feature.activation

/**
 * Single shared instance with a private constructor, so compare by identity.
 */
object ActivationRetry : ActivationAction
