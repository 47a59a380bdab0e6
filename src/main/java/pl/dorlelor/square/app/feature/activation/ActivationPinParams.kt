/*
 * Activation event that carries only the PIN string.
 */
package pl.dorlelor.square.app.feature.activation

class ActivationPinParams(val pin: String) : ActivationEvent
