package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The phone blacklist success result under the name AuthorizationResultMapper calls it by.
 */
object PhoneBlacklistSuccessMapper {

    fun map(): ProcessResultModel = PhoneBlacklistMapper2.INSTANCE.createBlacklistPhoneFilter()
}
