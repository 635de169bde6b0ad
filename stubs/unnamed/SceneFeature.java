// Stand-in for the scene SDK's reporting features.
package unnamed;

public enum SceneFeature {
    FEATURE_INSTALLED_APP_LIST_REPORT, FEATURE_APP_USAGE_INFO_REPORT, FEATURE_BASE_INFO_REPORT
}
