/*
 * Supplies the fixed context hash given at construction as a ValueProvider.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.network.base.ValueProvider

class ContextHashSource(private val contextHash: String) : ValueProvider {

    override fun get(): String = contextHash
}
