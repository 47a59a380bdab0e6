package pl.dorlelor.square.app.feature.sylano

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies
import pl.dorlelor.square.app.feature.sylano.documentpreview.SylanoDocumentPreviewContract

/**
 * What the verification screen does after a presenter step. Not sealed: the screen handles only
 * the navigating actions and ignores the dialog and close ones.
 */
interface SylanoAction {
    class ShowDialogAction(val task: GuardedTask) : SylanoAction
    class AlertDialogAction(val task: GuardedTask) : SylanoAction
    class DocumentPreviewAction(val presentation: SylanoDocumentPreviewContract) : SylanoAction
    class SelfieAction(val presentation: SelfieDependencies) : SylanoAction
    class SigningAction(val action: GuardedTask) : SylanoAction
    class ManualAction(val action: GuardedTask) : SylanoAction
    object OpenSettingsAction : SylanoAction
    object CancelledAction : SylanoAction
    object CloseAction : SylanoAction
}
