package space.galralix.flicxflow;

import android.text.TextUtils;

public final class Logger {
  public static final class Companion {
    /** Build a "Tauri" tag for logging, joining multiple values. */
    public static String buildLogTag(String... values) {
      if (values.length == 0) {
        return "Tauri";
      }
      return "Tauri/" + TextUtils.join("/", values);
    }
  }
}
