/*
 * Interface that only combines StatefulPresentation and ActionPresentation and adds no members of
 * its own.
 */
package pl.dorlelor.square.app.feature.account.presentation;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface AccountScreen extends
        StatefulPresentation,
        ActionPresentation {
}
