/*
 * Incoming, outgoing or all directions; each ID is the constant's name, e.g. IN gives "IN".
 */
package pl.dorlelor.square.app.feature.history;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum HistoryDirection implements IdentifiablePlaceholder {
    IN,
    OUT,
    ALL;

    @Override
    public String getId() {
        return name();
    }
}
