/*
 * Holds the first step's widgets and acts as its own error source and container. Its error
 * children are the three questions and the current values of the five name and position holders.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.QuestionWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class FirstStepState(
  val info: AbstractTextRow,
  val surveyTitle: ButtonHeader,
  val pepQuestion: QuestionWidget,
  val yourPosition: StateHolder<*>,
  val familyMemberQuestion: QuestionWidget,
  val familyMemberName: StateHolder<*>,
  val familyMemberPosition: StateHolder<*>,
  val associateQuestion: QuestionWidget,
  val associateName: StateHolder<*>,
  val associatePosition: StateHolder<*>,
  val disclosure: AbstractTextRow,
  val nextButton: TextAction,
  val logoutButton: TextAction,
) : ErrorSource, ErrorContainer {

  /**
   * The state has no details of its own, so the holder starts empty.
   */
  override val details: ReadOnlyStateHolder<Any?> = createEmptyHolder()

  /**
   * As a getter it reads the holders' current values on each access; info, title, disclosure and
   * both buttons are left out.
   */
  override val children get() = listOf(
    pepQuestion,
    yourPosition.current,
    familyMemberQuestion,
    familyMemberName.current,
    familyMemberPosition.current,
    associateQuestion,
    associateName.current,
    associatePosition.current,
  )

  /**
   * Points at itself, so the state is the top of its own error tree.
   */
  override val parent: ErrorSource = this
}
