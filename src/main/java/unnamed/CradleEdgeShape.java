/*
 * Draws a bar edge with a round cradle cut into it for a floating button, as a support-library
 * EdgeTreatment: a line, a corner arc, the cradle arc, a second corner arc, then a line, centred
 * at half the length plus horizontalShift. fabDiameter starts at 0, which keeps the edge straight
 * until setFabDiameter is called.
 */
package unnamed;

import android.support.design.shape.EdgeTreatment;
import android.support.design.shape.ShapePath;

/**
 * 创建可调整的edge shape曲线
 */
public class CradleEdgeShape extends EdgeTreatment {
    private float cornerRadius;
    private float fabRadius;
    //fab的直径
    private float fabDiameter;
    //曲线部分的曲线高度
    private float verticalOffset;
    //曲线水平偏移
    private float horizontalShift;

    /**
     * Throws for a negative verticalOffset; zero is accepted.
     */
    public CradleEdgeShape(float fabRadius, float cornerRadius, float verticalOffset){
        this.fabRadius = fabRadius;
        this.cornerRadius = cornerRadius;
        this.verticalOffset = verticalOffset;
        if(verticalOffset < 0){
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.horizontalShift = 0.0F;
    }

    /**
     * @param length 直线的长度
     * @param interpolation 插值系数
     * @param shapePath 绘制的路径
     */
    @Override
    public void getEdgePath(float length, float interpolation, ShapePath shapePath) {
        if(fabDiameter == 0.0F){
            shapePath.lineTo(length, 0.0F);
            return;
        }
        // Cradle radius, fabRadius plus half of fabDiameter; the trace below uses fabRadius 10 and
        // fabDiameter 20, so 20.
        float cradleRatio = (fabRadius * 2 + fabDiameter)/2;
        // Adjust Scale of corner radius.
        float correctedCornerRadius = interpolation * cornerRadius;
        //凹槽中心的横坐标
        float correctedWidth = length / 2.0F + horizontalShift;
        // Adjust Scale of Cradle Offset.
        float actualCradleOffset = interpolation * verticalOffset + (1.0F - interpolation) * cradleRatio;
        //偏移不小于凹槽半径时直接画直线
        if(actualCradleOffset / cradleRatio >= 1.0F){
            // interpolation 0 makes the offset equal cradleRatio (ratio 1, flat edge) and 1 makes
            // it verticalOffset; verticalOffset 10 at interpolation 1 gives ratio 0.5, so the
            // cradle is drawn.
            shapePath.lineTo(length, 0.0F);
            return;
        }
        // Each corner arc touches the cradle circle, so their centres lie cradleRatio plus the
        // corner radius apart with a vertical gap of offset plus corner radius; corner radius 5
        // gives 25 and 15, so the horizontal gap is 20.
        float cornerRadiusWithOffset = cradleRatio + correctedCornerRadius;
        float cornerHorizontalOffset = actualCradleOffset + correctedCornerRadius;
        //三角形边长
        float verticalOffsetFromCenter = (float)Math.sqrt(
                cornerRadiusWithOffset * cornerRadiusWithOffset
                        - cornerHorizontalOffset * cornerHorizontalOffset);
        // Corner arc centres; length 100 with no shift gives 50 minus and plus 20, that is 30 and
        // 70.
        float leftCurveLeft = correctedWidth - verticalOffsetFromCenter;
        float leftCurveRight = correctedWidth + verticalOffsetFromCenter;
        //三角形夹角
        float leftCurveStartAngle =
                (float)Math.toDegrees(Math.atan(verticalOffsetFromCenter / cornerHorizontalOffset));
        // Degrees, clockwise with y down: atan(20/15) is about 53.13, so cradleAngle is about
        // 36.87.
        float cradleAngle = 90 - leftCurveStartAngle;

        shapePath.lineTo(leftCurveLeft - correctedCornerRadius, 0.0F);
        // Centre (30, 5): runs from the top at 270 down to (34, 2), where it meets the cradle.
        shapePath.addArc(
                leftCurveLeft - correctedCornerRadius,
                0.0F,
                leftCurveLeft + correctedCornerRadius,
                0.0F + correctedCornerRadius * 2,
                270,
                leftCurveStartAngle);
        // Centre (50, -10): starts near 143.13 and sweeps near -106.26 through 90, dipping to y 10
        // and ending at (66, 2).
        shapePath.addArc(
                correctedWidth - cradleRatio,
                -cradleRatio - actualCradleOffset,
                correctedWidth + cradleRatio,
                cradleRatio - actualCradleOffset,
                180 - cradleAngle,
                2 * cradleAngle - 180);
        // Mirror arc from (66, 2) back up to (70, 0).
        shapePath.addArc(
                leftCurveRight - correctedCornerRadius,
                0.0F,
                leftCurveRight + correctedCornerRadius,
                0.0F + correctedCornerRadius * 2,
                270 - leftCurveStartAngle,
                leftCurveStartAngle);
        shapePath.lineTo(length, 0.0F);
    }

    public void setHorizontalShift(float horizontalShift) {
        this.horizontalShift = horizontalShift;
    }

    public float getHorizontalShift() {
        return horizontalShift;
    }

    public float getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public float getFabDiameter() {
        return fabDiameter;
    }

    public void setFabDiameter(float fabDiameter) {
        this.fabDiameter = fabDiameter;
    }

    public float getFabRadius() {
        return fabRadius;
    }

    public void setFabRadius(float fabRadius) {
        this.fabRadius = fabRadius;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
