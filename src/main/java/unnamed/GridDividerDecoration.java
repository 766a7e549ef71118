/*
 * Draws grid dividers in one solid color for a RecyclerView laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets first reserves the space: each cell gives up a share
 * of dividerWidth on its sides and dividerHeight below. onDrawOver then paints a ColorDrawable
 * into those gaps, with a horizontal bar under each visible child and a vertical bar to its right.
 * Both passes use getSpanCount and isLastRow, so layout and drawing agree on which row and column
 * each item is in.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * One ColorDrawable is reused for every bar, and setBounds is called before each draw so no
     * bar keeps stale bounds.
     */
    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;
    private boolean includeEdge;

    /**
     * @param dividerHeight 分割线高度
     * @param dividerWidth  分割线宽度
     * @param dividerColor  分割线颜色
     * @param includeEdge   是否需要 绘制边缘
     */
    public GridDividerDecoration(int dividerHeight, int dividerWidth, int dividerColor, boolean includeEdge) {
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
        this.dividerWidth = dividerWidth;
        divider = new ColorDrawable(dividerColor);
    }

    /**
     * Runs after the children are drawn, so the bars paint on top of anything that overlaps the
     * reserved gaps.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childSize = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            int itemPosition = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            // Rows that isLastRow reports are skipped unless includeEdge asks for a bottom edge.
            // Adding the margins makes the bar span the child's full footprint.
            if (!isLastRow(parent, itemPosition, getSpanCount(parent), itemCount) || includeEdge) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            // no divider after the last column
            if ((parent.getChildViewHolder(child).getAdapterPosition() + 1) % getSpanCount(parent) != 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getTop() - params.topMargin;
                // The bar is extended by dividerHeight so it also fills the corner where it meets
                // the horizontal bar below.
                int bottom = child.getBottom() + params.bottomMargin + dividerHeight;
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerWidth;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Views with a negative layout position get no offsets. Example with three spans and
        // dividerWidth 30: column 0 gets left 0 and right 20, column 1 gets left 10 and right 10,
        // column 2 gets left 20 and right 0. Every cell gives up 20, and each gap between columns
        // is 30.
        if (itemPosition >= 0) {
            int column = itemPosition % spanCount;
            outRect.set(dividerWidth * column / spanCount, 0,
                    dividerWidth - (column + 1) * dividerWidth / spanCount,
                    isLastRow(parent, itemPosition, spanCount, childCount) ? (includeEdge ? dividerHeight : 0)
                            : dividerHeight);
        }
    }

    /**
     * Returns -1 for any other layout manager.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Vertical grids use isLastRowOfGrid. In a horizontal staggered grid, an item whose position
     * plus one is a multiple of spanCount counts instead; with three spans these are positions 2,
     * 5 and 8. Other managers give false.
     */
    private boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isLastRowOfGrid(itemPosition, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isLastRowOfGrid(itemPosition, spanCount, childCount);
            } else if ((itemPosition + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats every item as one cell. With 3 spans and 9 items, positions 6 to 8 form the last row.
     * With 10 items one item is left over, so only position 9 does.
     */
    private boolean isLastRowOfGrid(int itemPosition, int spanCount, int childCount) {
        if (childCount % spanCount == 0) {
            return itemPosition >= (childCount - spanCount);
        }
        return itemPosition >= (childCount - childCount % spanCount);
    }
}
