/*
 * Receives one String and returns nothing.
 */
package pl.dorlelor.square.lib;

public interface StringConsumer { void accept(String value); }
