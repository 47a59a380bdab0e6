/*
 * The base contract of the list-state interfaces: one method returning the list's ListItemSpacing.
 */
package pl.dorlelor.square.app.widget.lists.base;

public interface StateProvider { public ListItemSpacing getState(); }
