/*
 * Reveals its children one at a time by growing its own height. onAttachedToWindow measures the
 * layout and each child with unbounded specs and turns the results into cumulative height
 * thresholds. startAnimation then hides every child and grows the height 3 pixels per timer tick,
 * showing each child once the height reaches its threshold. Attaching must therefore happen before
 * startAnimation, and the child count must not grow after attach, since the thresholds are indexed
 * by child position.
 */
package com.fenritra.basecalculator.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import unnamed.LogHelper
import unnamed.ToastUtils

class CalculateResultLineLayout : LinearLayout {
    private var measuredHeight: Int = 0
    private var measuredWidth: Int = 0
    private var animatedHeight: Int = 0
    private var countDownTimer: CountDownTimer? = null
    private var allViewHeight: Long = 0
    private var overflowMargin: Long = 0
    private val childHeights: ArrayList<Int> = ArrayList()
    private val childShowHeights: ArrayList<Int> = ArrayList()

    companion object {
        private val TAG = CalculateResultLineLayout::class.java.simpleName
    }
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val wMode = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val hMode = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(wMode, hMode)

        measuredHeight = getMeasuredHeight()
        measuredWidth = getMeasuredWidth()
        animatedHeight = getMeasuredHeight()
        LogHelper.debugWithTag(TAG,"mMeasuredHeight i = " + measuredHeight + " ")
        childHeights.clear()
        childShowHeights.clear()
        allViewHeight = 0

        this.childCount.let { it ->
            (0 until it).forEach {
                val childAt = this.getChildAt(it)
                childAt.measure(wMode, hMode)
                (childAt.layoutParams as LinearLayout.LayoutParams).let { params ->
                    childHeights.add(childAt.measuredHeight + params.topMargin + params.bottomMargin)
                    LogHelper.debugWithTag(TAG,"mChildHeights i = " + it + " + " + childHeights[it])
                    if (it == 0) {
                        // Thresholds accumulate from the layout's own measured height. With
                        // measuredHeight 100 and children of 40 and 60 pixels including margins,
                        // child 0 shows at 140 and child 1 at 200.
                        childShowHeights.add(childHeights[it] + measuredHeight)
                    } else {
                        childShowHeights.add(childHeights[it] + childShowHeights[it - 1])
                    }
                    allViewHeight += (childAt.measuredHeight + params.topMargin + params.bottomMargin)
                    if (it == getChildCount() - 1) {
                        childAt.bottom
                        childAt.top
                    }

                }
            }
        }
        // A tenth of the full height, truncated by Long division. In the example above, (100 +
        // 100) / 10 gives 20, so growth stops once the height passes 220.
        overflowMargin = ((allViewHeight + measuredHeight) / 10)
    }

    public fun startAnimation() {
        // Only one reveal runs at a time. A second call while the timer is set shows a wait
        // message and does nothing else.
        if (countDownTimer != null) {
            ToastUtils.showToast("正在计算一个结果，请稍后")
            return
        }
        resetChildVisibility()
        if (countDownTimer == null) {
            // The duration is Long.MAX_VALUE, so the timer never ends by itself. It ends only when
            // onTick calls onFinish, which cancels it and clears the field so startAnimation can
            // run again.
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 3) {
                override fun onFinish() {
                    cancel()
                    countDownTimer = null
                }

                override fun onTick(millisUntilFinished: Long) {
                    val startTime = System.currentTimeMillis()
                    val layoutParams = layoutParams
                    // Each tick adds 3 pixels. A child once shown stays visible until the next
                    // reset.
                    animatedHeight += 3
                    this@CalculateResultLineLayout.childCount.let { it ->
                        (0 until it).forEach {
                            if (animatedHeight >= childShowHeights[it]) {
                                this@CalculateResultLineLayout.getChildAt(it).visibility = View.VISIBLE
                            }
                        }
                    }
                    // Reassigning layoutParams makes the new height take effect.
                    layoutParams.height = animatedHeight
                    this@CalculateResultLineLayout.layoutParams = layoutParams
                    if (animatedHeight > measuredHeight + allViewHeight + overflowMargin) {
                        onFinish()
                    }
                    LogHelper.debugWithTag(TAG,"${layoutParams.height} ---mMeasuredHeight =  $measuredHeight --- mAllViewHeight = $allViewHeight ${System.currentTimeMillis() - startTime}")
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * 初始化之前先把所有的childView隐藏，等展示的时候再打开
     */
    private fun resetChildVisibility() {
        // Restarts growth from the layout's own measured height, so every threshold is crossed
        // again from the first child.
        animatedHeight = measuredHeight
        this.childCount.let {
            (0 until it).forEach {
                getChildAt(it).visibility = View.GONE
            }
        }
    }

}
