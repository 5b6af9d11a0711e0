/*
 * Robolectric tests that load the app's real resources and check that the manifest's label, icons
 * and theme, the splash-screen and system-UI settings, the dev server address and every generated
 * R id all resolve as expected. Each test instance shares one Application and its Resources; the
 * themed helper turns a style into attribute values that the assertions read by position.
 */
package com.fintech.ivoirepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  /**
   * A fresh theme on each call keeps styles from earlier calls from stacking, and force=true lets
   * this style override defaults; the returned array is indexed in attrs order, so index 0 is the
   * first attribute passed.
   */
  private TypedArray themed(int style, int... attrs) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    return theme.obtainStyledAttributes(attrs);
  }

  @Test
  public void launchGivesTheAppItsNameIconsAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("IvoirePay", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
    TypedArray colors = themed(info.theme, android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark);
    // The default 0 comes back when the theme lacks the attribute, so a missing colour fails
    // against the real one.
    assertEquals(app.getColor(R.color.colorPrimary), colors.getColor(0, 0));
    assertEquals(app.getColor(R.color.colorPrimaryDark), colors.getColor(1, 0));
  }

  @Test
  public void splashScreenThemeAndSettingsResolve() {
    TypedArray splash = themed(R.style.Theme_App_SplashScreen,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon);
    assertEquals(app.getColor(R.color.splashscreen_background), splash.getColor(0, 0));
    assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(1, 0));
    assertEquals("contain", app.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", app.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("automatic", app.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  /** Every id of R names its own resource; images load as drawables and raw files open. */
  @Test
  public void everyIdInRResolvesToItsOwnResource() throws Exception {
    // Each nested class of R is one resource type, and its static fields hold the ids, which is
    // why getInt takes null.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = type.getSimpleName() + "/" + field.getName();
        assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
        // R field names use underscores where resource names have dots, so Theme.App.SplashScreen
        // must match Theme_App_SplashScreen.
        assertEquals(name, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        assertEquals(name, app.getPackageName(), res.getResourcePackageName(id));
        if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(name, res.getDrawable(id, null));
        } else if (type == R.raw.class) {
          // Opening proves the raw file exists, and the stream is closed at once so none stay
          // open.
          res.openRawResource(id).close();
        }
      }
    }
  }
}
