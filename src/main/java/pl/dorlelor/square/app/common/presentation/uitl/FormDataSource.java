/*
 * Exposes what a form needs: a settings state holder, a guarded configuration task and an untyped
 * options list.
 */
package pl.dorlelor.square.app.common.presentation.uitl;

import java.util.List;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;

public interface FormDataSource {
    StateHolder getFormSettings();

    GuardedTask getFormConfig();

    List getOptions();
}
