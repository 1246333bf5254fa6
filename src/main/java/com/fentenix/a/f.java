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

public final class f {

    // log tag
    public static String a = "Global";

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


    public static final Activity a() {
        if (m == null) {
            Log.e(a, "Global's Context is NULL");
        }
        return m;
    }

    public static final Object a(String name) {
        return m != null ? m.getSystemService(name) : null;
    }    

    public static final void a(Activity activity) {
        m = activity;


        try {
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

    public static final Looper b() {
        return m != null ? m.getMainLooper() : null;
    }

    public static final String c() {
        return m != null ? m.getPackageName() : null;
    }

    public static final File d() {
        return m != null ? m.getFilesDir() : null;
    }

    public static final String e() {
        return b;
    }

    public static boolean f() {
        return c_3;
    }

    public static String g() {
        if (d != null) {
            return d;
        }
        TelephonyManager tm = (TelephonyManager) a(Context.TELEPHONY_SERVICE);
        try {
            d = tm.getDeviceId();
        } catch (Exception ex) {
            d = "N/A";
        }
        return d;
    }
    
    public static String h() {
    	if(c.a_2.a()){
    		if(c.a_2.d()){
    			return c.a_2.a_3.b();
    		}else{
    			return w();
    		}
    	}
    	return "";
    }

    public static String i() {
        if (h != null) {
            return h;
        }
        WindowManager w = (WindowManager) a(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(metrics);
        h = metrics.widthPixels + "*" + metrics.heightPixels;
        return h;
    }
    
    public static String j() {
    	String strOperator = c.a_2.f().b().a();
    	return strOperator;
    }
    
    public static String k() {
    	String str = c.a_2.b();
    	if(str == null){
    		str = "";
    	}
    	return str;
    }

    public static String l() {
        if (i != null) {
            return i;
        }

        String[] arrayOfString = {"", ""};
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String str2 = localBufferedReader.readLine();
            String[] arrayOfString1 = str2.split("\\s+");
            for (int i = 2; i < arrayOfString1.length; i++) {
                arrayOfString[0] = arrayOfString[0] + arrayOfString1[i] + " ";
            }

            str2 = localBufferedReader.readLine();
            arrayOfString1 = str2.split("\\s+");
            arrayOfString[1] += arrayOfString1[2];
            localBufferedReader.close();
        } catch (IOException ex) {
            Log.e(a, "getCpuInfo fail", ex);
        }
        i = arrayOfString[0];
        return i;
    }

    public static JSONObject m() {
        try {
            if (j != null) {
                return j;
            }

            j = new JSONObject();
            String extState = Environment.getExternalStorageState();
            p ps = null;
            if (Environment.MEDIA_MOUNTED.equals(extState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(extState)) {
                ps = p.a(Environment.getExternalStorageDirectory());
            }

            long extAvailable = ps != null ? ps.a() : 0L;
            long innerAvailable = p.a(d()).a();
            j.put("external", extAvailable);
            j.put("innernal", innerAvailable);
            return j;
        } catch (Exception ex) {
            Log.e(a, "get disk space fail", ex);
            j = null;
        }

        return null;
    }

    public static String n() {
        if (f != null) {
            return f;
        }
        f = android.os.Build.MODEL;
        return f;
    }

    public static String o() {
        if (k != null) {
            return k;
        }
        k = android.os.Build.MANUFACTURER;
        return k;
    }

    public static String p() {
        if (g != null) {
            return g;
        }
        g = android.os.Build.VERSION.RELEASE;
        g = "Android " + g;

        return g;
    }

    public static final String q() {
        return Build.DISPLAY;
    }

    public static String r() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String s() {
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

        l = com.fentenix.a.a.a_2.a(g() + androidId + c.a_2.a_3.b());

        return l;
    }
    
    public static boolean t() {
        return n;
    }

    public static GsmCellLocation u() {
        GsmCellLocation cell2 = null;
        try {
            PackageManager pm = m.getPackageManager();
            boolean permission_fine = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, c()) == PackageManager.PERMISSION_GRANTED;
            boolean permission_coarse = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, c()) == PackageManager.PERMISSION_GRANTED;

            if (permission_fine && permission_coarse) {
                TelephonyManager tm = (TelephonyManager) a(Context.TELEPHONY_SERVICE);
                cell2 = (GsmCellLocation) tm.getCellLocation();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cell2;
    }

    public static Location v() {
        try {
            PackageManager pm = m.getPackageManager();
            boolean permission_fine = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, c()) == PackageManager.PERMISSION_GRANTED;
            boolean permission_coarse = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, c()) == PackageManager.PERMISSION_GRANTED;
            if (permission_fine && permission_coarse) {
                LocationManager lm = (LocationManager) a(Context.LOCATION_SERVICE);
                return lm.getLastKnownLocation(lm.getBestProvider(new Criteria(), true));
            }
        } catch (Exception ex) {

        }
        return null;
    }
    
    // first IPv4 address of wlan0
    private static String w() {
        if (e != null) {
            return e;
        }
        try {
            for (NetworkInterface enumNpi : Collections.list(NetworkInterface.getNetworkInterfaces())) {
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
