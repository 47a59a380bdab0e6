/*
 * Exposes pay events through one getter whose return type is g from kotlinx.coroutines.flow.
 */
package pl.dorlelor.square.app.feature.platform.pay;

import kotlinx.coroutines.flow.g;

public interface PayEventsProvider {
    g getPayEvents();
}
