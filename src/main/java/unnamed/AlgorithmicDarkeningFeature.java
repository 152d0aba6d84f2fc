/*
 * Feature flag that reports algorithmic WebView darkening as supported from SDK 33. It allows
 * darkening only when the superclass allows it and, below SDK 29, the installed WebView is new
 * enough.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends FeatureFlag {
   /**
    * Matches only the leading run of digits, which gives the major version from a versionName.
    */
   public final Pattern versionPattern;

   public AlgorithmicDarkeningFeature() {
      super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
      this.versionPattern = Pattern.compile("\\A\\d+");
   }

   @Override
   public final boolean isSupported() {
      return Build.VERSION.SDK_INT >= 33;
   }

   @Override
   public final boolean isAlgorithmicDarkeningAllowed() {
      boolean supported = super.isAlgorithmicDarkeningAllowed();
      if (supported) {
         int sdkInt = Build.VERSION.SDK_INT;
         // From SDK 29 the superclass answer is returned unchanged.
         if (sdkInt < 29) {
            int version = WebViewUtils.version;
            PackageInfo packageInfo = null;
            if (sdkInt >= 26) {
               packageInfo = WebView.getCurrentWebViewPackage();
            } else {
               try {
                  // Below SDK 26 the package is looked up by reflection; any reflective failure
                  // leaves it null, and the result is then false.
                  packageInfo = WebViewUtils.getCurrentWebViewPackageLegacy();
               } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                  // Sem pacote: packageInfo continua nulo
               }
            }
            // Exige WebView com versão principal 105 ou superior
            Matcher matcher;
            // For versionName 104.0.5112 the match is 104 and the result is false. For 110.0.1 the
            // result is true. A name that does not start with a digit fails find and gives false.
            return packageInfo != null && (matcher = this.versionPattern.matcher(packageInfo.versionName)).find() && Integer.parseInt(packageInfo.versionName.substring(matcher.start(), matcher.end())) >= 105;
         }
      }
      return supported;
   }
}
