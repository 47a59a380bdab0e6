/*
 * Biometry states the presenter maps: Available to Idle, Unavailable to a task that submits the
 * form.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class BiometryEntity : ActionItem {

    object Unavailable : BiometryEntity()

    object Available : BiometryEntity()
}
