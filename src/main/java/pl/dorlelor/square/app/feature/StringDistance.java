/*
 * Contract computing an integer distance from a source string to a target string.
 */
package pl.dorlelor.square.app.feature;

public interface StringDistance {
    int distance(String source, String target);
}
