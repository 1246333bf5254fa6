package com.fentenix.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network state of the device, read through the Activity that DeviceInfo holds.
 */
final class NetworkState {

    static final NetworkState INSTANCE = new NetworkState();

    // the mobile data interface
    final Mobile mobile = new Mobile();

    // connected to a network
    boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) DeviceInfo.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // connected through mobile data
    boolean isMobile() {
        NetworkInfo info = ((ConnectivityManager) DeviceInfo.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    // name of the active network, null when there is none
    String getNetworkTypeName() {
        NetworkInfo info = ((ConnectivityManager) DeviceInfo.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null ? info.getTypeName() : null;
    }

    Phone getPhone() {
        return new Phone();
    }

    static final class Mobile {
        // first IPv4 address outside wlan0 and loopback
        String getIpAddress() {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (ni.isLoopback() || ni.getDisplayName().equals("wlan0")) {
                        continue;
                    }
                    for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                        if (addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            } catch (SocketException ex) {
                return "";
            }
            return "";
        }
    }

    static final class Phone {
        Sim getSim() {
            return new Sim();
        }
    }

    static final class Sim {
        // operator of the SIM card
        String getOperatorName() {
            return ((TelephonyManager) DeviceInfo.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        }
    }
}
