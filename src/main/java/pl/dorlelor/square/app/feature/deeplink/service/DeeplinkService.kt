/*
 * Handles a deep link by passing the string unchanged to the app-wide scope's offerDeepLink, with
 * no parsing or checking here.
 */
package pl.dorlelor.square.app.feature.deeplink.service

import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.feature.deeplink.DeeplinkHandler

class DeeplinkService(private val globalScope: AppScope) : DeeplinkHandler {

    override fun handle(link: String) {
        globalScope.offerDeepLink(link)
    }
}
