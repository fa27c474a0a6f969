/*
 * Robolectric tests drive the two sample activities through their lifecycle and check styling,
 * rating strip visibility, stored ratings, analytics log lines, dialogs and toasts. Each test
 * builds its controllers from the fields and calls setup, then clicks views or dialog buttons.
 * Dialog lookups always take the latest shown AlertDialog, so the order of clicks and dialogs
 * matters. Several tests set the rating directly through TornadoAppPreferences to act as a rating
 * made elsewhere.
 */
package com.cylatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.example.ExamplePreviewActivity;
import com.cylatra.example.ExampleRateActivity;
import com.cylatra.lib.dialogs.TornadoDlgRateBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivitiesTest
{
  /**
   * Alpha 138 of 255 makes this about 54% opaque; backgrounds must match it exactly.
   */
  private static final int TRANSLUCENT_ACCENT = Color.argb(138, 0x21, 0x96, 0xF3);

  /**
   * Built but not created; setup runs the activity through create, start, resume and visible.
   */
  private final ActivityController<ExamplePreviewActivity> preview =
      Robolectric.buildActivity(ExamplePreviewActivity.class);
  private final ActivityController<ExampleRateActivity> rate =
      Robolectric.buildActivity(ExampleRateActivity.class);

  private View view(ActivityController<?> controller, int id)
  {
    return controller.get().findViewById(id);
  }

  private int color(ActivityController<?> controller, int id)
  {
    // Casts to ColorDrawable, so it only fits views whose background is a solid colour.
    return ((ColorDrawable) view(controller, id).getBackground()).getColor();
  }

  private String loggedEvent()
  {
    // Takes the first line under the analytics tag, so a test can check only its earliest event.
    return ShadowLog.getLogsForTag("TornadoAnalytics").get(0).msg;
  }

  private Button button(int which)
  {
    return ShadowAlertDialog.getLatestAlertDialog().getButton(which);
  }

  private void click(int which)
  {
    button(which).performClick();
    // Idles the main looper so work the click posts there runs before the assertions.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private AlertDialog applyAndReturn()
  {
    // apply only sets the flag and starts the chooser; the pause and resume act as coming back
    // from it.
    rate.get().apply();
    rate.pause().resume();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private void setWallpaperAndResume(String packageName)
  {
    WallpaperManager.getInstance(preview.get()).setWallpaperComponent(new ComponentName(packageName, "W"));
    // Gives the activity a fresh resume in which ShadowWallpaperManager reports the new component.
    preview.pause().resume();
  }

  @Test
  public void previewOpensStyledWithStripOnlyWhileUnrated()
  {
    preview.setup();
    assertEquals(TRANSLUCENT_ACCENT, color(preview, R.id.toolbar));
    assertEquals(TRANSLUCENT_ACCENT, color(preview, R.id.layout_rate_background));
    for (int id : new int[]{R.id.text_edit, R.id.text_apply, R.id.layout_rate_title})
    {
      assertEquals(Typeface.DEFAULT_BOLD, ((TextView) view(preview, id)).getTypeface());
    }
    assertEquals(View.VISIBLE, view(preview, R.id.layout_rate).getVisibility());

    // With a positive rating stored, a newly set-up activity starts with the strip gone.
    TornadoAppPreferences.USER_RATE.setValue(1);
    View strip = Robolectric.setupActivity(ExamplePreviewActivity.class).findViewById(R.id.layout_rate);
    assertEquals(View.GONE, strip.getVisibility());
  }

  @Test
  public void editCloses()
  {
    preview.setup();
    view(preview, R.id.text_edit).performClick();
    assertTrue(preview.get().isFinishing());
  }

  @Test
  public void applyToastsOnceOnlyWhenOwnWallpaperIsActive()
  {
    preview.setup();
    view(preview, R.id.text_apply).performClick();
    assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
        shadowOf(preview.get()).getNextStartedActivity().getAction());
    // Coming back with another package's wallpaper active must show no toast.
    preview.pause().resume();
    setWallpaperAndResume("other.wallpapers");
    assertEquals(0, ShadowToast.shownToastCount());

    setWallpaperAndResume(preview.get().getPackageName());
    // A second resume keeps the count at 1, so the toast is shown once rather than on each resume.
    preview.pause().resume();
    assertEquals(1, ShadowToast.shownToastCount());
    Toast toast = ShadowToast.getLatestToast();
    assertEquals("Wallpaper applied successfully!", ((TextView) toast.getView()).getText().toString());
    // The toast sits above the rate background: its height plus the spacing dimension.
    assertEquals(view(preview, R.id.layout_rate_background).getHeight()
        + (int) preview.get().getResources().getDimension(R.dimen.spacing_tst_ad), toast.getYOffset());
  }

  @Test
  public void previewStarRatesAndOffersStore()
  {
    preview.setup();
    // Five stars store 5, hide the strip, log the event and open the dialog offering the store.
    view(preview, R.id.star5).performClick();
    assertEquals(View.GONE, view(preview, R.id.layout_rate).getVisibility());
    assertEquals(5, TornadoAppPreferences.USER_RATE.getValue());
    assertEquals("control_rate 5", loggedEvent());
    assertEquals("Rate", button(AlertDialog.BUTTON_POSITIVE).getText());
  }

  @Test
  public void ratingStoredElsewhereHidesPreviewStripUntilDestroyed()
  {
    preview.setup();
    TornadoAppPreferences.USER_RATE.setValue(3);
    assertEquals(View.GONE, view(preview, R.id.layout_rate).getVisibility());

    // The strip is forced visible and the activity destroyed; a later rating must leave it
    // visible, so the preference listener must stop acting after destroy.
    view(preview, R.id.layout_rate).setVisibility(View.VISIBLE);
    preview.pause().stop().destroy();
    TornadoAppPreferences.USER_RATE.setValue(4);
    assertEquals(View.VISIBLE, view(preview, R.id.layout_rate).getVisibility());
  }

  @Test
  public void rateStripStyledAndStarHidesIt()
  {
    rate.setup();
    assertEquals(Typeface.DEFAULT_BOLD, ((TextView) view(rate, R.id.layout_rate_title)).getTypeface());
    assertEquals(TRANSLUCENT_ACCENT, color(rate, R.id.layout_rate_background));

    // Two stars hide the whole strip and, being below 4, give the plain thank-you message.
    rate.get().star2.performClick();
    for (int id : new int[]{R.id.layout_rate, R.id.layout_rate_background, R.id.layout_rate_title, R.id.rate_left, R.id.rate_right})
    {
      assertEquals(View.GONE, view(rate, id).getVisibility());
    }
    assertEquals(2, TornadoAppPreferences.USER_RATE.getValue());
    assertEquals("control_rate 2", loggedEvent());
    assertEquals("Thanks for your feedback!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  @Test
  public void applyPromptsOnceAndOnlyWhileUnrated()
  {
    rate.setup();
    assertEquals(5, shadowOf(applyAndReturn()).getItems().length);
    assertEquals("dialog_aso_rate_show", loggedEvent());
    // Another resume must not show a second dialog.
    rate.pause().resume();
    assertEquals(1, ShadowDialog.getShownDialogs().size());

    // Once a rating is stored, apply no longer prompts, so the shown count stays at 1.
    TornadoAppPreferences.USER_RATE.setValue(1);
    applyAndReturn();
    assertEquals(1, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void defaultDialogPickStoresAndHidesStripLaterStoresNothing()
  {
    rate.setup();
    applyAndReturn();
    // Later stores nothing and leaves the strip in place.
    click(AlertDialog.BUTTON_NEGATIVE);
    assertEquals(0, TornadoAppPreferences.USER_RATE.getValue());
    assertEquals(View.VISIBLE, view(rate, R.id.layout_rate).getVisibility());

    // Index 3 is the fourth item, storing 4 and leading to the store offer.
    shadowOf(applyAndReturn()).clickOnItem(3);
    assertEquals(4, TornadoAppPreferences.USER_RATE.getValue());
    assertEquals(View.GONE, view(rate, R.id.layout_rate).getVisibility());
    assertEquals("Rate", button(AlertDialog.BUTTON_POSITIVE).getText());
  }

  @Test
  public void goodOrBadOffersStoreFromFour()
  {
    rate.setup();
    TornadoDlgRateBuilder.dialogGoodOrBad(rate.get(), 3);
    // At 3 the positive button is OK with no listener, so no activity starts.
    click(AlertDialog.BUTTON_POSITIVE);
    assertNull(shadowOf(rate.get()).getNextStartedActivity());
    TornadoDlgRateBuilder.dialogGoodOrBad(rate.get(), 4);
    click(AlertDialog.BUTTON_POSITIVE);
    // At 4 the Rate button opens the store URI built from the package name.
    assertEquals("market://details?id=com.cylatra.ui", shadowOf(rate.get()).getNextStartedActivity().getDataString());
  }
}
