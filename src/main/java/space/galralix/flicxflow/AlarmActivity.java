/*
 * Shows a full-screen reminder built entirely in code from the launching intent's extras: id,
 * title, body and at. onCreate lets the window show over the lock screen, turn the screen on and
 * stay on, then calls showReminder. onNewIntent calls showReminder again, and because
 * setContentView replaces the whole layout, the newer reminder takes over the screen. The Snooze
 * and Dismiss buttons carry a SnoozeAction and a DismissAction, which act on the same reminder id
 * and then finish the activity.
 */
package space.galralix.flicxflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class AlarmActivity extends Activity {
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Sizes are dp scaled by density: at density 2.0 the corner radius is 56 px, the height 112 px
     * and each side margin 16 px. Width 0 with weight 1 makes the buttons in one row split its
     * width equally. Color.parseColor throws IllegalArgumentException for a malformed color
     * string. The action runs through a DismissClickListener when the button is clicked.
     */
    public static final Button makeButton(AlarmActivity alarmActivity, float density, String label, String color, Function0 action) {
        Button button = new Button(alarmActivity);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(17.0f);
        button.setTextColor(-1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((int) (28 * density));
        gradientDrawable.setColor(Color.parseColor(color));
        button.setBackground(gradientDrawable);
        button.setOnClickListener(new DismissClickListener(action));
        int margin = (int) (8 * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) (56 * density), 1.0f);
        layoutParams.setMargins(margin, 0, margin, 0);
        button.setLayoutParams(layoutParams);
        return button;
    }

    public final void showReminder(Intent intent) {
        String id = intent.getStringExtra("id");
        // Without an id there is nothing to snooze or cancel, so the activity closes without
        // drawing anything.
        if (id == null) {
            finish();
            return;
        }
        String title = intent.getStringExtra("title");
        if (title == null) {
            title = "";
        }
        // Blank covers both a missing title and one of only whitespace, so "  " also gets the
        // default heading.
        if (StringsKt.isBlank(title)) {
            title = "To-do reminder";
        }
        String body = intent.getStringExtra("body");
        if (body == null) {
            body = "";
        }
        // A missing time falls back to now, so the large clock line then shows the current time.
        long at = intent.getLongExtra("at", System.currentTimeMillis());
        float density = getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(this);
        // 1 is vertical, so the time, title, optional body and button row stack from top to
        // bottom.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.parseColor("#0E1525"));
        int horizontalPadding = (int) (28 * density);
        int verticalPadding = (int) (48 * density);
        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TextView textView = new TextView(this);
        // Style 3 is DateFormat.SHORT, which gives hours and minutes in the default locale.
        textView.setText(DateFormat.getTimeInstance(3).format(new Date(at)));
        textView.setTextColor(-1);
        textView.setTextSize(56.0f);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText(title);
        textView2.setTextColor(-1);
        textView2.setTextSize(24.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setGravity(Gravity.CENTER);
        textView2.setPadding(0, (int) (24 * density), 0, (int) (8 * density));
        linearLayout.addView(textView2);
        // A blank body adds no view at all, so the title sits directly above the buttons.
        if (!StringsKt.isBlank(body)) {
            TextView textView3 = new TextView(this);
            textView3.setText(body);
            textView3.setTextColor(Color.parseColor("#AAB4C8"));
            textView3.setTextSize(16.0f);
            textView3.setGravity(Gravity.CENTER);
            linearLayout.addView(textView3);
        }
        LinearLayout linearLayout2 = new LinearLayout(this);
        // 0 is horizontal, so the two weighted buttons sit side by side.
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setPadding(0, (int) (56 * density), 0, 0);
        linearLayout2.addView(makeButton(this, density, "Snooze 10 min", "#2A3550", new SnoozeAction(this, id, title, body)));
        linearLayout2.addView(makeButton(this, density, "Dismiss", "#3B82F6", new DismissAction(this, id)));
        linearLayout.addView(linearLayout2);
        setContentView(linearLayout);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // From API 27 the lock-screen and screen-on handling goes through AlarmWindowHelper; older
        // versions add the window flags directly.
        if (Build.VERSION.SDK_INT >= 27) {
            AlarmWindowHelper.showWhenLocked(this);
            AlarmWindowHelper.turnScreenOn(this);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // This is added on every version, so the display stays lit while the reminder is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        showReminder(intent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redraws from the new intent only; getIntent still returns the launching intent, since
        // setIntent is not called.
        showReminder(intent);
    }
}
