/*
 * Line layout that measures itself and each child with no size limit once it is attached to a
 * window, and keeps the resulting heights. It records each child's height plus its vertical
 * margins, a running total of those heights that starts from the layout's own height, their sum,
 * and a tenth of the overall total.
 */
package com.fenritra.housingloan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.Logger

/**
 * Description: 计算结果布局(挂载时测量自身及各子控件高度)
 */
class CalculateResultLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**布局自身高度*/
    private var measuredHeight = 0

    /**布局自身宽度*/
    private var measuredWidth = 0

    /**toplayout占有高度*/
    private var lastMeasuredHeight = 0

    /**所有子控件占有高度*/
    private var childrenHeightSum: Long = 0

    /**每个控件所占有的高度*/
    private var childHeights = ArrayList<Int>()

    /**总高度递增*/
    private var cumulativeHeights = ArrayList<Int>()

    /**每个刻度高度*/
    private var unitHeight: Long = 0


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Size 0 with UNSPECIFIED lets each view report its natural size with no limit.
        var widthMeasureSpec  = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED)
        var heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED)

        this.measure(widthMeasureSpec,heightMeasureSpec)

        measuredHeight = getMeasuredHeight()
        measuredWidth = getMeasuredWidth()
        lastMeasuredHeight = getMeasuredHeight()

        Logger.debugWithTag(TAG,"mMeasuredHeight i = $measuredHeight ")

        // The lists are cleared first, so attaching again rebuilds them rather than appending to
        // them.
        childHeights.clear()
        cumulativeHeights.clear()
        childrenHeightSum = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.measure(widthMeasureSpec, heightMeasureSpec)
            // Children of a LinearLayout carry LinearLayout.LayoutParams, which hold the top and
            // bottom margins.
            var childlmp = childView.getLayoutParams() as  LayoutParams

            childHeights.add(
                childView.measuredHeight + childlmp.topMargin + childlmp.bottomMargin
            )
            Logger.debugWithTag(TAG,"mChildHeights i = $i + ${childHeights[i]}")
            if (i == 0) {
                // The running total starts from the layout's own height: with a height of 200 and
                // children of 50 and 30, cumulativeHeights becomes [250, 280] and
                // childrenHeightSum 80.
                cumulativeHeights.add(childHeights[i] + measuredHeight)
            } else {
                cumulativeHeights.add(childHeights[i] + cumulativeHeights[i - 1])
            }
            childrenHeightSum = (childlmp.topMargin + childView.measuredHeight + childlmp.bottomMargin)+childrenHeightSum
        }
        // Long division truncates: with the numbers above, (80 + 200) / 10 gives 28.
        unitHeight = (childrenHeightSum + measuredHeight)/10
    }



    companion object{
        private   val TAG = CalculateResultLineLayout::class.java.simpleName
    }


}
