package space.galralix.flicxflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Opened from an approval notification: shows the request, takes the number shown on the
 * signing-in screen, signs the approval behind the biometric prompt and sends it to the
 * sign-in service, whose address is the system property galralix.signin.
 */
public final class ApprovalActivity extends Activity {
    public volatile boolean sending;
    public EditText numberBox;
    public TextView statusView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String approvalId;

    public final Button makeButton(String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        return button;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        approvalId = intent.getStringExtra("galralix_approval");
        if (approvalId == null || StringsKt.isBlank(approvalId)) {
            finish();
            return;
        }
        String purpose = intent.getStringExtra("purpose");
        if (purpose == null || StringsKt.isBlank(purpose)) {
            purpose = "A sign-in request for your account";
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#0E1525"));
        int padding = (int) (28 * density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Approve this request?");
        title.setTextColor(-1);
        title.setTextSize(24.0f);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        TextView purposeView = new TextView(this);
        purposeView.setText(purpose);
        purposeView.setTextColor(Color.parseColor("#AAB4C8"));
        purposeView.setTextSize(16.0f);
        purposeView.setGravity(Gravity.CENTER);
        purposeView.setPadding(0, (int) (8 * density), 0, (int) (24 * density));
        layout.addView(purposeView);
        // The number shown on the signing-in screen, typed here when the request asks for one.
        numberBox = new EditText(this);
        numberBox.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberBox.setHint("Number on the other screen");
        numberBox.setGravity(Gravity.CENTER);
        if (intent.getStringExtra("number") == null) {
            numberBox.setVisibility(View.GONE);
        }
        layout.addView(numberBox);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(0, (int) (16 * density), 0, 0);
        layout.addView(statusView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(0);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, (int) (32 * density), 0, 0);
        buttons.addView(makeButton("Close", new DismissClickListener(2, this)));
        buttons.addView(makeButton("Approve", new ActionClickListener(this, new ApproveAction())));
        layout.addView(buttons);
        setContentView(layout);
        if (numberBox.getVisibility() == View.VISIBLE) {
            numberBox.requestFocus();
            handler.post(new ApprovalUiTask(this, 0));
        }
    }

    public final void showStatus(String message, boolean isError) {
        statusView.setText(message);
        statusView.setTextColor(Color.parseColor(isError ? "#F87171" : "#86EFAC"));
    }

    /** Unlocks the sign-in key with the biometric prompt; the approval is sent once it succeeds. */
    public final void approve() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key key = keyStore.getKey("galralix-authenticator", null);
            if (!(key instanceof PrivateKey)) {
                showStatus("This phone has no sign-in key yet.", true);
                return;
            }
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign((PrivateKey) key);
            BiometricPrompt.PromptInfo.Builder settings = GalralixAuthenticatorBridge.keyPromptSettings("Approve this request?");
            new BiometricPrompt(this, this.getMainExecutor(), new ApprovalPromptCallback()).authenticate(settings.build(),
                    new BiometricPrompt.CryptoObject(signature));
        } catch (Exception e) {
            showStatus("The request could not be signed (" + e.getClass().getSimpleName() + ").", true);
        }
    }

    final class ApproveAction extends Lambda implements Function0 {
        public ApproveAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            approve();
            return Unit.INSTANCE;
        }
    }

    final class ApprovalPromptCallback extends BiometricPrompt.AuthenticationCallback {
        @Override
        public final void onAuthenticationError(int code, CharSequence message) {
            // Cancelled by the system (5), by the user (10) or via the negative button (13).
            showStatus(code == 5 || code == 10 || code == 13 ? "Cancelled." : message.toString(), true);
        }

        @Override
        public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            sending = true;
            showStatus("Sending…", false);
            new Thread(new ApprovalSender(result.getCryptoObject().getSignature(),
                    numberBox.getText().toString().trim())).start();
        }
    }

    /** Signs "id:number", posts it with the stored device id, and hands the outcome to BridgeTask kind 1. */
    final class ApprovalSender implements Runnable {
        public final Signature signature;
        public final String number;

        ApprovalSender(Signature signature, String number) {
            this.signature = signature;
            this.number = number;
        }

        @Override
        public final void run() {
            Pair outcome;
            try {
                signature.update((approvalId + ":" + number).getBytes(Charsets.UTF_8));
                String device = getSharedPreferences("galralix-authenticator", MODE_PRIVATE).getString("device", null);
                JSONObject body = new JSONObject().put("id", approvalId).put("number", number)
                        .put("device", device != null ? device : JSONObject.NULL)
                        .put("signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("galralix.signin") + "/approve")
                        .openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(Charsets.UTF_8));
                }
                int code = connection.getResponseCode();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    if (in != null) in.transferTo(reply);
                }
                if (code / 100 == 2) {
                    outcome = new Pair(true, "Approved.");
                } else {
                    String message = reply.size() == 0 ? ""
                            : new JSONObject(reply.toString("UTF-8")).optString("message", "");
                    outcome = new Pair(false, StringsKt.isBlank(message) ? "The sign-in service refused this request." : message);
                }
            } catch (Exception e) {
                outcome = new Pair(false, "Could not reach the sign-in service.");
            }
            handler.post(new BridgeTask(1, ApprovalActivity.this, outcome));
        }
    }
}
