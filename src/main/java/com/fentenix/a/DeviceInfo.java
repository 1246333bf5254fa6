/*
 * Holds one attached Activity in a static field and uses it to reach system services, the package
 * name and the files directory, then gathers device facts from it: identifiers, screen size, CPU,
 * free storage, build strings, network address and location. Most lookups store their first result
 * in a public static field and return that field on later calls, so values are fixed for the life
 * of the process. attach must be called first, because the lookups that go through
 * getSystemService or the activity depend on it.
 */
package com.fentenix.a;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public final class DeviceInfo {

    // log tag
    public static String a = "Global";

    /**
     * The attached activity. It is null until attach runs, and the accessors below return null
     * when it is unset.
     */
    private static Activity m;


    // debuggable flag of the app
    private static boolean n = false;
    // session id
    public static String b = null;

    // set once the activity has been attached
    public static boolean c_3 = false;


    // cached device id
    public static String d;
    // cached screen size
    public static String h;
    // cached cpu info
    public static String i;
    // cached disk space
    public static JSONObject j;
    // cached model
    public static String f;
    // cached manufacturer
    public static String k;
    // cached os version
    public static String g;
    // cached unique device id
    public static String l;
    // cached wifi ip address
    public static String e;


    /**
     * Logs an error when nothing is attached but still returns the null reference, so callers must
     * check the result.
     */
    public static final Activity getActivity() {
        if (m == null) {
            Log.e(a, "Global's Context is NULL");
        }
        return m;
    }

    /**
     * Returns null rather than throwing when no activity is attached. Callers that cast the result
     * and use it right away depend on attach having run.
     */
    public static final Object getSystemService(String name) {
        return m != null ? m.getSystemService(name) : null;
    }    

    /**
     * Each call replaces the activity and creates a new random session id, so attaching again
     * starts a new session.
     */
    public static final void attach(Activity activity) {
        m = activity;


        try {
            // The debuggable bit is tested with a mask: any nonzero result of flags &
            // FLAG_DEBUGGABLE means the app was built debuggable.
            n = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (n) {
                Log.w("Global", "HEY MAN!! DEBUG is ON");
            }
        } catch (Exception ex) {
            n = false;
        }

        c_3 = true;
        b = UUID.randomUUID().toString();
    }

    public static final Looper getMainLooper() {
        return m != null ? m.getMainLooper() : null;
    }

    public static final String getPackageName() {
        return m != null ? m.getPackageName() : null;
    }

    public static final File getFilesDir() {
        return m != null ? m.getFilesDir() : null;
    }

    public static final String getSessionId() {
        return b;
    }

    public static boolean isAttached() {
        return c_3;
    }

    /**
     * The result is cached after the first call, including the "N/A" fallback. A null returned by
     * the telephony service is not cached, so the lookup runs again on the next call.
     */
    public static String getDeviceId() {
        if (d != null) {
            return d;
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            d = tm.getDeviceId();
        } catch (Exception ex) {
            d = "N/A";
        }
        return d;
    }
    
    /**
     * Returns the mobile address when on a mobile network and the Wi-Fi address otherwise. It
     * returns an empty string when there is no connection, and can return null when wlan0 has no
     * IPv4 address.
     */
    public static String getIpAddress() {
    	if(NetworkState.INSTANCE.isConnected()){
    		if(NetworkState.INSTANCE.isMobile()){
    			return NetworkState.INSTANCE.mobile.getIpAddress();
    		}else{
    			return getWifiIpAddress();
    		}
    	}
    	return "";
    }

    public static String getScreenSize() {
        if (h != null) {
            return h;
        }
        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(metrics);
        // The size is stored as width*height in pixels, for example 1080*1920.
        h = metrics.widthPixels + "*" + metrics.heightPixels;
        return h;
    }
    
    public static String getSimOperatorName() {
    	return NetworkState.INSTANCE.getPhone().getSim().getOperatorName();
    }
    
    /**
     * Turns a null type name into an empty string, so callers never receive null.
     */
    public static String getNetworkTypeName() {
    	String str = NetworkState.INSTANCE.getNetworkTypeName();
    	if(str == null){
    		str = "";
    	}
    	return str;
    }

    /**
     * Reads the first line of /proc/cpuinfo, drops its first two whitespace-separated tokens and
     * joins the rest, each followed by a space. For example, "Processor : ARMv7 rev 2" gives
     * "ARMv7 rev 2 ".
     */
    public static String getCpuInfo() {
        if (i != null) {
            return i;
        }

        String[] cpu = {"", ""};
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            String line = reader.readLine();
            String[] fields = line.split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                cpu[0] = cpu[0] + fields[i] + " ";
            }

            line = reader.readLine();
            fields = line.split("\\s+");
            cpu[1] += fields[2];
            reader.close();
        } catch (IOException ex) {
            Log.e(a, "getCpuInfo fail", ex);
        }
        // This is cached even after an IOException, so a failed read leaves an empty string that
        // is never retried.
        i = cpu[0];
        return i;
    }

    /**
     * Builds a JSON object with the available bytes under the keys "external" and "innernal".
     * External storage counts as 0 when it is neither mounted nor mounted read-only.
     */
    public static JSONObject getDiskSpace() {
        try {
            if (j != null) {
                return j;
            }

            // The object is stored in the cache before it is filled. The catch block resets the
            // cache to null, so a half-filled object is never returned and the next call builds it
            // again.
            j = new JSONObject();
            String extState = Environment.getExternalStorageState();
            FreeSpace ps = null;
            if (Environment.MEDIA_MOUNTED.equals(extState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(extState)) {
                ps = FreeSpace.of(Environment.getExternalStorageDirectory());
            }

            long extAvailable = ps != null ? ps.available() : 0L;
            long innerAvailable = FreeSpace.of(getFilesDir()).available();
            j.put("external", extAvailable);
            j.put("innernal", innerAvailable);
            return j;
        } catch (Exception ex) {
            Log.e(a, "get disk space fail", ex);
            j = null;
        }

        return null;
    }

    public static String getModel() {
        if (f != null) {
            return f;
        }
        f = android.os.Build.MODEL;
        return f;
    }

    public static String getManufacturer() {
        if (k != null) {
            return k;
        }
        k = android.os.Build.MANUFACTURER;
        return k;
    }

    public static String getOsVersion() {
        if (g != null) {
            return g;
        }
        g = android.os.Build.VERSION.RELEASE;
        // Prefixes the release string with "Android " before caching it.
        g = "Android " + g;

        return g;
    }

    public static final String getBuildDisplay() {
        return Build.DISPLAY;
    }

    /**
     * Gives the short, non-daylight name of the default time zone. It is not cached, so a change
     * of time zone shows up on the next call.
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Concatenates the device id, the Android id (empty when there is no activity or no value) and
     * the mobile address, passes the result to Md5.INSTANCE.hex and caches it. Because this is
     * string concatenation, a null part adds the text "null".
     */
    public static String getUniqueDeviceId() {
        if (l != null) {
            return l;
        }
        String androidId = null;
        if (m != null) {
            androidId = Settings.System.getString(m.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        if (androidId == null) {
            androidId = "";
        }

        l = Md5.INSTANCE.hex(getDeviceId() + androidId + NetworkState.INSTANCE.mobile.getIpAddress());

        return l;
    }
    
    public static boolean isDebuggable() {
        return n;
    }

    /**
     * Returns null unless both fine and coarse location permissions are granted. Any exception is
     * printed and also gives null, including when no activity is attached or the cell location is
     * not a GsmCellLocation.
     */
    public static GsmCellLocation getCellLocation() {
        GsmCellLocation cell2 = null;
        try {
            PackageManager pm = m.getPackageManager();
            boolean permission_fine = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean permission_coarse = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;

            if (permission_fine && permission_coarse) {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                cell2 = (GsmCellLocation) tm.getCellLocation();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cell2;
    }

    /**
     * Uses the same permission check. It asks for the last fix from the best enabled provider
     * under a default Criteria, and any exception is swallowed and gives null.
     */
    public static Location getLastKnownLocation() {
        try {
            PackageManager pm = m.getPackageManager();
            boolean permission_fine = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean permission_coarse = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (permission_fine && permission_coarse) {
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                return lm.getLastKnownLocation(lm.getBestProvider(new Criteria(), true));
            }
        } catch (Exception ex) {

        }
        return null;
    }
    
    // first IPv4 address of wlan0
    private static String getWifiIpAddress() {
        // The cache is set only when an address is found, so a null result is looked up again on
        // the next call.
        if (e != null) {
            return e;
        }
        try {
            for (NetworkInterface enumNpi : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface whose display name is exactly "wlan0" is searched, and the
                // first IPv4 address on it is returned.
                if (enumNpi.getDisplayName().equals("wlan0")) {
                    for (InetAddress enumIpAddr : Collections.list(enumNpi.getInetAddresses())) {
                        if (enumIpAddr instanceof Inet4Address) {
                            return e = enumIpAddr.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(a, "getHardwareAddress fail", ex);
        }
        return null;
    }
}
