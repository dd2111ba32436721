// Stand-in for the Cast SDK's image-fetch callback: k(bitmap) receives a fetched bitmap.
package b2;

import android.graphics.Bitmap;

public interface a_2 {
    void k(Bitmap bitmap);
}
