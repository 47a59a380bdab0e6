/*
 * Gives the shared AppConfig instance, read again on every access.
 */
package pl.dorlelor.square.lib.config

object AppConfigProvider {
    val config: AppConfig get() = AppConfig.instance
}
