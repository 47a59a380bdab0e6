package pl.dorlelor.square.app.widget.lists.input

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class IconTextInput(
    val textInput: TextInputModel,
    val isIconVisible: StateHolder<*>,
    private val text: String?
) : ErrorStateList, Keyed {

  /**
   * Always the BLIK feature icon; only its visibility changes, through isIconVisible.
   */
  val icon: ImageSource = ImageSource.IconImage(Icon.FeatureIcon.BLIK)

  /**
   * The key is the raw text, so it is null when text is null.
   */
  override val key: String? get() = text

  /** The field, the icon at its end and the icon's visibility, under the names the BLIK input widget reads. */
  val input: TextInputModel get() = textInput
  val trailing: ImageSource get() = icon
  @Suppress("UNCHECKED_CAST")
  val iconVisible: StateHolder<Boolean> get() = isIconVisible as StateHolder<Boolean>
}
