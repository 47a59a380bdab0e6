/*
 * An immutable value holding one success flag, with equals, hashCode and toString all derived from
 * that flag alone. Two instances with the same flag are equal, even when they are distinct
 * objects.
 */
package pl.dorlelor.square.app.feature.sylano.challenge;

import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase;

public final class SylanoLivenessResultResponse extends SylanoSessionBase {

    private final boolean isSuccessful;

    public SylanoLivenessResultResponse(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without needing a separate
        // check.
        if (!(o instanceof SylanoLivenessResultResponse)) {
            return false;
        }
        SylanoLivenessResultResponse other = (SylanoLivenessResultResponse) o;
        return isSuccessful == other.isSuccessful;
    }

    @Override
    public int hashCode() {
        int hash = isSuccessful ? 1 : 0;
        // Returns 1 for true and 0 for false. Equal flags therefore always give equal hashes, as
        // the equals contract requires.
        return hash != 0 ? 1 : hash;
    }

    @Override
    public String toString() {
        return "SylanoLivenessResultResponse(isSuccessful=" + isSuccessful + ")";
    }
}
