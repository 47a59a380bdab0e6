/*
 * Enumerates six challenge constants: four directions, BLINK and DETECT_ONLY.
 */
package pl.sylano.offlineliveness.liveness.data;

public enum LivenessChallenge {
    RIGHT,
    LEFT,
    UP,
    DOWN,
    BLINK,
    DETECT_ONLY
}
