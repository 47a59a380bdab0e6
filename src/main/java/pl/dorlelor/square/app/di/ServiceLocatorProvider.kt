/*
 * A singleton supplier that reads AppUtils.platform on every get rather than storing it.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.lib.ValueSupplier
import unnamed.AppUtils

internal object ServiceLocatorProvider : ValueSupplier<Platform> {
    override fun get(): Platform = AppUtils.platform
}
