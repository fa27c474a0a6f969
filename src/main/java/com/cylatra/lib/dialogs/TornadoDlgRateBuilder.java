/*
 * Builds the rating dialogs: a list of scores from 1 to 5 whose pick is stored and then leads to a
 * follow-up dialog that, for high scores, can open the app's store page.
 */
package com.cylatra.lib.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cylatra.application.TornadoAppPreferences;

public class TornadoDlgRateBuilder
{
  public static void defaultDialog(final Activity activity)
  {
    new AlertDialog.Builder(activity)
        .setTitle("Rate this wallpaper")
        .setItems(new String[]{"1", "2", "3", "4", "5"}, (dialog, which) -> {
          // which is the zero-based item index, so picking the fourth item stores a rating of 4.
          TornadoAppPreferences.USER_RATE.setValue(which + 1);
          dialogGoodOrBad(activity, which + 1);
        })
        .setNegativeButton("Later", null)
        .show();
  }

  /** Ratings of 4 and 5 are offered the store page. */
  public static void dialogGoodOrBad(final Activity activity, int rating)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Thank you!");
    // Only 4 and 5 get the store button; lower ratings get a thank-you whose OK has no listener.
    if (rating >= 4)
    {
      builder.setMessage("Glad you like it! Would you rate us on the store?")
          .setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(
              Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
          .setNegativeButton("No, thanks", null);
    } else
    {
      builder.setMessage("Thanks for your feedback!")
          .setPositiveButton("OK", null);
    }
    builder.show();
  }
}
