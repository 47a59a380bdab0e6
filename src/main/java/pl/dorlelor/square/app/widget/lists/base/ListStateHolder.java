/*
 * Has the same getState signature as StateProvider but does not extend it.
 */
package pl.dorlelor.square.app.widget.lists.base;

public interface ListStateHolder { public ListItemSpacing getState(); }
