/*
 * Single accessor for objects that expose a string key.
 */
package pl.dorlelor.square.app.common.domain;

public interface Keyed {

    String getKey();
}
