package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.widget.Placeholder;

/**
 * Marker interface.
 */
public interface CommonItem extends Placeholder {
}
