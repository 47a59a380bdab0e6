/*
 * Holds a confirmation request whose serialized body carries only token and login, while uuid and
 * authorizationToken are kept out of the JSON but stay readable on the object. The private
 * constructor forces creation through the companion factories, and withLogin adds a login
 * afterwards.
 */
package pl.dorlelor.square.app.feature.confirmations

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class ConfirmRequest private constructor(
    @Transient
    val uuid: String = "",
    @Transient
    val authorizationToken: String? = null,
    val token: String? = null,
    val login: String? = null,
    ) {

    /**
     * Returns a new instance instead of changing this one, carrying over every other field.
     */
    fun withLogin(login: String): ConfirmRequest =
        ConfirmRequest(
            uuid = uuid,
            authorizationToken = authorizationToken,
            token = token,
            login = login,
        )

    companion object {

        fun create(uuid: String): ConfirmRequest = ConfirmRequest(
            uuid = uuid
        )

        fun createWithToken(uuid: String, token: String): ConfirmRequest = ConfirmRequest(
            uuid = uuid,
            token = token
        )

        fun createWithAuthorization(
            uuid: String,
            token: String,
            authorizationToken: String
        ): ConfirmRequest = ConfirmRequest(
            uuid = uuid,
            token = token,
            authorizationToken = authorizationToken
        )

    }
}
