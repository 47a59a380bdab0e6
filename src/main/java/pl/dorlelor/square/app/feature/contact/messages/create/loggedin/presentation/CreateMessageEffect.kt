/*
 * Effects the create-message view model returns for an action: a file picker view to show, a
 * guarded task to run, a guarded authorization result, a snackbar model, or an empty no-op.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerView
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class CreateMessageEffect : CommonMarker {

    class PickFileEffect(
        val presentation: FilePickerView
    ) : CreateMessageEffect()

    class RunActionEffect(
        val action: GuardedTask
    ) : CreateMessageEffect()

    /**
     * Returned for actions the mapper does not match.
     */
    object EmptyEffect : CreateMessageEffect()

    class AuthorizationEffect(
        val authorizationResult: GuardedTask,
    ) : CreateMessageEffect()

    class ShowModelEffect(
        val model: SnackbarModel,
    ) : CreateMessageEffect()
}
