// Stand-in for Chromium's WebViewProviderBoundaryInterface (one WebView's provider in the WebView APK).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
