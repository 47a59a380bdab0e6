package pl.dorlelor.square.app.feature.activation;

import pl.dorlelor.square.app.common.CommonMarker;
import pl.dorlelor.square.app.common.domain.DocumentFileData;

/**
 * Marker type grouping the activation actions; it adds no members of its own and names the
 * interaction entities the step forms pass.
 */
public interface ActivationAction extends CommonMarker {
    ActivationInteraction Close = ActivationInteraction.Close.INSTANCE;
    ActivationInteraction CLOSE = ActivationInteraction.Close.INSTANCE;
    ActivationInteraction Skip = ActivationInteraction.Skip.INSTANCE;
    ActivationInteraction Cancel = ActivationInteraction.Cancel.INSTANCE;
    ActivationInteraction Retry = ActivationInteraction.Retry.INSTANCE;

    static ActivationInteraction ShowAgreement(DocumentFileData agreementFile) {
        return new ActivationInteraction.ShowAgreement(agreementFile);
    }
}
