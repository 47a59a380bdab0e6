package pl.dorlelor.square.ui.view.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.SegmentedText
import pl.dorlelor.square.ui.util.segmentList

/**
 * Allows for UI formatting of incoming input with OffsetMapping
 * to keep the cursor position stable
 * */
internal class SegmentedVisualTransformation(
   var formatText: (SegmentedText) -> AnnotatedString,
) : VisualTransformation {
   // segmented representations keyed by the original text without whitespace
   private val segmentCache = mutableMapOf<String, SegmentedText>()

   /**
    * Seeded so filter works on an empty field before anything is cached; a missing key throws.
    */
   init {
      segmentCache[""] = TextNodeFactory.createText("")
   }

   override fun filter(text: AnnotatedString): TransformedText {
      logTrace{ "visualTransformation:" + text.toString() }

      // Keys ignore whitespace, so text differing only in spaces shares one entry.
      // cacheSegmentation must run for the current text before filter does.
      val seg = segmentCache[StringCleaner.removeWhitespace(text.text)]
         ?: error("visualTransformation not available")
      val txt = formatText(seg)
      logTrace { "visualTransformation '$text' to '${seg.items}', ${formatDomain(seg)}" }
      return TransformedText(txt, OffsetMapping(text.text,seg.items))
   }

   /**
    * keep track of a single formatted field
    */
   fun cacheSegmentation(originalText:String, segmentedRepresentation: SegmentedText){
      val key = StringCleaner.removeWhitespace(originalText)
      logTrace { "visualTransformation putting '$key'/'$originalText' with '${segmentedRepresentation.items}' ${formatDomain(segmentedRepresentation)}" }
      segmentCache[key] = segmentedRepresentation
   }

   /**
    * True when the cached entry's segments or items differ from the new ones, or when the new
    * items are shorter than the original text. With no cached entry, only the length check
    * applies.
    */
   fun willBreakContinuity(originalText :String, segmentedRepresentation: SegmentedText): Boolean {
      val key = StringCleaner.removeWhitespace(originalText)
      val cached = segmentCache[key]
      val changedSegmentation = cached != null && segmentList(cached) != segmentList(segmentedRepresentation)
      val changedString = cached != null && cached.items != segmentedRepresentation.items
      val inputChanged = originalText.length > segmentedRepresentation.items.length
      val willBreakContinuity = changedSegmentation || changedString || inputChanged
      """will put break continuity
                |'$key'/'$originalText' with '${segmentedRepresentation.items}' ${formatDomain(segmentedRepresentation)}, 
                |cached: $cached
                """.trimMargin()
      return willBreakContinuity
   }

   fun setFormatter(format: (SegmentedText) -> AnnotatedString) {
      formatText = format
   }

   fun needsUpdate(originalText: String, segmentedRepresentation: SegmentedText) =
      willBreakContinuity(originalText, segmentedRepresentation)

   fun update(originalText: String, segmentedRepresentation: SegmentedText) =
      cacheSegmentation(originalText, segmentedRepresentation)

   class OffsetMapping(
      originalText: String,
      transformedText: String,
   ) : androidx.compose.ui.text.input.OffsetMapping
   {

      private val originalOffsets = mutableListOf<Int>()
      private val transformedOffsets = mutableListOf<Int>()

      // For "1234" shown as "12 34", originalOffsets becomes [0,1,3,4,5] and transformedOffsets
      // becomes [0,1,2,2,3,4]. Inserted whitespace adds no originalOffsets entry.
      init {
         // number of whitespace characters the transformation inserted
         // that the original text does not have
         var origInputDeduction = 0
         var origPos = 0
         for (i in transformedText.indices) {
            val char = transformedText[i]
            origPos++
            if (!char.isWhitespace()) {
               // Normal characters - direct mapping
               originalOffsets.add(origPos - 1)  // -1 because origPos was already incremented
               transformedOffsets.add(origPos - 1 - origInputDeduction)
            } else if (originalText.getOrNull(origPos - 1 - origInputDeduction) == char) {
               // Character exists in original - direct mapping
               originalOffsets.add(origPos - 1)
               transformedOffsets.add(origPos - 1 - origInputDeduction)
            } else {
               // Augmented character - shift left using transformation delta
               // Map to the same position in original
               transformedOffsets.add(origPos - 1 - origInputDeduction)
               origInputDeduction++
               // For backward mapping, we don't add a double mapping
            }
         }
         // Ensure last positions are mapped
         originalOffsets.add(originalOffsets.lastOrNull()?.plus(1) ?: 0)
         // The end entries map each text's length to the other's. An empty text maps 0 to 0.
         transformedOffsets.add(origPos - origInputDeduction)
      }

      override fun originalToTransformed(offset: Int): Int {
         logTrace { "call originalToTransformed $offset" }
         // Offsets outside the table fall back to a fixed value instead of throwing.
         return if(offset in 0 .. originalOffsets.lastIndex){
            originalOffsets[offset]
         }else{
            originalOffsets.size - 1
         }
      }

      override fun transformedToOriginal(offset: Int): Int {
         logTrace { "call transformedToOriginal $offset" }
         // There is no bounds check; the offset must lie in 0..transformedText.length.
         return transformedOffsets[offset]
      }
   }
}

// Trace logging is disabled; messages are never built.
private fun logTrace(message: () -> String) {
}

/** The shown characters of a segmented text. */
private val SegmentedText.items: String
   get() = text

private fun formatDomain(text: SegmentedText) = segmentList(text).joinToString()
