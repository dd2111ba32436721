/*
 * Robolectric tests that build NotificationParams from a single value or from a type code plus a
 * value, then check each form's behavior: parsing push-message Bundles and localizing their text,
 * cast queue items and control categories, a scope stack, a work-entry map, view callbacks,
 * latches and request listeners, binder calls, and a few adapters. Service records the last
 * transaction it receives so binder tests can read the arguments back after the call. of() wraps
 * any value with type code 0.
 */
package messaging;

import static org.junit.Assert.*;

import android.content.*;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.*;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.*;
import android.support.v4.media.session.*;
import android.view.*;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.material.behavior.SwipeDismissBehavior;
import java.io.IOException;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import space.galralix.flicxflow.RustWebView;

@RunWith(RobolectricTestRunner.class)
public class NotificationParamsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static NotificationParams of(Object value) {
        return new NotificationParams(0, value);
    }

    @Test
    public void pushNotificationParams() {
        Bundle b = new Bundle();
        // Each token is split on spaces and then on "=", so no value here may contain either
        // character.
        for (String kv : ("gcm.notification.title=Hi gcm.notification.e=1 gcm.n.on=TRUE gcm.n.count=7 gcm.n.bad=x gcm.n.arr=[ google.c.a.e=1"
                + " from=s t=Text b_loc_key=fileSizeSuffix b_loc_args=[\"3\",\"MB\"] c_loc_key=fileSizeSuffix c_loc_args=[\"3\"]"
                + " d_loc_key=no_such").split(" ")) {
            b.putString(kv.split("=")[0], kv.split("=")[1]);
        }
        NotificationParams p = new NotificationParams(b);
        // "Hi" was stored under gcm.notification.title but is found as gcm.n.title, so both
        // prefixes are expected to name the same key; "TRUE" reads as true, while "x" and the
        // unparsable "[" give null.
        assertEquals(Arrays.asList("Hi", true, 7, null, null), Arrays.asList(p.getStringParam("gcm.n.title"),
                p.getBooleanParam("gcm.n.on"), p.getIntegerParam("gcm.n.count"), p.getIntegerParam("gcm.n.bad"), p.getJsonArrayParam("gcm.n.arr")));
        // "t" is returned as is; "b" formats the framework's fileSizeSuffix with its two
        // arguments; "c" has only one argument and "d" names no resource, so both give null.
        assertEquals(Arrays.asList("Text", "3 MB", null, null), Stream.of("t", "b", "c", "d")
                .map(k -> p.getLocalizedString(ctx.getResources(), "android", k)).toList());
        // Of all the keys, only "google.c.a.e" and "from" count as custom data.
        assertEquals(Set.of("google.c.a.e", "from"), p.getCustomData().keySet());
        assertEquals("title", NotificationParams.stripGcmPrefix("gcm.n.title"));
        assertTrue(NotificationParams.isNotificationFlagSet(b));
    }

    @Test
    public void castQueueItemAndControlCategories() throws Exception {
        MediaInfo info = new MediaInfo(new JSONObject("{\"contentId\":\"u\"}"));
        // The MediaInfo passed in is kept as the same instance, and a null MediaInfo is refused.
        assertSame(info, new NotificationParams(info).buildQueueItem().k);
        assertThrows(IllegalArgumentException.class, () -> new NotificationParams((MediaInfo) null));
        String m = "{\"media\":{\"contentId\":\"u\"},";
        assertEquals(5.0, new NotificationParams(new JSONObject(m + "\"startTime\":5}")).buildQueueItem().n, 0);
        // Each string gets "itemId":1} appended: the bare "{" has no media, and the others carry a
        // negative start time, a non-numeric duration or a negative preload time.
        for (String bad : new String[] {"{", m + "\"startTime\":-1,", m + "\"playbackDuration\":\"NaN\",", m + "\"preloadTime\":-1,"}) {
            assertThrows(IllegalArgumentException.class, new NotificationParams(new JSONObject(bad + "\"itemId\":1}"))::buildQueueItem);
        }
        // A null list returns one shared static instance.
        assertSame(v0.p_2.c, of(null).toControlCategories());
        v0.p_2 selector = of(new ArrayList<>(List.of("CAST"))).toControlCategories();
        // The categories are expected both in the Bundle under controlCategories and in the
        // categories field.
        assertEquals(List.of("CAST"), selector.bundle.getStringArrayList("controlCategories"));
        assertEquals(List.of("CAST"), selector.categories);
    }

    @Test
    public void scopeStackAndWorkTokens() throws IOException {
        // Type code 3 wraps an ArrayDeque used as a stack of scopes.
        NotificationParams s = new NotificationParams(3);
        // An empty stack peeks as 0 and passes the completion check.
        assertEquals(0, s.peekScope());
        s.checkDataItemCompleted();
        ArrayDeque<Long> stack = (ArrayDeque<Long>) s.value;
        stack.push(-1L);
        s.expectScope(-1);
        // With -1 on top, 4 is refused.
        assertThrows(IOException.class, () -> s.expectScope(4));
        stack.push(7L);
        // With 7 on top, 4 is accepted.
        s.expectScope(4);
        IOException e = assertThrows(IOException.class, s::checkDataItemCompleted);
        // The message reports the stack size of 2 and the top scope, 7.
        assertEquals("data item not completed, stackSize: 2 scope: 7", e.getMessage());
        NotificationParams t = new NotificationParams(7);
        P0.k first = t.getOrCreateEntry(new X0.j("a", 0));
        // The same key returns the same entry rather than creating a new one.
        assertSame(first, t.getOrCreateEntry(new X0.j("a", 0)));
        P0.k second = t.getOrCreateEntry(new X0.j("a", 1)), other = t.getOrCreateEntry(new X0.j("b", 0));
        // Both "a" entries come back in the order 0 then 1, and the "b" entry is left in place.
        assertEquals(List.of(first, second), t.removeWorkSpecs("a"));
        assertSame(other, t.removeEntry(new X0.j("b", 0)));
        // The "a", 0 entry has already been removed, so a second removal yields null.
        assertNull(t.removeEntry(new X0.j("a", 0)));
    }

    @Test
    public void viewCallbacks() {
        b2.i_2 fetcher = new b2.i_2();
        of(fetcher).k(Bitmap.createBitmap(1000, 300, Bitmap.Config.ARGB_8888));
        // A 1000×300 bitmap is expected to produce a stored bitmap 563 pixels high.
        assertEquals(563, fetcher.a.getHeight());
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.d = 1;
        View ltr = new View(ctx), rtl = new View(ctx) {
            @Override
            public int getLayoutDirection() {
                return LAYOUT_DIRECTION_RTL;
            }
        };
        for (View v : List.of(ltr, rtl)) {
            v.layout(0, 0, 100, 40);
            // Each 100-pixel-wide view is accepted.
            assertTrue(of(behavior).b(v));
        }
        // The left-to-right view is expected to move to -100 and the right-to-left view to +100
        // with alpha 0.
        assertEquals(List.of(-100, 100, 0f), List.of(ltr.getLeft(), rtl.getLeft(), rtl.getAlpha()));
        CoordinatorLayout layout = new CoordinatorLayout(ctx);
        // Children added plainly or with inflated (plain) params, as a real CoordinatorLayout gets them.
        for (ViewGroup.LayoutParams lp : Arrays.asList(null, new ViewGroup.LayoutParams(-1, -1))) {
            View child = new View(ctx);
            child.setFitsSystemWindows(true);
            if (lp == null) layout.addView(child);
            else layout.addView(child, lp);
        }
        NotificationParams listener = of(layout);
        // Insets with a 24-pixel top.
        Q.h0_2 top = new Q.h0_2(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build());
        // The same insets object is expected back, and the layout now draws.
        assertSame(top, listener.j(layout, top));
        assertTrue(layout.y && !layout.willNotDraw());
        Q.h0_2 none = new Q.h0_2(new WindowInsets.Builder().build());
        listener.j(layout, none);
        // Empty insets clear layout.y and stop drawing.
        assertTrue(!layout.y && layout.willNotDraw());
        layout.setWillNotDraw(false);
        // With layout.y already false, a second empty pass leaves the drawing flag that was set by
        // hand.
        listener.j(layout, none);
        assertFalse(layout.willNotDraw());
    }

    @Test
    public void taskAndRequestOutcomes() {
        // Type code 5 wraps a CountDownLatch.
        NotificationParams ok = new NotificationParams(5), cancel = new NotificationParams(5), fail = new NotificationParams(5);
        ok.h("done");
        cancel.e();
        fail.n(new Exception());
        // Each latch is expected at zero after its one call.
        for (var l : List.of(ok, cancel, fail)) assertEquals(0, ((CountDownLatch) l.value).getCount());
        a2.f_2 client = new a2.f_2();
        List<String> heard = new ArrayList<>();
        client.i.add((id, s, code, t1, t2) -> heard.add(id + ":" + code));
        // Two listeners, called in the order they were added, as heard shows.
        client.i.add((id, s, code, t1, t2) -> heard.add("2:" + id));
        a2.m_2 done = new a2.m_2(client), replaced = new a2.m_2(client);
        of(done).g("r1", 9, 0, null, 1, 2);
        of(replaced).m("r2", 9, 1, 2);
        of(done).g("r3", 9, 1, null, 1, 2);
        // done keeps 0 even after r3 reported 1, while replaced stores 2103.
        assertEquals(List.of(0, 2103), List.of(done.C.a.a, replaced.C.a.a));
        assertEquals(List.of("r1:0", "2:r1", "r2:2103", "2:r2", "r3:1", "2:r3"), heard);
    }

    /** A service's far side: it keeps the last call. */
    static final class Service extends Binder {
        /**
         * Holds the code and flags of the last call.
         */
        int code, flags;
        final Parcel data = Parcel.obtain();
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.flags = flags;
            // The incoming bytes are copied into this parcel and rewound so the test can read them
            // after the call returns.
            this.data.appendFrom(data, 0, data.dataSize());
            this.data.setDataPosition(0);
            return true;
        }
    }

    @Test
    public void binderCallsOfAccept() {
        Service far = new Service(), cast = new Service(), one = new Service();
        L2.i_2 task = new L2.i_2(), castTask = new L2.i_2(), oneTask = new L2.i_2();
        of(new k2.i_2("req")).accept(new m2.c_2(new m2.a_2(far, "svc")), task);
        new NotificationParams(19, new String[] {"k1"}).accept(new d2.s_2(new d2.i_2(cast, "cast")), castTask);
        new NotificationParams(1, new U1.h_2("p")).accept(new A2.m_2(new A2.n_2(one, "one")), oneTask);
        // The expected codes are 1 with flags 1 for far, 7 for cast and 2 for one.
        assertEquals(List.of(1, 1, 7, 2), List.of(far.code, far.flags, cast.code, one.code));
        far.data.enforceInterface("svc");
        // far's payload is 1 and "req" after the "svc" descriptor, and task.a.j() is expected
        // true.
        assertEquals(List.of(1, "req", true), List.of(far.data.readInt(), far.data.readString(), task.a.j()));
        cast.data.enforceInterface("cast");
        // The binder written into the parcel is expected to hold the same task object that was
        // passed in.
        assertSame(castTask, ((d2.q_2) cast.data.readStrongBinder()).b);
        assertArrayEquals(new String[] {"k1"}, cast.data.createStringArray());
        one.data.enforceInterface("one");
        assertSame(oneTask, ((A2.c_2) one.data.readStrongBinder()).b);
        assertEquals(List.of(1, "p"), List.of(one.data.readInt(), one.data.readString()));
    }

    @Test
    public void restOfSurface() {
        RustWebView view = new RustWebView(ctx, 1);
        InvocationHandler handler = (proxy, method, args) -> null;
        // The fake factory answers createWebView with handler only when given this exact view, so
        // the first assertion shows that the view is passed through.
        NotificationParams provider = of(Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {WebViewProviderFactoryBoundaryInterface.class}, (factory, method, args) -> switch (method.getName()) {
                    case "getSupportedFeatures" -> new String[] {"F"};
                    case "createWebView" -> args[0] == view ? handler : null;
                    default -> handler;
                }));
        assertSame(handler, Proxy.getInvocationHandler(provider.f(view)));
        assertArrayEquals(new String[] {"F"}, provider.c());
        assertSame(handler, Proxy.getInvocationHandler(provider.getStatics()));
        Object store = of((N3.a_2) () -> ctx).get();
        // The wrapped factory is expected to create a helper for this database name.
        assertEquals("com.google.android.datatransport.events", ((SQLiteOpenHelper) store).getDatabaseName());
        Uri uri = Uri.parse("content://media/1");
        Object clip = new NotificationParams(uri, new ClipDescription("", new String[] {"image/png"}), null).value;
        assertEquals(uri, ((S.e_2) clip).a.getContentUri());
        MediaSession.Token token = new MediaSession(ctx, "t").getSessionToken();
        q_2 holder = new q_2(null, new m_2(new MediaSessionCompat$Token(token)), null, 0);
        assertEquals(token, ((g_2) new NotificationParams(ctx, holder).value).a.getSessionToken());
        // Type code 25 prints the value inside angle brackets.
        assertEquals("<x>", new NotificationParams(25, "x").toString());
    }
}
