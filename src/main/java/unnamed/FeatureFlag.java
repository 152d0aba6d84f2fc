package unnamed;

/**
 * androidx.webkit's ApiFeature (the library is not a dependency here): a WebView feature known by
 * its public and internal names. isSupported says whether the framework has it;
 * isAlgorithmicDarkeningAllowed (ApiFeature's isSupportedByWebView) whether the installed WebView
 * reports it, which takes androidx.webkit's glue to ask: without it, no feature is reported.
 */
public abstract class FeatureFlag {
    public final String publicFeatureName;
    public final String internalFeatureName;

    public FeatureFlag(String publicFeatureName, String internalFeatureName) {
        this.publicFeatureName = publicFeatureName;
        this.internalFeatureName = internalFeatureName;
    }

    public abstract boolean isSupported();

    public boolean isAlgorithmicDarkeningAllowed() {
        return false;
    }
}
