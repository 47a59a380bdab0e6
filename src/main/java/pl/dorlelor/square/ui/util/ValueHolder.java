/*
 * Mutable single-slot wrapper whose getter and setter read and replace one Object value, which may
 * be null; capacity is a static constant of 8.
 */
package pl.dorlelor.square.ui.util;

public final class ValueHolder {
    private Object value;

    public static final int capacity;

    static {
        capacity = 8;
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }
}
