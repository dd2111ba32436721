// Stand-in for Chromium's StaticsBoundaryInterface (the WebView APK's static calls).
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
