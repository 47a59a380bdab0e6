package pl.dorlelor.square.app.feature.document.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class Document(
	private val id: String,
	val name: String
) : IdentifiablePlaceholder, SerializableLabel {
	/**
	 * The private id is readable from outside only as accountName.
	 */
	override val accountName: String
		get() = id

	/**
	 * Picks SerializableLabel's key() over the one IdentifiablePlaceholder declares.
	 */
	override fun key(): String = super<SerializableLabel>.key()
}
