/*
 * Declares one method that supplies a raw, untyped Map of values.
 */
package pl.dorlelor.square.ui.widget.loader;

import java.util.Map;

public interface LoaderProvider {
    Map getValues();
}
