/*
 * Holds one document record as a data class whose properties are all nullable and have no
 * defaults, so every value must be passed, null included. Nested types group the data under names
 * such as printed, MRZ, RFID, manually entered and merged. documentType reuses the type from the
 * v5 package.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import pl.sylano.networking.data.dto.document_response_v5.document_structure.DocumentType

/**
 * equals, hashCode and copy cover all 35 properties. Timestamps stay raw strings, and
 * livenessChallenges elements are untyped.
 */
data class DocumentV2(
	val addressImage: String?,
	val addressImageLang: String?,
	val backIr: String?,
	val backOvd: String?,
	val backUv: String?,
	val convertRecordings: Boolean?,
	val createdAt: String?,
	val createdBy: String?,
	val documentType: DocumentType?,
	val expectedData: ExpectedData?,
	val externalId: String?,
	val frontIr: String?,
	val frontOvd: String?,
	val frontUv: String?,
	val id: String?,
	val livenessChallenges: List<Any>?,
	val manuallyEnteredData: ManuallyEnteredData?,
	val mergedData: MergedData?,
	val mrzCode: String?,
	val mrzData: MrzData?,
	val mrzDocumentNumberData: MrzDocumentNumberData?,
	val mrzImage: String?,
	val printedData: PrintedData?,
	val printedDataBack: PrintedDataBack?,
	val printedDataFront: PrintedDataFront?,
	val rawAddressImageData: String?,
	val removable: Boolean?,
	val rfidData: RfidData?,
	val scan: String?,
	val sideWithMrz: String?,
	val sideWithMrzRecording: String?,
	val sideWithoutMrz: String?,
	val sideWithoutMrzRecording: String?,
	val structuredAddressImageData: String?,
	val updatedAt: String?
)
