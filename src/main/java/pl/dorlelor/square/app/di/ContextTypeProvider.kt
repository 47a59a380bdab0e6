/*
 * Returns the context type plus an underscore: "retail" gives "retail_".
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.network.base.ValueProvider

class ContextTypeProvider(
    private val contextType: String
) : ValueProvider{
    override fun get(): String = "${contextType}_"
}
