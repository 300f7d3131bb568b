// Stand-in for PermissionsDispatcher (package permissions.dispatcher), which is not served on Maven Central
// (checked). Written from its callers in this app; no annotation processor runs, the app routes the
// permission calls by hand (ParkSearchPermissionHelper).
package permissions.dispatcher;

/** A pending permission request shown with a rationale: go on asking, or give up. */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
