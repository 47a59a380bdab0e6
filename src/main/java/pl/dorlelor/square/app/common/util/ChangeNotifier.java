/*
 * Contract for registering one listener to be told of changes.
 */
package pl.dorlelor.square.app.common.util;

public interface ChangeNotifier {

    void addOnChangeListener(kotlin.jvm.functions.l listener);
}
