/*
 * Operator selection: either not loaded yet, or loaded with the operator names.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

sealed class ChainsState {
  object Idle : ChainsState()
  class Loaded(val list: List<String>) : ChainsState()
}
