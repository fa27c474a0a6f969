/*
 * Stores int settings in the private "tornado_prefs" SharedPreferences file, reached through the
 * Context in ContextCarrier, so every call needs that Context set first.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.SharedPreferences;

/** Int settings, each stored under its name. */
public enum TornadoAppPreferences
{
  USER_RATE("user_rate");

  public final String name;

  TornadoAppPreferences(String name)
  {
    this.name = name;
  }

  public static SharedPreferences getPrefs()
  {
    return ContextCarrier.get().getSharedPreferences("tornado_prefs", Context.MODE_PRIVATE);
  }

  public int getValue()
  {
    // An unset key reads as 0, which callers treat as no rating yet.
    return getPrefs().getInt(name, 0);
  }

  public void setValue(int value)
  {
    getPrefs().edit().putInt(name, value).apply();
  }
}
