/*
 * A single getter returning a raw, untyped List, so callers must cast each element themselves.
 */
package pl.dorlelor.square.app.widget.lists.base;

import java.util.List;

public interface ItemsHolder { public List getItems(); }
