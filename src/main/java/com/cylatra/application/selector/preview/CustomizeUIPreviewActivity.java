/*
 * Runs a preview screen for the app's live wallpaper. It has an Edit button that finishes the
 * activity, an Apply button handled by the subclass through onApplyClickListener, and the same
 * five-star rating strip. onCreate inflates the layout, paints the rating backdrop and the toolbar
 * in translucent accent, registers a preference listener that hides the strip once a rating is
 * stored, and wires the stars. Apply sets clickedApply. The next onResume that finds this app's
 * package as the active live wallpaper shows a success toast and clears the flag, so the
 * confirmation appears once per Apply. onDestroy unregisters the listener.
 */
package com.cylatra.application.selector.preview;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.application.TornadoUtilApplication;
import com.cylatra.lib.CallbackTrackingActivity;
import com.cylatra.lib.dialogs.TornadoDlgRateBuilder;
import com.cylatra.tools.analytics.TornadoAnalytics;
import com.cylatra.ui.R;

public abstract class CustomizeUIPreviewActivity extends CallbackTrackingActivity
{
  private TextView mLayoutRateTitle;
  private TextView mTextEdit;
  private TextView mTextApply;

  private View mLayoutRate;
  private View mLayoutRateBackground;

  /**
   * Stays true across resumes until the active-wallpaper check in onResume passes. A resume where
   * the wallpaper is not yet active keeps the confirmation pending.
   */
  private boolean clickedApply = false;

  private ImageView star1;
  private ImageView star2;
  private ImageView star3;
  private ImageView star4;
  private ImageView star5;
  private ImageView[] stars;

  /**
   * Same filter as a plain key match: only a nonzero USER_RATE hides the strip, and null keys are
   * skipped.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener prefListener = (sharedPreferences, key) -> {
    if (key != null) {
      if (key.equalsIgnoreCase(TornadoAppPreferences.USER_RATE.name)) {
        if (TornadoAppPreferences.USER_RATE.getValue() != 0) {
          rateVisibility(false);
        }
      }
    }
  };

  /**
   * Does the actual apply step. onResume later checks whether it took effect.
   */
  protected abstract void onApplyClickListener();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_customize_preview);

    mTextEdit = findViewById(R.id.text_edit);
    mTextApply = findViewById(R.id.text_apply);

    mLayoutRate = this.findViewById(R.id.layout_rate);
    mLayoutRateBackground = this.findViewById(R.id.layout_rate_background);
    mLayoutRateTitle = findViewById(R.id.layout_rate_title);

    int color = ContextCarrier.get().getResources().getColor(R.color.colorAccent);

    // Alpha 138 of 255, about 54% opaque: accent 0xFF2196F3 becomes 0x8A2196F3.
    int translucentAccent = Color.argb(138, Color.red(color), Color.green(color), Color.blue(color));

    mLayoutRateBackground.setBackgroundColor(translucentAccent);

    // The toolbar shares the rating backdrop's translucent color.
    this.findViewById(R.id.toolbar).setBackgroundColor(translucentAccent);

    mTextEdit.setTypeface(TornadoUtilApplication.getTypefaceReadBold());
    mTextApply.setTypeface(TornadoUtilApplication.getTypefaceReadBold());
    mLayoutRateTitle.setTypeface(TornadoUtilApplication.getTypefaceReadBold());

    mTextApply.setOnClickListener(v -> {
      clickedApply = true;
      onApplyClickListener();
    });
    mTextEdit.setOnClickListener(v -> {
      finish();
    });

    // Registered here and removed in onDestroy, so the listener lives only as long as the
    // activity.
    TornadoAppPreferences.getPrefs().registerOnSharedPreferenceChangeListener(prefListener);

    initRate();
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this.getApplicationContext());

    // getWallpaperInfo is null when a static image rather than a live wallpaper is set, so both
    // calls are guarded.
    if (myWallpaperManager != null && myWallpaperManager.getWallpaperInfo() != null)
    {
      Log.d("TAG","current wallpaper :::: " + myWallpaperManager.getWallpaperInfo().getPackageName());
      Log.d("TAG","current wallpaper :::: " + myWallpaperManager.getWallpaperInfo().getPackageName().equalsIgnoreCase(this.getPackageName()));
    }

    // Confirm only once the live wallpaper of this app is actually active
    if (clickedApply)
    {
      // All three checks must hold: a manager, a live wallpaper at all, and that live wallpaper's
      // package equal to this app's.
      if (myWallpaperManager != null && myWallpaperManager.getWallpaperInfo() != null && myWallpaperManager.getWallpaperInfo().getPackageName().equalsIgnoreCase(this.getPackageName()))
      {
        clickedApply = false;
        // The vertical offset lifts the toast above the rating backdrop plus a spacing dimension.
        // For example, a 200 px backdrop and a 16 px spacing give 216.
        TornadoUtilApplication.makeStyledTst(
            this,
            "Wallpaper applied successfully!",
            Toast.LENGTH_SHORT,
            (int) (mLayoutRateBackground.getHeight() + getResources().getDimension(R.dimen.spacing_tst_ad))
        );
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    TornadoAppPreferences.getPrefs().unregisterOnSharedPreferenceChangeListener(prefListener);
  }

  /**
   * Toggles only the strip, its backdrop and its title.
   */
  private void rateVisibility(boolean show)
  {
    if (show)
    {
      mLayoutRate.setVisibility(View.VISIBLE);
      mLayoutRateBackground.setVisibility(View.VISIBLE);
      mLayoutRateTitle.setVisibility(View.VISIBLE);
    } else
    {
      mLayoutRate.setVisibility(View.GONE);
      mLayoutRateBackground.setVisibility(View.GONE);
      mLayoutRateTitle.setVisibility(View.GONE);
    }
  }

  private void initRate()
  {
    star1 = mLayoutRate.findViewById(R.id.star1);
    star2 = mLayoutRate.findViewById(R.id.star2);
    star3 = mLayoutRate.findViewById(R.id.star3);
    star4 = mLayoutRate.findViewById(R.id.star4);
    star5 = mLayoutRate.findViewById(R.id.star5);
    stars = new ImageView[]{star1,star2,star3,
        star4,star5};

    // A stored score of 0 or less shows the strip; any positive score (1–5 from a tap) hides it.
    if (TornadoAppPreferences.USER_RATE.getValue()<=0)
    {
      rateVisibility(true);
    } else {
      rateVisibility(false);
    }

    for (int i = 0; i < stars.length; i++)
    {
      final int index = i;
      // Star at position i stores i+1, so tapping the first star stores 1. Storing the score also
      // fires prefListener, which hides the strip again.
      stars[i].setOnClickListener(v -> {
        rateVisibility(false);
        TornadoAppPreferences.USER_RATE.setValue(index+1);
        TornadoAnalytics.trackControlRate(TornadoAppPreferences.USER_RATE.getValue());
        TornadoDlgRateBuilder.dialogGoodOrBad(this, (index+1));
      });
    }
  }
}
