// Stand-in for AndroidX's default dark-mode detector: the resources' night mode.
package d;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class E_2 extends Lambda implements Function1 {
    public static final E_2 l = new E_2();

    private E_2() {
        super(1);
    }

    @Override
    public Object invoke(Object resources) {
        int night = ((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
