/*
 * Default platform supplier for CardActionResolver, reading AppUtils on every call.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.lib.ValueSupplier
import unnamed.AppUtils

object PlatformProvider : ValueSupplier<Platform> {

    override fun get(): Platform =
            AppUtils.platform
}
