// Stand-in for AndroidX webkit's WebViewProviderFactory: the WebView APK's provider calls.
package N0;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import space.galralix.flicxflow.RustWebView;

public interface m_2 {
    WebViewProviderBoundaryInterface f(RustWebView view);

    String[] c();

    StaticsBoundaryInterface getStatics();
}
