package unnamed;

public class RangeMapper {


    /**
     * 数据按比例缩放，以变换数据的尺度。源值 x ∈ [a,b]， 计算变换后的值 v ∈ [a1,b1]
     */
    public static double mapRange(final double x, final double a, final double b, final double a1, final double b1) {
        return (x - a) / (b - a) * (b1 - a1) + a1;
    }

}
