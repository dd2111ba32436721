// Stand-in for AndroidX's ContentInfoCompat.Compat: the wrapped ContentInfo and its clip, flags and source.
package content;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoSource {
    ClipData getClip2();

    ContentInfo getContentInfo();

    int getFlags2();

    int getSource2();
}
