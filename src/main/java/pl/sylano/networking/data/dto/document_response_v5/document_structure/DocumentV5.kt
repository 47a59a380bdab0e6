/*
 * Holds one document record as a plain immutable value; every property is nullable, so callers
 * must handle any of them being absent.
 */
package pl.sylano.networking.data.dto.document_response_v5.document_structure

/**
 * As a data class, equals, hashCode, toString and copy cover all listed properties, so two records
 * with equal values compare equal.
 */
data class DocumentV5(
	val createdAt: String?,
	val createdBy: String?,
	val documentType: DocumentType?,
	val expectedData: ExpectedData?,
	val externalId: String?,
	val id: String?,
	val livenessChallenges: List<Challenge>?,
	val manuallyEnteredData: ManuallyEnteredData?,
	val mergedData: MergedData?,
	val mrzCode: String?,
	val mrzData: MrzData?,
	val mrzDocumentNumberData: MrzDocumentNumberData?,
	val primaryDocument: String?,
	val printedData: PrintedData?,
	val printedDataBack: PrintedDataBack?,
	val printedDataFront: PrintedDataFront?,
	val removable: Boolean?,
	val rfidData: RfidData?,
	val scan: String?,
	val sides: List<Side>?,
	val supportiveDocument: String?,
	val updatedAt: String?
)
