/*
 * Sample preview screen for the tests whose apply action opens the system's live wallpaper
 * chooser.
 */
package com.cylatra.example;

import android.app.WallpaperManager;
import android.content.Intent;

import com.cylatra.application.selector.preview.CustomizeUIPreviewActivity;

public class ExamplePreviewActivity extends CustomizeUIPreviewActivity
{
  @Override
  protected void onApplyClickListener()
  {
    startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
  }
}
