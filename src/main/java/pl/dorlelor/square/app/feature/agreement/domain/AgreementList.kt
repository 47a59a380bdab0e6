/*
 * Wraps the serialized list of agreements under an items field.
 */
package pl.dorlelor.square.app.feature.agreement.domain

import kotlinx.serialization.Serializable

@Serializable
data class AgreementList(val items: List<Agreement>)
