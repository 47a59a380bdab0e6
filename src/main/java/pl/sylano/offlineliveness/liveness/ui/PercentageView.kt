/*
 * Draws a horizontal arrow inside a circle outline as a progress indicator from 0 to 100. onDraw
 * first paints a grey full-size arrow as the track. It then paints a coloured arrow over it, with
 * the bar length and head size taken from leftLength and rightLength. setPercentage animates
 * towards a new value on a Timer thread, one point every 8 ms. Each step goes through
 * applyPercentage, which posts updatePercentage to the UI thread to recompute those lengths and
 * invalidate.
 */
package pl.sylano.offlineliveness.liveness.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.internal.Ref.IntRef
import kotlin.math.min
import java.util.Timer
import java.util.TimerTask
import pl.sylano.offlineliveness.R

class PercentageView(context: Context?, set: AttributeSet?) : View(context, set) {

    companion object {
        /**
         * Timer tasks call this from their background thread, so the update is posted to run on
         * the view's UI thread, where onDraw reads the length fields.
         */
        fun applyPercentage(view: PercentageView, percentage: Int) {
            view.post { view.updatePercentage(percentage) }
        }
    }

    private var percentage = 0
    /**
     * Length in pixels of the coloured bar, from 0 up to the track bar length, passed to
     * drawRightBar.
     */
    private var leftLength: Int = 0
    /**
     * Size passed to drawRightTriangle for the coloured head, from 0 up to barWidth; the head's
     * half height and depth are a third of it.
     */
    private var rightLength: Int = 0
    private val circlePath = Path()

    private var innerColor = 0
    private var correctColor = 0
    private var wrongColor = 0
    private var moveColor = 0
    private var defaultColor = 0

    private lateinit var innerPaint: Paint
    private lateinit var circlePaint: Paint
    private val fillPaint: Paint
    private val movePaint: Paint

    /**
     * The head base sits at 0.65 of the width before centring, and 0.65 - 0.5 = 0.15 of the width
     * is the bar length, e.g. 260 and 60 for width 400.
     */
    private val ratio = 0.65
    /**
     * Full head size, a fifth of the square side; onMeasure sets it again, because the measured
     * width is still 0 while init runs.
     */
    private var barWidth = 0
    /**
     * Timer and task of the running animation; releaseTimer clears them only for the task that is
     * still current.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    init {
        setupAttributes(set)

        defaultColor = Color.LTGRAY
        barWidth = measuredWidth / 5
        moveColor = Color.GREEN

        initPaints()

        fillPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            color = defaultColor
        }

        movePaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            color = moveColor
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun setupAttributes(set: AttributeSet?) {
        // Reads the correct and wrong move colours from the PercentageView styleable, falling back
        // to green and red.
        context.theme.obtainStyledAttributes(set, R.styleable.PercentageView, 0, 0).apply {
            correctColor = this.getColor(R.styleable.PercentageView_correctColor, Color.GREEN)
            wrongColor = this.getColor(R.styleable.PercentageView_wrongColor, Color.RED)
            recycle()
        }
    }

    private fun initPaints() {
        innerPaint = Paint().apply {
            color = innerColor
        }

        circlePaint = Paint().apply {
            color = 0
            strokeWidth = 2f
            style = Paint.Style.STROKE
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Forces a square of the shorter measured side so circle and arrow stay centred; barWidth
        // follows, 80 for 400 px.
        val min = min(measuredWidth, measuredHeight)
        setMeasuredDimension(min, min)

        barWidth = min / 5
    }

    public override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)

        // The grey track is drawn first, so the coloured progress drawn next from the same start x
        // covers it.
        drawLeftBar(canvas, fillPaint)
        drawLeftTriangle(canvas, fillPaint, barWidth)

        drawRightBar(canvas, movePaint, leftLength)
        drawRightTriangle(canvas, movePaint, rightLength)

        // Cleared before buildCirclePath adds the circle again, otherwise circles from earlier
        // draws would pile up in the path.
        circlePath.reset()

        val radius = computeRadius()
        val strokeWidth = computeStrokeWidth()

        this.innerPaint.strokeWidth = strokeWidth

        buildCirclePath(radius)
        drawCircleOutline(canvas, radius)
        drawCirclePath(canvas)
    }

    private fun buildCirclePath(radius: Float) {
        circlePath.addCircle(measuredWidth / 2f, measuredHeight / 2f, radius, Path.Direction.CW)
        // INVERSE_EVEN_ODD makes drawCirclePath fill everything outside the circle rather than
        // inside it.
        circlePath.fillType = Path.FillType.INVERSE_EVEN_ODD
    }

    /**
     * Half the difference of the sides; after onMeasure makes the view square this is 0.
     */
    private fun computeStrokeWidth(): Float {
        return if (measuredWidth < measuredHeight)
            ((measuredHeight - measuredWidth) / 2).toFloat()
        else
            ((measuredWidth - measuredHeight) / 2).toFloat()
    }

    /**
     * Half the shorter side minus 5 percent of it, i.e. 0.45 of the side: 180 for a 400 px view.
     */
    private fun computeRadius() =
        (if (measuredWidth < measuredHeight) measuredWidth / 2 - measuredWidth * 0.05
        else measuredHeight / 2 - measuredHeight * 0.05).toFloat()

    // Splits the progress into the filled part of the bar and of the arrow head, both in percent.
    private fun computeProgressSplit(progressA: Int, pivotA: Int, pivotB: Int): Pair<Int,Int> {
        // With pivotA 42 and pivotB 57, progress 70 gives bar 100 and head (70 - 42) / 57 * 100 =
        // 49, while progress 21 gives bar 21 / 42 * 100 = 50 and head 0.
        if (progressA >= pivotA) {
            return Pair(100, min(100, ((progressA.toDouble() - pivotA) / pivotB * 100).toInt()))
        } else {
            return Pair((progressA.toDouble() / pivotA * 100).toInt(), 0)
        }
    }

    private fun computeWidthFraction(width: Int): Double {
        val a = width.toDouble()
        // Equals 0.15 * width, the length of the track bar. For width = 400 that is 60.
        return ratio * a - a * 0.5
    }

    /**
     * Start x that centres bar plus head: 200 - (260 - 200) * 0.5 = 170 for width 400.
     */
    private fun computeLeftX(): Double {
        val a = measuredWidth * 0.5
        return a - ((measuredWidth * ratio) - a) * 0.5
    }

    private fun drawLeftBar(canvas: Canvas, paint: Paint) {
        val xO = computeLeftX().toInt()
        val yO = (measuredHeight * 0.5).toInt()

        // Half the bar thickness, 10 px each way from the centre line at height 400.
        val height = measuredHeight / 40

        drawRectangle(
            canvas,
            Rect(
                xO,
                yO - height,
                xO + (measuredWidth * 0.15).toInt(),
                yO + height
            ),
            paint
        )
    }

    private fun drawLeftTriangle(canvas: Canvas, paint: Paint, length: Int) {
        // offset moves the base from 0.65 of the width back to the bar end: 260 - 30 = 230 for
        // width 400.
        val offset = (measuredWidth * 0.5 - computeLeftX().toInt()).toInt()
        // Half height is the rounded third of length. For length = 80 that is 27.
        val triangleHalfHeight = Math.rint((length / 3f).toDouble()).toFloat()

        val path = Path().also {
            it.moveTo(
                (measuredWidth * ratio).toFloat() - offset,
                measuredHeight / 2 - triangleHalfHeight
            )
            it.lineTo(
                (measuredWidth * ratio).toFloat() - offset,
                measuredHeight / 2 + triangleHalfHeight
            )
            // The tip sits as far right of the base as the half height, 27 px for length 80.
            it.lineTo(
                (measuredWidth * ratio + triangleHalfHeight).toFloat() - offset,
                measuredHeight / 2f
            )
            it.lineTo(
                (measuredWidth * ratio).toFloat() - offset,
                measuredHeight / 2 - triangleHalfHeight
            )
            it.close()
        }

        canvas.drawPath(path, paint)
    }

    private fun drawRightTriangle(canvas: Canvas, paint: Paint, length: Int) {
        val offset = (measuredWidth * 0.5 - computeLeftX().toInt()).toInt()
        // Same shape as drawLeftTriangle but scaled by length, so the coloured head grows from a
        // point at 0 to the full track head at barWidth.
        val triangleHeight = Math.rint((length / 3f).toDouble()).toFloat()

        val path = Path().also {
            it.moveTo(
                (measuredWidth * ratio).toFloat() - offset,
                measuredHeight / 2 - triangleHeight
            )
            it.lineTo(
                (measuredWidth * ratio).toFloat() - offset,
                measuredHeight / 2 + triangleHeight
            )
            it.lineTo(
                (measuredWidth * ratio + triangleHeight).toFloat() - offset,
                measuredHeight / 2f
            )
            it.lineTo(
                (measuredWidth * ratio).toFloat() - offset,
                measuredHeight / 2 - triangleHeight
            )
            it.close()
        }

        canvas.drawPath(path, paint)
    }

    private fun drawRightBar(canvas: Canvas, paint: Paint, length: Int) {
        val xO = computeLeftX().toInt()
        val yO = (measuredHeight * 0.5).toInt()

        val height = measuredHeight / 40

        // Starts at the track bar's x and extends by length pixels, so the largest leftLength
        // reaches about the track bar's end.
        drawRectangle(
            canvas,
            Rect(
                xO,
                yO - height,
                xO + length,
                yO + height
            ),
            paint
        )
    }

    private fun drawRectangle(canvas: Canvas, rect: Rect, paint: Paint) {
        canvas.drawRect(rect, paint)
    }

    private fun drawCirclePath(canvas: Canvas) {
        canvas.drawPath(circlePath, innerPaint)
    }

    private fun drawCircleOutline(canvas: Canvas, radius: Float) {
        canvas.drawCircle(
            (measuredWidth / 2).toFloat(),
            (measuredHeight / 2).toFloat(),
            radius,
            circlePaint
        )
    }

    /**
     * Only the paint changes here; the new colour shows on the next draw.
     */
    fun setCorrectMoveColor(correctMove: Boolean) {
        moveColor = when (correctMove) {
            true -> correctColor
            false -> wrongColor
        }

        movePaint.color = moveColor
    }

    fun setPercentage(percentage: Int) {
        // this.percentage holds the last value updatePercentage showed, or the target set below,
        // so an interrupted animation restarts from there.
        if (this.percentage == percentage)
            return

        // The IntRefs are shared with the timer task, which moves current towards target by step
        // on its own thread.
        val current = IntRef()
        current.element = this.percentage
        val step = IntRef()
        val target = IntRef()
        target.element = percentage

        if (current.element >= percentage) {
            step.element = -1
        } else {
            step.element = 1
        }

        // Stops any running animation first; its later releaseTimer call then sees a different
        // task and does nothing.
        timer?.cancel()
        timer = null

        this.percentage = percentage

        // Falling value: IncreaseTask adds the step of -1 until current is no higher than target.
        if (current.element > percentage) {
            val timer = Timer(false)
            val task = IncreaseTask(current, target, step, this)
            // First run at once, then every 8 ms, so a change of 50 points takes about 400 ms.
            timer.scheduleAtFixedRate(task, 0L, 8L)
            this.timer = timer
            this.timerTask = task
        }

        // Rising value: DecreaseTask adds +1 until current is no lower than target.
        if (current.element < percentage) {
            val timer = Timer(false)
            val task = DecreaseTask(current, target, step, this)
            timer.scheduleAtFixedRate(task, 0L, 8L)
            this.timer = timer
            this.timerTask = task
        }
    }

    class IncreaseTask(
        private val current: IntRef,
        private val target: IntRef,
        private val step: IntRef,
        private val view: PercentageView
    ) : TimerTask() {
        override fun run() {
            // At the target the task cancels itself and posts releaseTimer; otherwise it shows the
            // next value.
            if (current.element <= target.element) {
                cancel()
                view.post { view.releaseTimer(this@IncreaseTask) }
            } else {
                current.element += step.element

                applyPercentage(view, current.element)
            }
        }
    }

    class DecreaseTask(
        private val current: IntRef,
        private val target: IntRef,
        private val step: IntRef,
        private val view: PercentageView
    ) : TimerTask() {
        override fun run() {
            if (current.element >= target.element) {
                cancel()
                view.post { view.releaseTimer(this@DecreaseTask) }
            } else {
                current.element += step.element

                applyPercentage(view, current.element)
            }
        }
    }

    private fun releaseTimer(task: TimerTask) {
        // A task from a replaced animation must not clear the newer timer, so only the current
        // task is released.
        if (timerTask !== task) return
        timer?.cancel()
        timer = null
        timerTask = null
    }

    private fun updatePercentage(percentage: Int) {
        min(percentage, 100)
        // leftTriangleWidth holds the track bar length, 0.15 of the width: 60 for 400 px.
        val leftTriangleWidth = computeWidthFraction(measuredWidth)
        val triangleFullWidth = barWidth + leftTriangleWidth

        // Bar and head shares of the whole arrow in percent: 60 / 140 gives 42 and 80 / 140 gives
        // 57, so the bar fills over the first 42 points and the head over the rest.
        val pivotA = (leftTriangleWidth / triangleFullWidth * 100).toInt()
        val pivotB = (barWidth / triangleFullWidth * 100).toInt()

        val progress = computeProgressSplit(percentage, pivotA, pivotB)

        this.percentage = percentage
        // Continuing the example, 70 percent gives leftLength 60 and rightLength 49 / 100 * 80 =
        // 39.
        leftLength =
            (progress.first / 100f * leftTriangleWidth).toInt()
        rightLength = (progress.second / 100f * barWidth).toInt()

        // Requests onDraw with the new lengths, on the UI thread since applyPercentage posts this
        // call.
        invalidate()
    }
}
