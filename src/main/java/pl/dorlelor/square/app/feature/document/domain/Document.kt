/*
 * Models a serializable document reference of id and display name, usable as an identifiable
 * placeholder and a serializable label.
 */
package pl.dorlelor.square.app.feature.document.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class Document(
	override val id: String,
	val name: String
) : IdentifiablePlaceholder, SerializableLabel {
	/**
	 * accountName is the id.
	 */
	override val accountName: String
		get() = id
}
