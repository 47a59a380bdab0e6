/*
 * Models a serialized list of stored documents, each with a type, product types, version and
 * validity dates. Each document exposes its sha as the file URL, the id and the account name, and
 * its documentId as the file name, so these views share one identity.
 */
package pl.dorlelor.square.app.feature.document.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class DocumentDetailsResponse(
	val documents: List<PermanentStorageDocument>
) {
	@Serializable
	data class PermanentStorageDocument(
		override val sha: String,
		@SerialName("id_document") val documentId: String,
		@SerialName("document_type") val documentType: DocumentType,
		@SerialName("product_types") val productTypes: List<ProductType>,
		val version: Version,
		val name: String,
		@SerialName("date_from") val dateFrom: LocalDate,
		@SerialName("date_to") val dateTo: LocalDate? = null,
	) : Document2, IdentifiablePlaceholder {
		/**
		 * Returns the sha rather than a URL, so two documents with the same sha resolve to the
		 * same file and the same id.
		 */
		override val fileUrl: String get() = sha
		override val fileName: String? get() = documentId
		override val id: String get() = sha
		override val accountName: String get() = sha

		@Serializable(with = DocumentType.DocumentTypeSerializer::class)
		@Suppress("SpellCheckingInspection")
		enum class DocumentType : IdentifiablePlaceholder {
			ALL,
			ANNOUNCEMENT,
			TERMS_OF_USE,
			TOIP,
			INFORMATION_SHEET,
			PRODUCT_CARD,
			INFORMATION_NOTE,
			PROMOTION_RULES,
			INSURANCE_GENERAL_CONDITIONS,
			INSURANCE_DOCUMENT,
			MIFID_INFORMATION,
			RODO_INFORMATION,
			DEPOSITS_INTEREST_RATE_TABLE,
			PAYMENTS_DOCUMENT,
			WITHDRAWAL_DECLARATION,
			SAVING_ACCOUNTS_INTEREST_RATE_TABLE,
			REGULATIONS_CHANGES,
			CARDS_ANNOUNCEMENT,
			MORTGAGE_CREDIT_SALE_PRINTS,
			MORTGAGE_CREDIT_SERVICE_PRINTS,
			CONTRACT_TERMINATION,
			CONTRACT_ANNEX,
			CUSTOMER_DISPOSITION,
			AUTHORIZATION_MAIL,
			INSURANCE_ATTACHMENTS_MAIL,
			CUSTOMER_FORMS,
			KO_PROMOTION_ATTACHMENTS_MAIL,
			ROR_CONTRACT_TEMPLATE,
			FINANCIAL_SHIELD_DOCUMENTATION,
			COMPULSORY_INSURANCE_ACT,
			UNKNOWN;

			/**
			 * Uses the constant's own name, so TOIP yields "TOIP".
			 */
			override val id: String get() = name

			internal object DocumentTypeSerializer : StringEnumSerializer<DocumentType>(values(), UNKNOWN)
		}

		enum class ProductType : IdentifiablePlaceholder {
			ALL,
			ROR,
			KO,
			DEPOSITS,
			CREDITS,
			CARDS,
			INSURANCES,
			IKE,
			INVESTMENTS,
			MIFID,
			OTHER;

			override val id: String get() = name
		}

		/**
		 * Has no custom serializer, so a version outside these three names fails decoding of the
		 * whole response.
		 */
		enum class Version {
			CURRENT, // wartość obowiązująca
			ARCHIVAL, // dokument archiwalny
			FUTURE, // dokument przyszły
		}
	}
}
