package unnamed;

import android.content.pm.PackageInfo;
import java.lang.reflect.InvocationTargetException;

/**
 * androidx.webkit's WebViewCompat pieces a feature check uses: version is a static R8 left in the
 * class; getCurrentWebViewPackageLegacy reads the loaded WebView package before API 26 by
 * reflection on the framework's WebViewFactory.
 */
public final class WebViewUtils {
    public static int version;

    private WebViewUtils() {
    }

    public static PackageInfo getCurrentWebViewPackageLegacy() throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }
}
