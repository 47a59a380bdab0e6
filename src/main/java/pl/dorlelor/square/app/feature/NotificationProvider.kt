/*
 * Declares a string resolver reached through one global, late-assigned instance.
 */
package pl.dorlelor.square.app.feature

interface NotificationProvider {

    data class ProviderResult(
        val data: String?,
        val simple: Boolean,
    )

    fun resolve(string: String): ProviderResult

    companion object {
        /**
         * Reading this before it is assigned throws.
         */
        lateinit var INSTANCE: NotificationProvider
    }
}
