/*
 * Turns the optional login into a map through putIfNotNull; subclasses may override toMap to add
 * keys.
 */
package pl.dorlelor.square.app.common.domain

open class LoginParams(private val login: String? = null) {
    open fun toMap(): Map<String, Any?> = buildMap {
        putIfNotNull("login", login)
    }
}
