/*
 * An abstract class with no members, so a concrete subclass must implement getState, setFlag and
 * the ErrorHandler methods.
 */
package pl.dorlelor.square.app.widget.lists.dropdown;

import pl.dorlelor.square.app.widget.lists.base.ListWithErrors;

public abstract class DropdownList implements ListWithErrors {

}
