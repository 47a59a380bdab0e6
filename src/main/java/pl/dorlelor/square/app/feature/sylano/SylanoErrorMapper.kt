package pl.dorlelor.square.app.feature.sylano

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/** The identity verification's failure, as the authorization result mapper asks for it: [IdentityVerificationFactory]'s screen. */
object SylanoErrorMapper {
    fun map(): ProcessResultModel = IdentityVerificationFactory.INSTANCE.createVerificationScreen()
}
