/*
 * Implemented by types that can render themselves as a String through serialize.
 */
package pl.dorlelor.square.lib.serialization;

public interface TextSerializable {
    String serialize();
}
