/*
 * Two network helpers: whether an active connection exists, and the device's first non-loopback
 * IPv4 address, which EventRequest puts in its ip field.
 */
package cn.elvator.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or a missing connectivity service counts as no network, rather than
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo gives null when no network is active, which also reads as false
        // here.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 本机IPv4地址，没有时为空串
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Interfaces and addresses are taken in the order the system lists them, and
                    // the first match wins; IPv6 and loopback addresses are passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing the interfaces ends in the empty string, the same result
            // as finding no match.
            e.printStackTrace();
        }
        return "";
    }
}
