/*
 * Registers the application as the shared Context at startup and builds toasts whose own TextView
 * shows white bold text on dark grey, anchored at the bottom centre.
 */
package com.cylatra.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class TornadoUtilApplication extends Application
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Must run before any TornadoAppPreferences call, since getPrefs reads this Context.
    ContextCarrier.set(this);
  }

  public static Typeface getTypefaceReadBold()
  {
    return Typeface.DEFAULT_BOLD;
  }

  /**
   * Shows text in the read-bold typeface, bottom-centred and raised by yOffset pixels.
   */
  public static void makeStyledTst(Context context, String text, int duration, int yOffset)
  {
    TextView view = new TextView(context);
    view.setText(text);
    view.setTypeface(getTypefaceReadBold());
    view.setTextColor(Color.WHITE);
    view.setBackgroundColor(Color.DKGRAY);

    Toast toast = new Toast(context);
    toast.setView(view);
    toast.setDuration(duration);
    // With BOTTOM gravity a positive yOffset lifts the toast up from the bottom edge.
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    toast.show();
  }
}
