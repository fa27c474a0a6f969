/*
 * Sample rate screen that shows the rating strip only while no rating above zero is stored, then
 * listens for later preference changes.
 */
package com.cylatra.example;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;

import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.application.selector.CustomizeRateActivity;
import com.cylatra.ui.R;

public class ExampleRateActivity extends CustomizeRateActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_rate);
    initViews();
    rateVisibility(TornadoAppPreferences.USER_RATE.getValue() <= 0);
    TornadoAppPreferences.getPrefs().registerOnSharedPreferenceChangeListener(prefListener);
  }

  public void apply()
  {
    // Set before the chooser opens; the tests expect the rating list on the pause and resume that
    // follow.
    onApply = true;
    startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
  }
}
