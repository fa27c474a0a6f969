/*
 * Adds a five-star rating strip to the ad-enabled activity layer. initViews binds the strip's
 * views, tints its backdrop with a translucent accent color and wires a click handler to each
 * star. Tapping a star hides the strip, stores the 1–5 score in USER_RATE, reports it to analytics
 * and opens a follow-up dialog for that score. A subclass that sets onApply gets one rating dialog
 * on the next onResume, and only while USER_RATE is still 0. The preference listener hides the
 * strip once USER_RATE turns nonzero, and onDestroy unregisters it.
 */
package com.cylatra.application.selector;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.application.TornadoUtilApplication;
import com.cylatra.lib.dialogs.TornadoDlgRateBuilder;
import com.cylatra.tools.analytics.TornadoAnalytics;
import com.cylatra.ui.R;

public abstract class CustomizeRateActivity extends CustomizeAdsActivity
{
  private TextView mLayoutRateTitle;

  private View mLayoutRate;
  private View mLayoutRateBackground;

  private ImageView mViewRateLeft;
  private ImageView mViewRateRight;

  public ImageView star1;
  public ImageView star2;
  public ImageView star3;
  public ImageView star4;
  public ImageView star5;
  public ImageView[] stars;
  /**
   * One-shot flag: onResume clears it and then tries the rating prompt.
   */
  protected boolean onApply = false;

  /**
   * Reacts only to a change of the USER_RATE key, matched case-insensitively; a null key is
   * ignored.
   */
  protected SharedPreferences.OnSharedPreferenceChangeListener prefListener = (sharedPreferences, key) -> {
    if (key != null)
    {
      if (key.equalsIgnoreCase(TornadoAppPreferences.USER_RATE.name))
      {
        if (TornadoAppPreferences.USER_RATE.getValue() != 0)
        {
          rateVisibility(false);
        }
      }
    }
  };

  @Override
  protected void onResume()
  {
    super.onResume();
    if (onApply)
    {
      // Cleared before prompting, so each time the flag is set it leads to at most one prompt.
      onApply = false;
      promptRate();
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    TornadoAppPreferences.getPrefs().unregisterOnSharedPreferenceChangeListener(prefListener);
  }

  /**
   * Needs the layout holding these ids to be set first, because rateVisibility and the star
   * handlers use these fields.
   */
  protected void initViews()
  {
    mLayoutRate = this.findViewById(R.id.layout_rate);
    mLayoutRateBackground = this.findViewById(R.id.layout_rate_background);

    mLayoutRateTitle = findViewById(R.id.layout_rate_title);
    mViewRateLeft = this.findViewById(R.id.rate_left);
    mViewRateRight = this.findViewById(R.id.rate_right);

    mLayoutRateTitle.setTypeface(TornadoUtilApplication.getTypefaceReadBold());

    int color = ContextCarrier.get().getResources().getColor(R.color.colorAccent);
    // Keeps the accent's RGB but sets alpha to 138 of 255 (about 54% opaque), so 0xFF2196F3
    // becomes 0x8A2196F3.
    mLayoutRateBackground.setBackgroundColor(Color.argb(138, Color.red(color), Color.green(color), Color.blue(color)));

    initRate();
  }

  protected void rateVisibility(boolean show)
  {
    if (show) {
      mLayoutRate.setVisibility(View.VISIBLE);
      mLayoutRateBackground.setVisibility(View.VISIBLE);
      mLayoutRateTitle.setVisibility(View.VISIBLE);
      mViewRateLeft.setVisibility(View.VISIBLE);
      mViewRateRight.setVisibility(View.VISIBLE);
    } else {
      mLayoutRate.setVisibility(View.GONE);
      mLayoutRateBackground.setVisibility(View.GONE);
      mLayoutRateTitle.setVisibility(View.GONE);
      mViewRateLeft.setVisibility(View.GONE);
      mViewRateRight.setVisibility(View.GONE);
    }
  }

  private void initRate() {
    star1 = mLayoutRate.findViewById(R.id.star1);
    star2 = mLayoutRate.findViewById(R.id.star2);
    star3 = mLayoutRate.findViewById(R.id.star3);
    star4 = mLayoutRate.findViewById(R.id.star4);
    star5 = mLayoutRate.findViewById(R.id.star5);
    stars = new ImageView[]{star1, star2, star3,
        star4, star5};
    for (int i = 0; i < stars.length; i++) {
      final int index = i;
      // index is a final copy of i, so the third star (i = 2) stores and reports the score 3.
      stars[i].setOnClickListener(v -> {
            rateVisibility(false);
            TornadoAppPreferences.USER_RATE.setValue(index + 1);
            // Reads the score back from the preference rather than using index, so analytics sees
            // what was stored.
            TornadoAnalytics.trackControlRate(TornadoAppPreferences.USER_RATE.getValue());
            TornadoDlgRateBuilder.dialogGoodOrBad(this, (index + 1));
          }
      );
    }
  }

  private void promptRate()
  {
    // Any nonzero stored value counts as already rated and skips the dialog.
    if (TornadoAppPreferences.USER_RATE.getValue() != 0) {
      return;
    }
    openRateDialog();
  }

  private void openRateDialog()
  {
    TornadoAnalytics.trackDialogAsoRateShow();
    TornadoDlgRateBuilder.defaultDialog(this);
  }

}
