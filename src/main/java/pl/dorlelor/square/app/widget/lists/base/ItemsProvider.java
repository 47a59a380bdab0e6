/*
 * Has the same raw List getter as ItemsHolder, but the two types are unrelated.
 */
package pl.dorlelor.square.app.widget.lists.base;

import java.util.List;

public interface ItemsProvider { public List getItems(); }
