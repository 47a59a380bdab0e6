/*
 * History statuses whose placeholder ID is the constant name, so SUBMITTED maps to "SUBMITTED".
 */
package pl.dorlelor.square.app.feature.history;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum HistoryStatus implements IdentifiablePlaceholder {
    ALL,
    DONE,
    REJECTED,
    SUBMITTED;

    @Override
    public String getId() {
        return name();
    }
}
