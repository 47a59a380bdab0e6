/*
 * Describes an external item as a common item that carries a delegate resource and the process
 * type of its redirect flow.
 */
package pl.dorlelor.square.app.feature.external.presentation;

import pl.dorlelor.square.app.common.domain.CommonItem;

public interface ExternalContract extends CommonItem {
    ExternalResource getDelegate();
    ExternalServicePresentationModel.ProcessType getRedirectFlow();
}
