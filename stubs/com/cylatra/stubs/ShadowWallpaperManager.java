package com.cylatra.stubs;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper service: Robolectric 4.18.1's own shadow of WallpaperManager
 * cannot load on SDK 35, so this one keeps the live wallpaper component that is set and reports it.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager
{
  private ComponentName mComponent;

  @Implementation
  protected boolean setWallpaperComponent(ComponentName name)
  {
    // The platform requires a system permission here; this stub accepts any component and always
    // returns true.
    mComponent = name;
    return true;
  }

  @Implementation
  protected WallpaperInfo getWallpaperInfo()
  {
    if (mComponent == null)
    {
      return null;
    }
    ResolveInfo service = new ResolveInfo();
    service.serviceInfo = new ServiceInfo();
    service.serviceInfo.applicationInfo = new ApplicationInfo();
    service.serviceInfo.packageName = mComponent.getPackageName();
    service.serviceInfo.name = mComponent.getClassName();

    // SDK 35's WallpaperInfo parcel: a string, seven ints, a string, two ints, the service.
    Parcel parcel = Parcel.obtain();
    parcel.writeString(null);
    for (int i = 0; i < 7; i++)
    {
      parcel.writeInt(0);
    }
    parcel.writeString(null);
    parcel.writeInt(0);
    parcel.writeInt(0);
    service.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    WallpaperInfo info = WallpaperInfo.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    return info;
  }
}
