/*
 * Collects a snapshot of the device's network, carrier, time-zone and language details into public
 * string fields when constructed. Each probe runs in its own try block that swallows failures, so
 * a failing source leaves only its own field at the empty-string default. The inherited toString
 * turns the fields into JSON through Gson, so field names serve as JSON keys and renaming one
 * changes the output.
 */
package com.transsion.sdk.oneid.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.Serializable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import app.oneid.IdUtils;

public class EnvironInfo extends OneBaseInfo implements Serializable {
    /**
     * 当前网络ipv4地址
     */
    public String ipaddrv4 = "";
    /**
     * 当前网络dhcp
     */
    public String dhcp = "";

    public String wifi_ap_mac = "";
    /**
     * 运营商网络 mcc
     */
    public String mcc = "";
    /**
     * 运营商网络 mnc
     */
    public String mnc = "";

    /**
     * 时区
     */
    public String tz = "";
    /**
     * 语言
     */
    public String lang = "";
    /**
     * 设备名称
     */
    public String device_name = "";

    @SuppressLint("DefaultLocale")
    public EnvironInfo(Context context) {

        // 当前网络IPV4地址
        try {
            // Scans every interface and keeps the last non-loopback IPv4 address found on one
            // named wlan0, ignoring case. With no match, ipaddrv4 stays empty.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    Enumeration<InetAddress> addrs = nif.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        InetAddress ip = addrs.nextElement();
                        if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                            this.ipaddrv4 = ip.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception err) {
        }

        // DHCP
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo d = wifi.getDhcpInfo();
            if (d != null) {
                // serverAddress holds the first octet in its lowest byte, so the bytes are read
                // from low to high: 0x0101A8C0 gives 192.168.1.1.
                dhcp = String.format("%d.%d.%d.%d", (d.serverAddress & 0xff),
                        (d.serverAddress >> 8 & 0xff),
                        (d.serverAddress >> 16 & 0xff),
                        (d.serverAddress >> 24 & 0xff));
            }
        } catch (Exception err) {
        }

        // Wi-Fi AP Mac
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if ("wlan0".equalsIgnoreCase(ni.getName())) {
                    byte[] macBytes = ni.getHardwareAddress();
                    if (macBytes != null) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X prints two upper-case hex digits even for negative bytes, so
                            // bytes 0x02 and 0xAB build "02:AB:", and the trailing colon is then
                            // dropped.
                            sb.append(String.format("%02X:", b));
                        }
                        // An empty address gives no text, so wifi_ap_mac stays empty instead of
                        // holding an encoded empty string.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                            wifi_ap_mac = IdUtils.encode(sb.toString());
                        }
                    }
                    // Stops at the first wlan0 interface, unlike the IPv4 scan above.
                    break;
                }
            }
        } catch (Exception err) {
        }

        // mcc
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = (telManager == null) ? "" : telManager.getSimOperator();
            // The SIM operator string is the MCC followed by the MNC, so "310260" gives mcc "310"
            // here and mnc "260" below. A string of exactly three characters gives an empty mnc.
            if (!TextUtils.isEmpty(operator) && operator.length() >= 3) {
                mcc = operator.substring(0, 3);
            }
        } catch (Exception err) {
        }

        // mnc
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = (telManager == null) ? "" : telManager.getSimOperator();
            if (!TextUtils.isEmpty(operator) && operator.length() >= 3) {
                mnc = operator.substring(3);
            }
        } catch (Exception err) {
        }

        // tz
        try {
            // Only AssertionError is caught here. A plain "GMT" result is rewritten so that zero
            // offset is always reported as GMT+00:00.
            tz = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError err) {
            tz = "GMT+00:00";
        }
        if ("GMT".equals(tz)) {
            tz = "GMT+00:00";
        }

        // lang
        lang = Locale.getDefault().getLanguage();
    }
}
