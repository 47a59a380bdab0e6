/*
 * An abstract class with no members; ErrorStateList has no default getState, so subclasses must
 * provide one.
 */
package pl.dorlelor.square.app.widget.lists.option;

import pl.dorlelor.square.app.widget.lists.base.ErrorStateList;

public abstract class OptionList implements ErrorStateList {

}
