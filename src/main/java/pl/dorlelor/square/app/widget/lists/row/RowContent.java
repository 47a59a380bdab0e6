/*
 * An empty abstract class that inherits the no-divider-large spacing from the ContentStateList
 * default.
 */
package pl.dorlelor.square.app.widget.lists.row;

import pl.dorlelor.square.app.widget.lists.base.ContentStateList;

public abstract class RowContent implements ContentStateList {

}
