/*
 * Fallback factory whose single shared instance always returns the ActivationRetry object.
 */
package pl.dorlelor.square.app.feature.activation

internal class InitialStateFactory : () -> ActivationRetry {
    companion object {
        val instance = InitialStateFactory()
    }

    override fun invoke(): ActivationRetry {
        return ActivationRetry
    }
}
