/*
 * Either an Available state holding a Bouncer, or the singleton Unavailable.
 */
package pl.dorlelor.square.app.feature.bouncer

sealed class BouncerState {

  data class Available(val bouncer: Bouncer) : BouncerState()

  object Unavailable : BouncerState()

}
