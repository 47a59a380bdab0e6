/*
 * Holds one version-5 document record with every field nullable, and converts it to the DocumentV5
 * model through toModel. The conversion copies each field unchanged, except the two list fields,
 * which lose their null elements.
 */
package pl.sylano.networking.data.dto.document_response_v5.document_structure

data class DocumentV5Dto(
    val created_at: String?,
    val created_by: String?,
    val document_type: DocumentType?,
    val expected_data: ExpectedData?,
    val external_id: String?,
    val id: String?,
    val liveness_challenges: List<Challenge?>?,
    val manually_entered_data: ManuallyEnteredData?,
    val merged_data: MergedData?,
    val mrz_code: String?,
    val mrz_data: MrzData?,
    val mrz_document_number_data: MrzDocumentNumberData?,
    val primary_document: String?,
    val printed_data: PrintedData?,
    val printed_data_back: PrintedDataBack?,
    val printed_data_front: PrintedDataFront?,
    val removable: Boolean?,
    val rfid_data: RfidData?,
    val scan: String?,
    val sides: List<Side?>?,
    val supportive_document: String?,
    val updated_at: String?
) {
    /**
     * Arguments are passed by position, so their order must match the DocumentV5 constructor; many
     * are Strings, so a reordering would still compile but put values into the wrong fields.
     */
    fun toModel(): DocumentV5 {
        // For example, sides [a, null, b] becomes [a, b], an empty list stays empty, and a null
        // list stays null.
        return DocumentV5(
            created_at,
            created_by,
            document_type,
            expected_data,
            external_id,
            id,
            liveness_challenges?.filterNotNull(),
            manually_entered_data,
            merged_data,
            mrz_code,
            mrz_data,
            mrz_document_number_data,
            primary_document,
            printed_data,
            printed_data_back,
            printed_data_front,
            removable,
            rfid_data,
            scan,
            sides?.filterNotNull(),
            supportive_document,
            updated_at,
        )
    }
}
