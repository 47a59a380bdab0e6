/*
 * An immutable value wrapping a single success flag. Equality, hashing and text output all depend
 * only on that flag, so two instances with matching flags compare equal.
 */
package pl.dorlelor.square.app.feature.sylano.document;

import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase;

public final class SylanoDocumentResponse extends SylanoSessionBase {

    private final boolean isSuccessful;

    public SylanoDocumentResponse(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails instanceof, so equals returns false for null.
        if (!(o instanceof SylanoDocumentResponse)) {
            return false;
        }
        SylanoDocumentResponse other = (SylanoDocumentResponse) o;
        return isSuccessful == other.isSuccessful;
    }

    @Override
    public int hashCode() {
        int hash = isSuccessful ? 1 : 0;
        // true maps to 1 and false maps to 0, which keeps hashCode consistent with equals.
        return hash != 0 ? 1 : hash;
    }

    @Override
    public String toString() {
        return "SylanoDocumentResponse(isSuccessful=" + isSuccessful + ")";
    }
}
