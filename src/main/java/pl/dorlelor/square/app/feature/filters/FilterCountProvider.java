/*
 * Supplies a filter count as a boxed Integer, which the type allows to be null.
 */
package pl.dorlelor.square.app.feature.filters;

public interface FilterCountProvider {
    Integer getCount();
}
