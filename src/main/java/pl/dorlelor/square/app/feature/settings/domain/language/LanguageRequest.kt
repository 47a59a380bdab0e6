/*
 * Serializable payload that carries one language string under the key language.
 */
package pl.dorlelor.square.app.feature.settings.domain.language

import kotlinx.serialization.Serializable

@Serializable
data class LanguageRequest(
    val language: String
)
