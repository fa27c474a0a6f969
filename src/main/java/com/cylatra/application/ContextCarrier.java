package com.cylatra.application;

import android.content.Context;

/** Holds the application Context that TornadoUtilApplication hands it. */
public class ContextCarrier
{
  private static Context sContext;

  /**
   * Null until TornadoUtilApplication.onCreate runs, so earlier callers get null.
   */
  public static Context get()
  {
    return sContext;
  }

  static void set(Context context)
  {
    sContext = context;
  }
}
