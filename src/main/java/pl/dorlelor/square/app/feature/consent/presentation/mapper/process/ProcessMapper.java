/*
 * Contract producing one process-result navigation message from a map call that takes no
 * arguments.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper.process;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;

public interface ProcessMapper {
    ProcessResultNavigationMessage map();
}
