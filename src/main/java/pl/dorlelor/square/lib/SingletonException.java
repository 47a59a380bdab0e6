/*
 * A checked exception created once as INSTANCE, which the private constructor keeps as the only
 * instance.
 */
package pl.dorlelor.square.lib;

public final class SingletonException extends Exception { public static final SingletonException INSTANCE = new SingletonException(); private SingletonException() {} }
