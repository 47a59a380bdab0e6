/*
 * Implemented by types that report an integer version through getVersion.
 */
package pl.dorlelor.square.lib.serialization;

public interface Versioned {
    int getVersion();
}
