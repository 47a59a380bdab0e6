/*
 * Form contract: the current state is read synchronously, while submitting suspends and returns
 * its result untyped.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.form;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.blik.settings.edit.EditScreenModel;

public interface BlikSettingsEditForm {

    EditScreenModel getFormState();

    Object submitForm(Continuation continuation);
}
