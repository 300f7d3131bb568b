// Stand-in for PermissionsDispatcher (package permissions.dispatcher), which is not served on Maven Central
// (checked). Written from its callers in this app; no annotation processor runs, the app routes the
// permission calls by hand (ParkSearchPermissionHelper).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method handling this step for the listed permissions. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnShowRationale {
    /**
     * Retained at runtime here, while the library's annotation is kept only in class files.
     */
    String[] value();
}
