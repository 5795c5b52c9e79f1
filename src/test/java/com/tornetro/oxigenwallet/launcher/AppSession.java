/*
 * Prepares the device for one interactive or scripted session and then hands control to
 * ConsoleDriver. It applies screen qualifiers, starts WalletServer through StandIn, points the
 * app's preferences at that server, starts the manifest's content providers and push delivery,
 * adds a back camera, last known locations, tab hosting and a contacts provider, and only then
 * opens the first screen. That order matters: whatever the first screen reads as it is created
 * must already be in place. Commands run until the input ends or quit, then the server stops.
 */
package com.tornetro.oxigenwallet.launcher;

import android.content.Context;
import android.content.Intent;

import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;

/**
 * Not a unit test (its name matches none of surefire's patterns): the Robolectric host that
 * {@link Launcher#main} runs through JUnitCore. It starts the wallet stand-in, then the app from its
 * launcher activity (or -Dlauncher.activity=NAME), and reads commands from -Dlauncher.commands="a; b"
 * or, if that is unset, from standard input. -Dlauncher.qualifiers=w411dp-h891dp-xxhdpi sets the device, -Dlauncher.location=LAT,LNG its last fix.
 * The app runs with its manifest's Application, not the tests' TestApplication.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.tornetro.oxigenwallet.ApplicationClass.class, shadows = {PostingWebView.class, PushDelivery.class,
        TabScreens.Host.class, TabScreens.Spec.class, TabScreens.Screen.class, TabScreens.NoSdkSandbox.class})
public class AppSession {
    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("launcher.qualifiers");
        // Values such as w411dp-h891dp-xxhdpi set the screen size and density for every layout
        // inflated afterwards.
        if (qualifiers != null) RuntimeEnvironment.setQualifiers(qualifiers);
        WalletServer server = StandIn.server();
        // Building the driver builds its AppHost, whose constructor already sets the network type
        // names and the device id.
        ConsoleDriver driver = new ConsoleDriver(System.out, server);
        // the push panel's address is a setting of the app: the stand-in's, on this machine
        driver.host().app().getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE).edit()
                .putString("pn_base_url", server.base() + "/").commit();
        // the system starts the app's content providers with its process (FirebaseInitProvider starts Firebase)
        android.content.pm.ProviderInfo[] providers = driver.host().app().getPackageManager().getPackageInfo(
                driver.host().app().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        // providers is null when the manifest declares none, hence the empty array; each provider
        // is created under its declared authority, and a class that cannot be loaded ends the run
        // with the exception.
        for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers)
            org.robolectric.Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
        // and the push service hands the app its token (the push panel's registration goes out with it)
        PushDelivery.start(driver.host(), server, System.out);
        // the device has a back camera (the QR scanners open it)
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.Shadows.shadowOf(driver.host().app().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        // the device's last fix (GPS and network), near the stand-in's outlets; -Dlauncher.location=lat,lng moves it
        String[] at = System.getProperty("launcher.location", "12.975,77.605").split(",");
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(Double.parseDouble(at[0].trim()));
            fix.setLongitude(Double.parseDouble(at[1].trim()));
            // GPS gets 10 m accuracy and the network provider 100 m, and both carry the current
            // wall time.
            fix.setAccuracy(provider.equals(android.location.LocationManager.GPS_PROVIDER) ? 10 : 100);
            fix.setTime(System.currentTimeMillis());
            org.robolectric.Shadows.shadowOf(driver.host().app().getSystemService(android.location.LocationManager.class)).setLastKnownLocation(provider, fix);
        }
        // its tab screens start their tabs' screens in the process's context (the app's)
        TabScreens.start(driver.host().app());
        // its contacts (names, numbers, e-mails) in the contacts provider
        org.robolectric.Robolectric.setupContentProvider(DeviceContacts.class, android.provider.ContactsContract.AUTHORITY);
        // the card stand-in's port (a free one when another run holds its own)
        com.tornetro.oxigenwallet.persistence.OxigenPrefrences.getInstance(driver.host().app())
                .setString("vcc_server_port", String.valueOf(com.tornetro.stubserver.VvcRoutes.vcc().port()));
        String first = System.getProperty("launcher.activity");
        if (first == null) {
            try {
                // With no launcher activity the message is printed and no screen is open, so every
                // command other than start, sms, push and notification reports that.
                driver.host().launch();
            } catch (IllegalStateException noLauncher) {
                System.out.println(noLauncher.getMessage() + " (start ACTIVITY opens one)");
            }
        } else {
            String pkg = driver.host().app().getPackageName();
            // A name without a dot is taken relative to the package: "Dashboard" becomes the
            // package name plus ".Dashboard"; a dotted name is used as given.
            driver.host().start(new Intent().setClassName(pkg, first.contains(".") ? first : pkg + "." + first));
        }
        String script = System.getProperty("launcher.commands");
        if (script != null) {
            // Semicolons become line breaks, so "click a; back" runs as two commands and no value
            // in a script can contain ';'; no prompt is printed.
            driver.run(new BufferedReader(new StringReader(script.replace(';', '\n'))), false);
        } else {
            System.out.println(ConsoleDriver.HELP);
            driver.run(new BufferedReader(new InputStreamReader(System.in)), true);
        }
        // Reached only when run returns; an exception escaping run skips it.
        server.stop();
    }
}
