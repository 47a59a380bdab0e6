/*
 * A pair of start and stop callbacks with no arguments.
 */
package pl.dorlelor.square.lib;

public interface Lifecycle { void onStart(); void onStop(); }
