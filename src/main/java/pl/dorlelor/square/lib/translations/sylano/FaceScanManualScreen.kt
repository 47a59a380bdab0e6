/*
 * Holds the Polish texts for a face-recording instruction screen and exposes each as a RichText
 * resolved by key: a title, a header, four numbered steps and a proceed label. As in the sibling
 * maps, every getter sends a SimpleRequest with this map as context to
 * TranslationResolver.parseOrFallback, and nothing is cached. The title is read through a function
 * rather than a property, and the tip and button functions forward to the step and proceed
 * properties.
 */
package pl.dorlelor.square.lib.translations.sylano

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The map name carries the "sylano." prefix, like the other maps in this package.
 */
class FaceScanManualScreen(override val parent: TranslationNode) : TranslationMap {
  override val name: String
    get() = "sylano.face_scan_manual_screen"

  /**
   * Each getter's key string must appear verbatim in this JSON; renaming only one side leaves the
   * request to whatever parseOrFallback does when a key is missing.
   */
  override val translations: Map<String, String>
    get() =
      mapOf(
        "pl" to """
          {
            "title": "Nagrania twarzy",
            "header": "Rozpoczniemy teraz nagrywanie Twojej twarzy. Aby została ona poprawnie rozpoznana przygotuj się:",
            "step1": "Ściągnij ewentualne nakrycia głowy, maskę oraz akcesoria",
            "step2": "Przed każdym gestem umieść twarz centralnie w podglądzie kamery",
            "step3": "Ruchy wykonuj powoli i płynnie we wskazanym kierunku",
            "step4": "Jeśli strzałka zmieni kolor na czerwony - wróć do pozycji centralnej i wykonaj gest od początku",
            "proceed": "Rozpocznij nagrywanie"
          }
        """.trimIndent(),
      )

  val header: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "header",
        ),
      )

  val proceed: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "proceed",
        ),
      )

  /**
   * step1 to step4 follow the order in which the JSON lists them, and firstTip through fourthTip
   * map to them one to one.
   */
  val step1: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "step1",
        ),
      )

  val step2: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "step2",
        ),
      )

  val step3: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "step3",
        ),
      )

  val step4: RichText
    get() =
      TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
          context = this,
          key = "step4",
        ),
      )

  /** The screen's "title". */
  fun title(): RichText =
    TranslationResolver.parseOrFallback(
      TranslationRequest.SimpleRequest(
        context = this,
        key = "title",
      ),
    )

  /** The four steps and the proceed button under the names the screen factory reads them by. */
  fun firstTip() = step1
  /**
   * Each alias re-reads its property, so every call builds a new request and resolves the text
   * again.
   */
  fun secondTip() = step2
  fun thirdTip() = step3
  fun fourthTip() = step4
  fun confirmButton() = proceed
}
