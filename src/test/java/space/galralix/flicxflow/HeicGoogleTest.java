/*
 * Covers two bridges of MainActivity. GalralixHeic turns an image file into a JPEG data URL or an
 * error code for the page. GalralixGoogle answers a sign-in with an id token or an error. Before
 * each test the activity is launched and U.e_2.answers is emptied. Sign-in tests queue pairs of a
 * delay in milliseconds and a result there, then check which result the page got and how many
 * queued entries are left.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import javax.imageio.ImageIO;
import kotlin.Pair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class HeicGoogleTest {
    RustWebView webView;

    @Before
    public void launch() {
        webView = StartTest.webView(Robolectric.buildActivity(MainActivity.class).setup().get());
        U.e_2.answers.clear();
    }

    JSONObject decode(String id, File file) throws Exception {
        ((HeicBridge) shadowOf(webView).getJavascriptInterface("GalralixHeic")).decode(id, file.toURI().toString(), 7);
        String prefix = "window.__galralixHeic && window.__galralixHeic(\"" + id + "\", ";
        // Polls for up to 500 rounds of 10 ms. js can be null before any script has run, hence the
        // check. The JSON runs from after the prefix to just before the closing parenthesis.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.startsWith(prefix)) return new JSONObject(js.substring(prefix.length(), js.length() - 1));
            Thread.sleep(10);
        }
        throw new AssertionError("no answer for " + id);
    }

    @Test
    public void decodedImageReachesThePage() throws Exception {
        File photo = File.createTempFile("photo", ".heic");
        // The .heic file actually holds a 3×2 PNG; the answer must decode as a JPEG of the same
        // size.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", photo);
        JSONObject answer = decode("img-1", photo);
        assertEquals(7, answer.getInt("fileId"));
        String url = answer.getString("dataUrl");
        assertTrue(url.startsWith("data:image/jpeg;base64,"));
        // 23 is the length of "data:image/jpeg;base64,", so the remaining text is pure Base64.
        BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(url.substring(23))));
        assertEquals(3, jpeg.getWidth());
        assertEquals(2, jpeg.getHeight());
    }

    @Test
    public void unreadableOrUndecodableAnswersAnError() throws Exception {
        // Text data then fails to decode, giving undecodable; a path that does not exist gives
        // unreadable instead.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder
        File text = File.createTempFile("notes", ".heic");
        Files.writeString(text.toPath(), "not an image");
        assertEquals("undecodable", decode("img-2", text).getString("error"));
        assertEquals("unreadable", decode("img-3", new File(text.getPath() + ".gone")).getString("error"));
    }

    static final String GOOGLE = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    String signIn(String id) {
        ((GoogleSignInBridge) shadowOf(webView).getJavascriptInterface("GalralixGoogle")).signIn(id, "client", "nonce");
        // Ten seconds of looper time is long enough for every queued delay in these tests, up to
        // 3000 ms, to play out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    static Pair<Long, Object> answer(long millis, Object answer) {
        return new Pair<>(millis, answer);
    }

    @Test
    public void signInAnswersTheTokenOrUnexpected() {
        Bundle data = new Bundle();
        data.putString(d1.h0_2.BUNDLE_KEY_ID_TOKEN, "id-token");
        // A result of the Google id-token type answers its token; a result of any other type
        // answers unexpected.
        U.e_2.answers.add(answer(3000, new U.j(GOOGLE, data)));
        assertEquals("window.__galralixGoogle && window.__galralixGoogle(\"r1\", {\"token\":\"id-token\"})", signIn("r1"));
        U.e_2.answers.add(answer(0, new U.j("com.example.PASSWORD", data)));
        assertTrue(signIn("r2").startsWith("window.__galralixGoogle && window.__galralixGoogle(\"r2\", {\"error\":\"unexpected\""));
    }

    @Test
    public void quickCancelIsRetriedSlowOneAnswersCancelled() {
        // The 200 ms cancel is retried, and the 2000 ms cancel is then answered as cancelled, so
        // both queued answers are used up.
        U.e_2.answers.add(answer(200, new V.a_2("closed")));
        U.e_2.answers.add(answer(2000, new V.a_2("closed")));
        assertTrue(signIn("r3").endsWith("(\"r3\", {\"error\":\"cancelled\"})"));
        assertTrue(U.e_2.answers.isEmpty());
    }

    @Test
    public void failureIsTriedThreeTimesThenAnswersFailed() {
        // Three failures in a row answer failed with the error's message; the queued success is
        // never reached and stays in the list.
        for (int i = 0; i < 3; i++) U.e_2.answers.add(answer(0, new V.c_2("TYPE_UNKNOWN", "offline")));
        U.e_2.answers.add(answer(0, new U.j(GOOGLE, new Bundle())));
        assertTrue(signIn("r4").endsWith("(\"r4\", {\"error\":\"failed\",\"message\":\"offline\"})"));
        assertEquals(1, U.e_2.answers.size());
    }
}
