package pl.dorlelor.square.app.feature.blik.activation.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The BLIK activation results under the names AuthorizationResultMapper calls them by; both hand on
 * to BlikAuthorizationFormFactory.
 */
object BlikActivationResultMapper {

    fun mapSuccess(params: FeatureAction.ShortcutAction.Blik): ProcessResultModel =
        BlikAuthorizationFormFactory.buildPickerItems(params)

    fun mapFailure(): ProcessResultModel = BlikAuthorizationFormFactory.buildDefaultPickerItems()
}
