/*
 * Callback that receives an updated PermittedOperations value for quick actions.
 */
package pl.dorlelor.square.app.feature.quickactions;

import pl.dorlelor.square.app.common.domain.PermittedOperations;

public interface QuickActionsListener {

    void onOperationsChanged(PermittedOperations permittedOperations);

}
