/*
 * Wraps one integer tag and one untyped value, and each constructor chooses the pair. Each method
 * casts value to the class it needs, so callers must call only the methods that match the
 * constructor they used, or get a ClassCastException. For a Bundle value, the methods read
 * notification fields, fall back to legacy key spellings and resolve localized text from
 * resources. For other values, the methods letterbox bitmaps, dismiss swiped views, apply window
 * insets, send parcels to remote services, complete media requests, and manage a stack of scope
 * numbers or a map of entries. Tags 5, 25 and 1/19 change behaviour inside h, toString and accept.
 */
package messaging;

import A2.j;

import L2.e_2;
import L2.f_2;
import L2.i_2;

import N0.m_2;

import Q.J_2;
import Q.f0_2;
import Q.h0_2;
import Q.o_2;

import R.q_2;

import U1.h_2;

import Z1.D_2;

import a2.k;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.u_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import d2.l_2;
import d2.s_2;

import i2.n_2;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import k0.T_2;

import n.X_2;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s1.H_2;
import s1.I_2;
import s1.g_2;

import space.galralix.flicxflow.RustWebView;

import v0.p_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class NotificationParams implements n_2, o_2, f_2, e_2, L2.c_2, m_2, K1.b_2, q_2, T2.a_2, d2.n_2, b2.a_2, M.b_2, X_2, H_2
{
    public static volatile NotificationParams instance;
    public static NotificationParams cachedInstance;
    /**
     * The constructors set this tag; h, accept and toString branch on it, and it decides which
     * cast of value is valid.
     */
    public final int type;
    /**
     * Its class depends on the tag: a Bundle for 4, an ArrayDeque of Long scopes for 3, a
     * LinkedHashMap for 7, a CountDownLatch for 5. It is not final, so it can be replaced after
     * construction.
     */
    public Object value;

    public NotificationParams(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Copies the given bundle, so later edits to the caller's bundle do not show up in
     * getStringParam.
     */
    public NotificationParams(Bundle paramBundle) {
        this.type = 4;
        this.value = new Bundle(paramBundle);
    }

    public NotificationParams(MediaInfo info) {
        this.type = 13;
        Y1.o_2 media = new Y1.o_2(info, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null);
        // The item is built before this check, so a null info still throws
        // IllegalArgumentException before anything is stored.
        if (info == null) {
            throw new IllegalArgumentException("media cannot be null.");
        } else {
            this.value = media;
        }
    }

    public NotificationParams(JSONObject jSONObject) throws JSONException {
        this.type = 13;
        // A JSONException thrown while parsing reaches the caller, and the object is left
        // unfinished.
        this.value = new Y1.o_2(jSONObject);
    }

    public NotificationParams(h2.f_2 source, Object value, int type) {
        this.type = type;
        this.value = value;

    }

    public NotificationParams(TextView view) {
        this.type = 20;
        this.value = new i0.g_2(view);
    }

    public NotificationParams(int type) {
        this.type = type;
        // Picks a container for the tag: 3 gets a deque with initial capacity 16 used as the scope
        // stack, 5 a latch with count 1, and 7 an insertion-ordered map. Tag 28 leaves value null,
        // and every other tag gets a HashSet.
        switch (type) {
            case 3:
                this.value = new ArrayDeque(16);
                break;
            case 5:
                this.value = new CountDownLatch(1);
                break;
            case 7:
                this.value = new LinkedHashMap();
                break;
            case 21:
                this.value = new Object();
                // The Handler runs on the main looper and its callback receives this instance.
                Handler handler = new Handler(Looper.getMainLooper(), new f2.k(1, this));
                break;
            case 28: break;
            default:
                this.value = new HashSet();
                break;
        }
    }

    /**
     * Rethrows any Throwable unchanged. The unchecked cast lets checked exceptions leave methods
     * that do not declare them, and the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object a(g_2 request) {
        return ((I_2) this.value).n.O(request);
    }

    @Override
    public final void accept(Object client, Object completer) {
        try {
            int kind = this.type;
            // Tags 1 and 19 pass a callback that wraps the completer to the remote side. Any other
            // tag sends a one-way call and completes the task itself.
            if (kind != 1) {
                if (kind != 19) {
                    com.google.android.gms.common.internal.a_2 gmsClient = (m2.c_2) client;
                    i_2 taskCompleter = (i_2) completer;

                    final int initMarker;

                    m2.a_2 service = (m2.a_2) gmsClient.r();

                    k2.i_2 payload;

                    payload = (k2.i_2) this.value;
                    Parcel parcel = Parcel.obtain();
                    // The interface token must come first in the parcel, so the receiving binder
                    // can check the descriptor.
                    parcel.writeInterfaceToken(service.g);

                    initMarker = B2.a_2.a;
                    // A 0 or 1 presence flag comes before the parcelable, so a null payload is
                    // sent as just the 0.
                    if (payload == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        payload.writeToParcel(parcel, 0);
                    }

                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY and there is no reply parcel, so transact
                        // returns without waiting. The finally block recycles the parcel even if
                        // transact throws.
                        service.f.transact(1, parcel, (Parcel) null, 1);
                    } finally {
                        parcel.recycle();
                    }

                    // The task succeeds once the call is queued, not when the service has handled
                    // it.
                    taskCompleter.b(null);

                } else {
                    com.google.android.gms.common.internal.a_2 gmsClient = (s_2) client;
                    i_2 taskCompleter = (i_2) completer;
                    d2.q_2 callback = new d2.q_2(2, taskCompleter);
                    d2.i_2 service = (d2.i_2) gmsClient.r();
                    Parcel parcel = service.q0();
                    u_2.d(parcel, callback);
                    // The string array in value follows the callback binder, and the parcel is
                    // then sent with the number 7.
                    parcel.writeStringArray((String[]) this.value);
                    service.t0(parcel, 7);
                }
            } else {
                com.google.android.gms.common.internal.a_2 gmsClient = (A2.m_2) client;
                i_2 taskCompleter = (i_2) completer;
                A2.c_2 callback = new A2.c_2(0, taskCompleter);
                A2.a_2 service = (A2.n_2) gmsClient.r();
                h_2 payload = (h_2) this.value;
                Parcel parcel = service.t();

                int initMarker = j.a;
                // The callback binder goes first and the payload second, and the parcel is then
                // sent with the number 2.
                parcel.writeStrongBinder(callback);
                j.c(parcel, payload);

                service.w(parcel, 2);

            }
        } catch (Throwable thrown) {
            // Any failure, including a RemoteException from the binder calls, is rethrown as is.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void k(Bitmap bitmap) {

        Bitmap result = null;
        b2.i_2 target = (b2.i_2) this.value;

        d2.b_2 logger = b2.i_2.v;
        // With a null bitmap, result stays null and the target still receives null.
        if (bitmap != null) {
            // Letterbox the bitmap into a 16:9 canvas of the same width
            int width = bitmap.getWidth();
            float widthF = (float) width;
            int height = bitmap.getHeight();
            // Rounds to the nearest pixel: a width of 1280 gives 720.5, which truncates to 720. A
            // 1280x960 source gives top = (720-960)/2 = -120, so 120 pixels are cut from the top
            // and from the bottom. A 1280x600 source gives top 60, which leaves bars.
            int targetHeight = (int) (9.0F * widthF / 16.0F + 0.5F);
            float top = (float) (targetHeight - height) / 2.0F;
            RectF destination = new RectF(0.0F, top, widthF, (float) height + top);
            Bitmap.Config config = bitmap.getConfig();
            // getConfig returns null when the bitmap's format has no public Config, so ARGB_8888
            // is used instead.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            result = Bitmap.createBitmap(width, targetHeight, config);
            (new Canvas(result)).drawBitmap(bitmap, null, destination, null);
        }

        // The result goes to the target together with the number 0.
        target.f(result, 0);
    }

    @Override
    public final boolean b(View view) {
        SwipeDismissBehavior dismissBehavior = (SwipeDismissBehavior)this.value;
        // When r rejects the view, nothing is changed and false is returned.
        if (dismissBehavior.r(view)) {
            WeakHashMap actualMap = J_2.a;
            // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = view.getLayoutDirection() == 1;
            int direction = dismissBehavior.d;
            boolean swipedLeft = false;

            // The view moves left when d is 0 in RTL or 1 in LTR. For example, with d = 1 in LTR
            // and a width of 400, the offset is -400. Any other value of d moves it right.
            if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) {
                swipedLeft = true;
            }

            int swipeDistance = view.getWidth();

            if (swipedLeft) {
                swipeDistance = -swipeDistance;
            }

            // Shifts the view a full width and makes it fully transparent, so it is off screen and
            // invisible without animation.
            view.offsetLeftAndRight(swipeDistance);
            view.setAlpha(0.0F);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final WebViewProviderBoundaryInterface f(RustWebView view) {
        // Asks the factory in value to create a provider for the view, then wraps the returned
        // object as WebViewProviderBoundaryInterface through s4.a_2.b.
        return (WebViewProviderBoundaryInterface) s4.a_2.b(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).createWebView(view));
    }

    @Override
    public final void h(Object obj) {

        // With tag 5 this releases the latch. With any other tag, obj must be a Bundle, and it is
        // passed to A2.b_2.o with the named key.
        switch (this.type) {
            case 5:
                ((CountDownLatch) this.value).countDown();
                break;
            default:
                A2.b_2.o("com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES", (Bundle) obj);
                break;
        }
    }

    @Override
    public final void e() {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public final void i(int status) {
    }

    @Override
    public final void g(String requestId, long mediaSessionId, int statusCode, Object customData, long firstTimestamp, long secondTimestamp) {

        // Completes the pending result in manager with a Status built from statusCode, then
        // reports the same values to every listener.
        a2.m_2 manager = (a2.m_2) value;

        try {
            l_2 customDataItem = null;
            if (customData instanceof l_2) {
                customDataItem = (l_2) customData;
            }

            Status status = new Status(statusCode, null, null, null);
            // An IllegalStateException from A, raised when a result was already set, is logged and
            // not rethrown, so the listener loop below still runs.
            manager.A(new k(status, 2));
        } catch (IllegalStateException e) {

            d2.b_2 logger = a2.f_2.k;

            Log.e(logger.a, logger.d("Result already set when calling onRequestCompleted", new Object[0]), e);
        }

        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // the callbacks do not disturb this loop.
        for (D_2 listener : (CopyOnWriteArrayList<D_2>) manager.B.i) {
            listener.f(requestId, mediaSessionId, statusCode, firstTimestamp, secondTimestamp);
        }
    }

    @Override
    public final void m(String requestId, long mediaSessionId, long firstTimestamp, long secondTimestamp) {

        a2.m_2 manager = (a2.m_2) value;

        try {
            // Follows g's flow with the fixed status code 2103 and a k marker of 1 instead of 2.
            // Listeners receive the same 2103.
            Status status = new Status(2103, null, null, null);
            manager.A(new k(status, 1));
        } catch (IllegalStateException e) {
            d2.b_2 logger = a2.f_2.k;

            Log.e(logger.a, logger.d("Result already set when calling onRequestReplaced", new Object[0]), e);
        }

        for (D_2 listener : (CopyOnWriteArrayList<D_2>) manager.B.i) {
            listener.f(requestId, mediaSessionId, 2103, firstTimestamp, secondTimestamp);

        }
    }

    @Override
    public final void n(Exception exception) {
        ((CountDownLatch) this.value).countDown();
    }

    public NotificationParams(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.type = 10;

        // API 25 and above store S.e_2; older releases store the q_2 holder, built with the extra
        // argument 6.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = new S.e_2(contentUri, description, linkUri);
        } else {
            this.value = new android.support.v4.media.session.q_2(contentUri, description, linkUri, 6);
        }
    }

    @Override
    public final String[] c() {
        return ((WebViewProviderFactoryBoundaryInterface) this.value).getSupportedFeatures();
    }

    @Override
    public final Object get() {
        // Fetches the Context from the provider on each call and builds a new P1.j each time; no
        // instance is reused.
        Context context = (Context) ((N3.a_2) this.value).get();
        return new P1.j(Integer.valueOf(P1.j.n), context, "com.google.android.datatransport.events");
    }

    @Override
    public final h0_2 j(View view, h0_2 insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.value;
        f0_2 impl = insets.a;
        // New insets are stored only when they differ from the last ones, so a repeated identical
        // dispatch skips the relayout.
        if (!Objects.equals(layout.x, insets)) {
            layout.x = insets;
            boolean hasInsets = insets.d() > 0;
            layout.y = hasInsets;
            boolean willNotDraw;
            // With d() at zero and no background, setWillNotDraw(true) lets the framework skip
            // onDraw; otherwise the layout must draw.
            if (!hasInsets && layout.getBackground() == null) {
                willNotDraw = true;
            } else {
                willNotDraw = false;
            }

            layout.setWillNotDraw(willNotDraw);
            if (!impl.m()) {
                int index = 0;
                for (int childCount = layout.getChildCount(); index < childCount; index++) {
                    View child = layout.getChildAt(index);
                    WeakHashMap viewMap = J_2.a;
                    if (child.getFitsSystemWindows()) {
                        B.e_2 params = (B.e_2) child.getLayoutParams();
                        if (params.a != null && impl.m()) {
                            break;
                        }
                    }
                }
            }
            layout.requestLayout();
        }

        // Returns the insets unchanged rather than a consumed copy.
        return insets;
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) s4.a_2.b(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getStatics());
    }

    @Override
    public final void d(int state) {
    }

    @Override
    public final void l(int position, float offset) {
    }

    @Override
    public final void onCancel() {
        ((T_2) this.value).a();
    }

    public NotificationParams(Context context, android.support.v4.media.session.q_2 sessionHolder) {
        this.type = 16;
        Map concurrentMap = new ConcurrentHashMap();
        android.support.v4.media.session.m_2 session = (android.support.v4.media.session.m_2) sessionHolder.l;
        MediaSessionCompat$Token token = session.b;
        // API 29 and above get g_2, and older releases f_2. Both are built from the token of the
        // holder's session.
        if (Build.VERSION.SDK_INT >= 29) {
            this.value = new android.support.v4.media.session.g_2(context, token);
        } else {
            this.value = new android.support.v4.media.session.f_2(context, token);
        }
    }

    public Y1.o_2 buildQueueItem() {
        // Checks the stored item before returning it. A NaN start time passes and -1 throws;
        // playbackDuration rejects only NaN; preloadTime rejects both NaN and negatives, so 0
        // passes.
        Y1.o_2 item = (Y1.o_2) this.value;
        if (item.k == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }
        if (!Double.isNaN(item.n) && item.n < 0.0) {
            throw new IllegalArgumentException("startTime cannot be negative or NaN.");
        }
        if (Double.isNaN(item.o)) {
            throw new IllegalArgumentException("playbackDuration cannot be NaN.");
        }
        if (Double.isNaN(item.p) || item.p < 0.0) {
            throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
        }
        return item;
    }

    public p_2 toControlCategories() {
        // A null list maps to the shared p_2.c. Otherwise the list is put into a bundle under
        // controlCategories and also passed directly.
        if (this.value == null) {
            return p_2.c;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", (ArrayList) value);
        return new p_2(bundle, (ArrayList) value);
    }

    public boolean getBooleanParam(String key) {
        String raw = getStringParam(key);
        // "1", or "true" in any letter case, gives true. Null, empty, "0" and other text give
        // false.
        return "1".equals(raw) || Boolean.parseBoolean(raw);
    }

    public Bundle getCustomData() {
        Bundle source = (Bundle) this.value;
        // Copies the bundle, then removes each key that neither starts with google.c.a. nor equals
        // from. For example, {from, google.c.a.e, gcm.n.title} keeps the first two. Removing from
        // the copy avoids changing the set being iterated.
        Bundle result = new Bundle(source);

        for (String key : source.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                result.remove(key);
            }
        }

        return result;
    }

    public Integer getIntegerParam(String key) {
        String raw = getStringParam(key);
        // A missing or empty value gives null. Text such as 12a logs a warning with the stripped
        // key and also gives null.
        if (TextUtils.isEmpty(raw)) {
            return null;
        } else {
            try {
                return Integer.parseInt(raw);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + raw + ") into an int");
                return null;
            }
        }
    }

    public JSONArray getJsonArrayParam(String key) {
        String raw = getStringParam(key);
        // Like getIntegerParam: missing text gives null, and malformed JSON is logged and gives
        // null.
        if (TextUtils.isEmpty(raw)) {
            return null;
        } else {
            try {
                return new JSONArray(raw);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + raw + ", falling back to default");
                return null;
            }
        }
    }

    public String getLocalizedString(Resources resources, String packageName, String key) {
        // Tries literal text under key first, then a string resource named by key_loc_key,
        // formatted with key_loc_args if present. Each failure returns null so the caller can use
        // its default.
        String text = this.getStringParam(key);
        if (!TextUtils.isEmpty(text)) {
            return text;
        } else {
            text = this.getStringParam(key + "_loc_key");
            if (TextUtils.isEmpty(text)) {
                return null;
            } else {
                // getIdentifier returns 0 when packageName has no string resource with that name.
                int resourceId = resources.getIdentifier(text, "string", packageName);
                if (resourceId == 0) {
                    Log.w("NotificationParams", stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.");
                    return null;
                } else {
                    String[] formatArgs = null;
                    JSONArray array = getJsonArrayParam(key + "_loc_args");
                    if (array != null) {
                        int length = array.length();
                        formatArgs = new String[length];

                        for (int i = 0; i < length; i++) {
                            // optString turns each element into text, so numbers in the array
                            // still fill format slots.
                            formatArgs[i] = array.optString(i);
                        }
                    }

                    if (formatArgs == null) {
                        return resources.getString(resourceId);
                    } else {
                        try {
                            // Too few arguments raise MissingFormatArgumentException, which
                            // becomes a logged null. Extra arguments are ignored by the formatter.
                            return resources.getString(resourceId, (Object[]) formatArgs);
                        } catch (MissingFormatArgumentException e) {
                            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", e);
                            return null;
                        }
                    }
                }
            }
        }
    }

    public static String stripGcmPrefix(String key) {
        // Removes only a leading gcm.n.: gcm.n.title becomes title, while gcm.notification.title
        // is returned unchanged.
        return key.startsWith("gcm.n.") ? key.substring("gcm.n.".length()) : key;
    }

    public String getStringParam(String key) {
        Bundle bundle = (Bundle) this.value;
        // The legacy gcm.notification. spelling is tried only when the gcm.n. key is absent and
        // the legacy key exists. For example, asking for gcm.n.title when only
        // gcm.notification.title is present reads the latter.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String legacyKey;
            if (key.startsWith("gcm.n.")) {
                legacyKey = key.replace("gcm.n.", "gcm.notification.");
            } else {
                legacyKey = key;
            }

            if (bundle.containsKey(legacyKey)) {
                key = legacyKey;
            }
        }

        // getString returns null for an absent key and for a value that is not a String.
        return bundle.getString(key);
    }

    @Override
    public String toString() {

        switch (this.type) {
            case 25:
                // Tag 25 wraps its string in angle brackets, so id prints as <id>; other tags use
                // Object's form.
                return "<" + (String) this.value + ">";
            default:
                return super.toString();
        }
    }

    public static boolean isNotificationFlagSet(Bundle bundle) {
        // Checks gcm.n.e and then gcm.notification.e, and only the exact string 1 counts.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public void checkDataItemCompleted() throws IOException {
        // A non-empty stack means a nested item was opened but not closed. The message gives the
        // depth and the top scope.
        if (!((ArrayDeque) this.value).isEmpty()) {
            int stackSize = ((ArrayDeque) this.value).size();
            throw new IOException("data item not completed, stackSize: " + stackSize + " scope: " + this.peekScope());

        }
    }

    // Only the string scopes (-1 and -2) are rejected when they differ from the expected one.
    public void expectScope(long expected) throws IOException {
        // For example, expected 3 with -1 on top throws, while 5 on top, or an empty stack read as
        // 0, passes without error.
        long actual = peekScope();
        if (actual != expected && (actual == -1L || actual == -2L)) {
            throw new IOException("expected non-string scope or scope " + expected + " but found " + actual);

        }
    }

    public long peekScope() {
        // An empty stack reads as 0; otherwise the head Long is unboxed without being removed.
        return ((ArrayDeque) this.value).isEmpty() ? 0L : (Long) ((ArrayDeque) this.value).peek();
    }

    public P0.k removeEntry(X0.j key) {
        // Returns null when no entry is stored for key.
        return (P0.k)((LinkedHashMap) this.value).remove(key);
    }

    public List removeWorkSpecs(String workSpecId) {
        Map tokens = (Map)this.value;
        LinkedHashMap matching = new LinkedHashMap();

        // Matches are collected first and their keys removed afterwards, because removing from the
        // map during entrySet iteration would throw ConcurrentModificationException. The returned
        // list keeps insertion order.
        for (Map.Entry entry : (Set<Map.Entry>) tokens.entrySet()) {
            if (Intrinsics.areEqual(((X0.j)entry.getKey()).a, workSpecId)) {
                matching.put(entry.getKey(), entry.getValue());
            }
        }

        tokens.keySet().removeAll(matching.keySet());
        return CollectionsKt.toList((Iterable) matching.values());
    }

    public P0.k getOrCreateEntry(X0.j key) {

        LinkedHashMap tokens = (LinkedHashMap)this.value;
        // Returns the stored entry for key, or creates a P0.k from key, inserts it and returns it,
        // so repeated calls give the same object.
        Object existing = tokens.get(key);
        Object token = existing;
        if (existing == null) {
            token = new P0.k(key);
            tokens.put(key, token);
        }

        return (P0.k)token;
    }
}
