package measure;

/**
 * The callback the map screens keep while they ask for location permission
 * (Map3.requestLocationPermission, Map4DistanceMapActivity.requestLocationAccess). The screens
 * only store it and hand it back on a retry; no method of it is called.
 */
public interface PermissionCallback {
}
