/*
 * Defines the closed set of one-off effects a purchase screen can emit. Most variants carry the
 * object the receiver acts on: a picker view, a task, a presenter, a dialog or an authorization
 * result. DismissEffect and BackEffect are singletons with no payload. Because the class is
 * sealed, a `when` over it can cover every case without an else branch.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView

sealed class PurchaseEffect : CommonMarker {
    class DatePickerEffect(val presentation: DatePickerView, ) : PurchaseEffect()
    class ActionEffect(val action: GuardedTask, ) : PurchaseEffect()
    class AuthorizationEffect(val presentation: ProcessResultPresenter, ) : PurchaseEffect()
    object DismissEffect : PurchaseEffect()
    /**
     * ActionEffect, NavigateEffect and RedirectEffect all carry a GuardedTask, so only the variant
     * itself tells the receiver which one it got.
     */
    class NavigateEffect(val presentation: GuardedTask, ) : PurchaseEffect()
    class SinglePickerEffect(val presentation: SinglePickerView, ) : PurchaseEffect()
    class AuthorizationResultEffect(val authorizationResult: PresentationResult, ) : PurchaseEffect()
    class DialogEffect(val dialog: DialogPresentation, ) : PurchaseEffect()
    object BackEffect : PurchaseEffect()
    class RedirectEffect(val presentation: GuardedTask, ) : PurchaseEffect()
}
