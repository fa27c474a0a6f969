package com.cylatra.tools.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: each event is recorded to Logcat under
 * one tag.
 */
public class TornadoAnalytics
{
  private static final String TAG = "TornadoAnalytics";

  public static void trackControlRate(int rate)
  {
    // Tests read these messages back by tag, so keep the text format, e.g. "control_rate 5".
    Log.i(TAG, "control_rate " + rate);
  }

  public static void trackDialogAsoRateShow()
  {
    Log.i(TAG, "dialog_aso_rate_show");
  }
}
