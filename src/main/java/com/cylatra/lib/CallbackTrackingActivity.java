package com.cylatra.lib;

import android.app.Activity;

/**
 * Base of the library's activities; it holds no members, as nothing calls any.
 */
public abstract class CallbackTrackingActivity extends Activity
{
}
