/*
 * Returns its argument unchanged, so null gives back null.
 */
package pl.dorlelor.square.lib;

public abstract class Identity { public static final Object identity(Object value) { return value; } }
