/*
 * Marks a type with an isMock flag that defaults to false. With CLASS retention the flag is
 * written into class files but cannot be read by reflection at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface MockableAnnotation {
   boolean isMock() default false;
}
