/*
 * Enumerates five error type constants: NONE plus four other kinds.
 */
package pl.sylano.offlineliveness.liveness.exceptions;

public enum LivenessErrorType {
    CREATE_DIRECTORY,
    CREATE_FILE,
    GIVE_ACCESS_TO_FILE,
    SET_CORRECT_MOVEMENT,
    NONE
}
