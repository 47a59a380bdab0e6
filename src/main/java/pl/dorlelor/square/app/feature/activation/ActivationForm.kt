/*
 * Contract for one activation step: its state, a screen action that defaults to `ActivationRetry`,
 * and a suspending result.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.widget.Placeholder

interface ActivationForm {

    val state: ActivationStep

    fun createScreen(entity: Placeholder): ActivationAction = ActivationRetry

    suspend fun awaitCompletion(): ActivationEvent?

    companion object
}
