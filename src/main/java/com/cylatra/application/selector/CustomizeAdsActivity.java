package com.cylatra.application.selector;

import com.cylatra.lib.CallbackTrackingActivity;

/**
 * The ad layer; no ad network is wired here, as ads are not rebuilt.
 */
public abstract class CustomizeAdsActivity extends CallbackTrackingActivity
{
}
