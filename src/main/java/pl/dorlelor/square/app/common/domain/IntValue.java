/*
 * Int wrapper whose identifier is its decimal text, computed once in the constructor; equality and
 * hashing use only the number.
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

/**
 * Wrapper around an integer value that exposes it as a string identifier.
 */
public final class IntValue implements IdentifiablePlaceholder {
    private final int value;
    private final String stringValue;

    public IntValue(int value) {
        this.value = value;
        // Cached so getId returns the same string on each call; for -7 it is "-7".
        this.stringValue = String.valueOf(value);
    }

    public final int getValue() {
        return value;
    }

    @Override
    public String getId() {
        return stringValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntValue)) return false;
        IntValue that = (IntValue) other;
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal values give equal hashes.
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return "IntValue(value=" + value + ")";
    }
}
