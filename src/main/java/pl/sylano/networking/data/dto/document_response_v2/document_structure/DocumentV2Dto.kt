/*
 * Holds one document record whose properties keep the snake_case names of its source keys, and
 * turns it into the camelCase DocumentV2 model. toModel passes each of the record's properties
 * straight to the DocumentV2 property of matching meaning, with no renaming of values, defaults or
 * checks. The DocumentType enum-like type comes from the document_response_v5 package, so this
 * version shares it with that one.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

import pl.sylano.networking.data.dto.document_response_v5.document_structure.DocumentType

/**
 * Every property is nullable, so a missing key yields null rather than a failure, and callers of
 * the model must handle null on each field. liveness_challenges is typed List<Any>, so its
 * elements carry no fixed type.
 */
data class DocumentV2Dto(
    val address_image: String?,
    val address_image_lang: String?,
    val back_ir: String?,
    val back_ovd: String?,
    val back_uv: String?,
    val convert_recordings: Boolean?,
    val created_at: String?,
    val created_by: String?,
    val document_type: DocumentType?,
    val expected_data: ExpectedData?,
    val external_id: String?,
    val front_ir: String?,
    val front_ovd: String?,
    val front_uv: String?,
    val id: String?,
    val liveness_challenges: List<Any>?,
    val manually_entered_data: ManuallyEnteredData?,
    val merged_data: MergedData?,
    val mrz_code: String?,
    val mrz_data: MrzData?,
    val mrz_document_number_data: MrzDocumentNumberData?,
    val mrz_image: String?,
    val printed_data: PrintedData?,
    val printed_data_back: PrintedDataBack?,
    val printed_data_front: PrintedDataFront?,
    val raw_address_image_data: String?,
    val removable: Boolean?,
    val rfid_data: RfidData?,
    val scan: String?,
    val side_with_mrz: String?,
    val side_with_mrz_recording: String?,
    val side_without_mrz: String?,
    val side_without_mrz_recording: String?,
    val structured_address_image_data: String?,
    val updated_at: String?
) {
    /**
     * Builds DocumentV2 by named arguments, one per property; nested objects such as expected_data
     * or rfid_data are handed over as they are, not mapped through their own converters. A
     * property added to the constructor must also be added here, or the model will not receive it.
     */
    fun toModel() = DocumentV2(
        addressImage = address_image,
        addressImageLang = address_image_lang,
        backIr = back_ir,
        backOvd = back_ovd,
        backUv = back_uv,
        convertRecordings = convert_recordings,
        createdAt = created_at,
        createdBy = created_by,
        documentType = document_type,
        expectedData = expected_data,
        externalId = external_id,
        frontIr = front_ir,
        frontOvd = front_ovd,
        frontUv = front_uv,
        id = id,
        livenessChallenges = liveness_challenges,
        manuallyEnteredData = manually_entered_data,
        mergedData = merged_data,
        mrzCode = mrz_code,
        mrzData = mrz_data,
        mrzDocumentNumberData = mrz_document_number_data,
        mrzImage = mrz_image,
        printedData = printed_data,
        printedDataBack = printed_data_back,
        printedDataFront = printed_data_front,
        rawAddressImageData = raw_address_image_data,
        removable = removable,
        rfidData = rfid_data,
        scan = scan,
        sideWithMrz = side_with_mrz,
        sideWithMrzRecording = side_with_mrz_recording,
        sideWithoutMrz = side_without_mrz,
        sideWithoutMrzRecording = side_without_mrz_recording,
        structuredAddressImageData = structured_address_image_data,
        updatedAt = updated_at,
    )
}
