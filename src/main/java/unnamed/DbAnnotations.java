/*
 * Declares the runtime-visible, class-level SaveType annotation. SaveTypeResolver reads its
 * saveType value, which is "DB" unless set.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记对象的保存方式，默认为DB
 */
public class DbAnnotations {
	
    @Target(value = { ElementType.TYPE })
    @Retention(value = RetentionPolicy.RUNTIME)
    public @interface SaveType {
        String saveType() default "DB";
    }
    
}
