/*
 * Exposes one integer constant, stringRes, assigned in a static block.
 */
package pl.dorlelor.square.ui.map;

public abstract class MapStringIds {

    public static final int stringRes;

    static {
        stringRes = 2131820549;
    }

}
