// Stand-in for the Cast SDK's image fetcher: v is its logger; f(bitmap, code) delivers the fetched bitmap, which it keeps.
package b2;

import android.graphics.Bitmap;

public class i_2 {
    public static final d2.b_2 v = new d2.b_2("ImageFetcher");
    public Bitmap a;
    public int b = -1;

    public void f(Bitmap bitmap, int code) {
        a = bitmap;
        b = code;
    }
}
