/*
 * Holds the Polish texts for an identity check flow and groups them into two levels. The flat keys
 * cover document photos, camera permission, face rotation and blink prompts, and nested groups
 * hold the success and timeout texts. Flat keys are exposed as RichText getters, and each read
 * sends a SimpleRequest with this map as context to TranslationResolver.parseOrFallback. The
 * nested success and timeout JSON objects are reached through the child nodes Success and Timeout.
 * Each child has this map as its parent and a name equal to its object key, and each is created
 * lazily once per Verification and then reused.
 */
package pl.dorlelor.square.lib.translations.sylano

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class Verification(override val parent: TranslationNode) : TranslationMap {
  /**
   * This name is fully qualified with the "sylano." prefix, unlike the child nodes, whose names
   * are the bare JSON object keys they stand for.
   */
  override val name: String
    get() = "sylano.verification"

  /**
   * Unlike the sibling maps, this JSON nests objects under "success" and "timeout"; their inner
   * keys are read only through the child nodes, not by flat getters here.
   */
  override val translations: Map<String, String>
    get() =
      mapOf(
        "pl" to """
          {
            "document_photo_title": "Zdjęcie dowodu",
            "document_front_description": "Zrób zdjęcie przodu dowodu.\nDopasuj go do ramki.",
            "document_back_description": "Zrób zdjęcie tyłu dowodu.\nDopasuj go do ramki.",
            "document_icon_button_content_description": "Zrób zdjęcie",
            "permission_need_header": "Potrzebujemy Twojej zgody na dostęp do aparatu, aby przeprowadzić weryfikację\nTwojej tożsamości.",
            "permission_need_description": "Możesz zmienić ją w ustawieniach",
            "permission_need_proceed_button": "Zezwól na dostęp",
            "permission_need_back_button": "Powrót",
            "face_scan_title": "Nagrania twarzy",
            "face_rotation_left_description": "Umieść twarz w wyznaczony polu. Obróć powoli głowę w lewo.",
            "face_rotation_right_description": "Umieść twarz w wyznaczony polu. Obróć powoli głowę w prawo.",
            "face_rotation_up_description": "Umieść twarz w wyznaczony polu. Skieruj głowę w górę",
            "face_rotation_down_description": "Umieść twarz w wyznaczony polu. Skieruj głowę w dół",
            "eyes_blink_description": "Umieść twarz w wyznaczony polu. Mrugnij powoli kilkukrotnie.",
            "document_preview_back_title": "Widok zdjęcia",
            "document_preview_front_title": "Widok zdjęcia",
            "face_scan_proceed_button": "Rozpocznij nagrywanie",
            "success" : {
              "title": "Weryfikacja zakończona sukcesem",
              "description": "Gratulujemy. Weryfikacja selfie przebiegła pomyślnie. Możesz wrócić i dokończyć składanie wniosku.",
              "back_button": "Powrót do wniosku"
            },
            "timeout": {
              "title": "Przepraszamy, coś poszło nie tak",
              "retry": "Spróbuj ponownie"
            }
          }
        """.trimIndent(),
      )

  /**
   * The raw string keeps the two characters \n, which a JSON parser reads as a line break, so both
   * document descriptions hold two lines.
   */
  val documentBackDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "document_back_description",
        ),
      )

  val documentFrontDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "document_front_description",
        ),
      )

  val documentIconButtonContentDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "document_icon_button_content_description",
        ),
      )

  val documentPhotoTitle: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "document_photo_title",
        ),
      )

  /**
   * The back and front preview titles use separate keys even though their Polish text is
   * identical, so either one can change without touching the other.
   */
  val documentPreviewBackTitle: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "document_preview_back_title",
        ),
      )

  val documentPreviewFrontTitle: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "document_preview_front_title",
        ),
      )

  val eyesBlinkDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "eyes_blink_description",
        ),
      )

  val faceRotationDownDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "face_rotation_down_description",
        ),
      )

  val faceRotationLeftDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "face_rotation_left_description",
        ),
      )

  val faceRotationRightDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "face_rotation_right_description",
        ),
      )

  val faceRotationUpDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "face_rotation_up_description",
        ),
      )

  val faceScanTitle: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "face_scan_title",
        ),
      )

  /**
   * This is kept as a Lazy, so Success is built with this map as parent on the first read of
   * success and the same instance is returned afterwards. The default lazy is synchronized, so
   * concurrent first reads still create a single node.
   */
  private val successLazy = lazy { Success(this) }
  val success: Success by successLazy

  /**
   * Timeout follows the same pattern as success: one instance per Verification, made on first
   * access.
   */
  private val timeoutLazy = lazy { Timeout(this) }
  val timeout: Timeout by timeoutLazy

  /**
   * The four permission texts share the permission_need_ prefix in the JSON, and each getter
   * resolves one of them by its full key.
   */
  val permissionNeedBackButton: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "permission_need_back_button",
        ),
      )

  val permissionNeedDescription: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "permission_need_description",
        ),
      )

  val permissionNeedHeader: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "permission_need_header",
        ),
      )

  val permissionNeedProceedButton: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "permission_need_proceed_button",
        ),
      )

  /**
   * This is the child node for the nested "success" object. Its getters pass short inner keys such
   * as "title", which Timeout also uses, so only the context node tells the two apart.
   */
  class Success(override val parent: TranslationNode) : NamedTranslationNode {
    // This lets callers write success() as well as success, and both yield the same lazily created
    // node; Timeout has no such operator.
    operator fun invoke() = this
    // This must equal the JSON object key "success".
    override val name: String
      get() = "success"

    val backButton: RichText
      get() =
        TranslationResolver.parseOrFallback(
          TranslationRequest.SimpleRequest(
            context = this,
            key = "back_button",
          ),
        )

    val description: RichText
      get() =
        TranslationResolver.parseOrFallback(
          TranslationRequest.SimpleRequest(
            context = this,
            key = "description",
          ),
        )

    val title: RichText
      get() =
        TranslationResolver.parseOrFallback(
          TranslationRequest.SimpleRequest(
            context = this,
            key = "title",
          ),
        )
  }

  /**
   * This is the child node for the nested "timeout" object, which holds only a title and a retry
   * label.
   */
  class Timeout(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String
      get() = "timeout"

    /**
     * Unlike DocumentPreview.retry, this key is sent with the Timeout node as context, so the two
     * retry texts are resolved separately.
     */
    val retry: RichText
      get() =
        TranslationResolver.parseOrFallback(
          TranslationRequest.SimpleRequest(
            context = this,
            key = "retry",
          ),
        )

    val title: RichText
      get() =
        TranslationResolver.parseOrFallback(
          TranslationRequest.SimpleRequest(
            context = this,
            key = "title",
          ),
        )
  }
}
