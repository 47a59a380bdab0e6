/*
 * Wraps a test user's JSON fields as a key-to-element map and reads them back as strings. The
 * secondary constructor fills only the login and password keys.
 */
package pl.dorlelor.square.app.test

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

@Serializable
class TestUser(private val map: Map<String, JsonElement> = emptyMap()) {

    constructor(login: String, password: String): this(
        mapOf(
            "login" to JsonPrimitive(value = login),
            "password" to JsonPrimitive(value = password)
        )
    )

    fun getString(key: String): String {
        return findString(key) ?: throw IllegalArgumentException("Cannot find value for given key: $key!")
    }

    fun findString(key: String): String? {
        // Gives null for a missing key; jsonPrimitive throws IllegalArgumentException when the
        // element is an object or array.
        return map[key]?.jsonPrimitive?.content
    }

    /**
     * A missing login throws IllegalStateException, while a missing password throws
     * IllegalArgumentException through getString.
     */
    fun login() = findString("login") ?: throw IllegalStateException("There is no \"login\" provided for given TestUser. Please check the response for \"minor\",\"major\" or else.")

    fun password() = getString("password")
}
