/*
 * Destinations after login, each carrying an `AppScope` token; two also carry the presenter for
 * the next screen, documents or the first survey step, while `TokenRoute` carries the token alone.
 */
package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.AppScope
import pl.dorlelor.square.app.feature.user.login.presentation.documents.LoginDocumentsPresenter
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.PepSurveyFirstStepPresenter

sealed class LoginRoute {
    class TokenPresentationRoute(val token: AppScope, val presentation: LoginDocumentsPresenter) : LoginRoute()
    class PepSurveyRoute(val token: AppScope, val presentation: PepSurveyFirstStepPresenter) : LoginRoute()
    class TokenRoute(val token: AppScope) : LoginRoute()
}
