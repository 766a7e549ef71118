package unnamed;

/**
 * 调度器转换器.
 *
 */
public class SchedulerTransformers {

    /**
     * Packages the same b(bxf.b()) then a(btd.a()) pair as AsyncRunner.subscribeOnBackground as
     * one reusable bsx.
     */
    public static <T> bsx<T, T> ioToMainTransformer() {
        return new bsx<T, T>() {
            @Override
            public bsw<T> apply(bst<T> upstream) {
                return upstream.b(bxf.b())
                        .a(btd.a());
            }
        };
    }
}
