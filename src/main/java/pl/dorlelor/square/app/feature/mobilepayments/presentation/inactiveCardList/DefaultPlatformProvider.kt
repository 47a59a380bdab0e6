/*
 * Supplies the current platform, read from AppUtils on every get call.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList

import unnamed.AppUtils
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.lib.ValueSupplier

internal object DefaultPlatformProvider : ValueSupplier<Platform> {
    override fun get(): Platform = AppUtils.platform
}
