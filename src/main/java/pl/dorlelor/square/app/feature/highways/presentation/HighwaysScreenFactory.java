/*
 * Creates the highways view action for a given placeholder.
 */
package pl.dorlelor.square.app.feature.highways.presentation;

import pl.dorlelor.square.app.widget.Placeholder;

public interface HighwaysScreenFactory {

    HighwaysViewAction createScreen(Placeholder placeholder);
}
