/*
 * Declares an empty abstract base class; it defines no fields or methods.
 */
package pl.sylano.offlineliveness.liveness.engine;

public abstract class LivenessEngineState {
}
