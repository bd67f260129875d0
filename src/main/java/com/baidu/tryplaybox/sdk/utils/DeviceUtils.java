/*
 * Reads device and network identifiers through Android system services, the shell and java.net.
 * These are the IMEI and SIM serial from TelephonyManager, the Wi-Fi MAC and IP from WifiManager,
 * a CPU serial from /proc/cpuinfo, and the first non-loopback interface address. Most readers
 * catch failures and return a fallback: a zero string, DEFAULT_MAC, an empty string, null or 0.
 * The Wi-Fi IP readers turn WifiInfo's integer address into dotted text and fall back to
 * getLocalIpAddress when NetworkUtils reports no connection.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 获取手机设备某些信息的帮助类如（uuid)
 */
public final class DeviceUtils {

    /**
     * Returned by getMacAddress when the reported MAC is null or empty or the lookup throws.
     */
    private static final String DEFAULT_MAC = "00:00:00:00:00:00";

    @SuppressWarnings("unused")
    private static long ipToLong(String strIp) {
        if (strIp == null) {
            return 0;
        }
        try {
            // 按.拆分IP地址字符串
            String[] strings = strIp.split("\\.");
            long resultIp = Long.parseLong(strings[0]);
            resultIp = resultIp * (256);
            long ip0 = Long.parseLong(strings[1]);
            ip0 = ip0 * (256);
            ip0 = ip0 + 3;
            resultIp = resultIp ^ ip0;

            ip0 = Long.parseLong(strings[2]);
            ip0 = ip0 * (256);
            ip0 = ip0 + 2;
            resultIp = resultIp ^ ip0;

            ip0 = Long.parseLong(strings[3]);
            ip0 = ip0 * (256);
            ip0 = ip0 + 1;
            resultIp = resultIp ^ ip0;

            return resultIp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Random UUID with its hyphens removed, leaving 32 hex characters.
     */
    @SuppressWarnings("unused")
    private static String generateRandomId() {
        String id = "";
        UUID uuid = UUID.randomUUID();
        String[] uuidArray = uuid.toString().split("-");
        for (int i = 0; i < uuidArray.length; i++) {
            id += uuidArray[i];
        }
        return id;
    }

    @SuppressWarnings("unused")
    private static String intToIp(final int addr) {
        return ((addr & 0xff) + "." + ((addr >> 8) & 0xff) + "." + ((addr >> 16) & 0xff) + "." + (addr >> 24 & 0xff));
    }

    /**
     * 获取IMEI号(需要权限READ_PHONE_STATE)
     */
    public static String getImei(final Context extra) {
        String deviceId = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) extra
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Falls back to the zero string only if the lookup throws, such as a SecurityException
            // without the permission; otherwise returns whatever getDeviceId gives.
            deviceId = telephonyManager.getDeviceId();
        } catch (final Exception e) {
            e.printStackTrace();
            deviceId = "0000000000000000";
        }
        return deviceId;
    }

    /**
     * 通过命令行获取cpu信息
     */
    @SuppressWarnings("unused")
    private static String getCpuSerial() {
        // Scans at most 99 lines of /proc/cpuinfo for the first containing "Serial" and returns
        // the trimmed text after its first colon. Returns the zero string if output ends first, no
        // line matches or reading fails.
        String cpuId = "0000000000000000";
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String str;
            for (int lineIndex = 1; lineIndex < 100; lineIndex++) {
                str = input.readLine();
                if (str == null) {
                    return "0000000000000000";
                }

                if (str.indexOf("Serial") >= 0) {
                    return str.substring(str.indexOf(":") + 1, str.length()).trim();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return cpuId;
    }

    /**
     * Returns the SIM serial only when a SIM is present; an empty string when it is absent or the
     * lookup throws.
     */
    public static String getSimSerialNumber(final Context context) {
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
                return telephonyManager.getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, which may be
     * IPv6. Returns null when none exists or enumeration fails, logging under NetworkUtils' class
     * name.
     */
    private static String getLocalIpAddress() {

        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI
                    .hasMoreElements();) {
                NetworkInterface netI = enNetI.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();

                    }

                }

            }

        } catch (SocketException ex) {
            Logger.error(NetworkUtils.class.getSimpleName(), "ex:" + ex.getMessage());
        }
        return null;
    }

    /**
     * Starting from DEFAULT_MAC means any exception, including a null connection info, leaves the
     * default in place.
     */
    private static String getMacAddress(Context context) {
        String macAddress = DEFAULT_MAC;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            if (macAddress == null || "".equals(macAddress)) {
                macAddress = DEFAULT_MAC;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 得到Ip地址的String表示.
     * It will get the ip string of local area network(3G or wifi).
     *
     * @return ip String like this: "192.168.0.2"
     */
    @SuppressWarnings("unused")
    private static String getWifiIpString(Context context) {
        String ipString = null;

        // The Wi-Fi address is used only when NetworkUtils reports a connection, and Wi-Fi is
        // switched on first if it is off. Otherwise the interface scan decides and can give null.
        if (NetworkUtils.isNetworkConnected(context)) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wm.isWifiEnabled()) {
                wm.setWifiEnabled(true);
            }
            WifiInfo wi = wm.getConnectionInfo();
            // ip address
            // the format of this number is 0xAABBCCDD(0x21A8C0)
            int ipAddress = wi.getIpAddress();

            // Same low-byte-first formatting as intToIp.
            ipString = (ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "." + ((ipAddress >> 16) & 0xff) + "."
                    + (ipAddress >> 24 & 0xff);
        } else {
            // 从网络接口中取第一个非回环地址
            ipString = getLocalIpAddress();
        }

        return ipString;
    }

    /**
     * Picks the address the same way as getWifiIpString, then converts it with ipToLong; a null
     * address becomes 0.
     */
    @SuppressWarnings("unused")
    private static long getWifiIpAsLong(Context context) {

        String strIpAddr = null;
        if (NetworkUtils.isNetworkConnected(context)) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wm.isWifiEnabled()) {
                wm.setWifiEnabled(true);
            }
            WifiInfo wi = wm.getConnectionInfo();

            // the format of this number is 0xAABBCCDD(0x21A8C0)
            int ipAddress = wi.getIpAddress();
            strIpAddr = (ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "." + ((ipAddress >> 16) & 0xff) + "."
                    + (ipAddress >> 24 & 0xff);

        } else {
            strIpAddr = getLocalIpAddress();
        }

        return ipToLong(strIpAddr);
    }

    /**
     * 得到Wifi Ip地址的String表示, wifi未开启时会先打开wifi.
     *
     * @return ip String like this: "192.168.0.2"
     */
    private static String getWifiIpAddress(Context context) {
        // Enables Wi-Fi if it is off without checking connectivity, then formats the current Wi-Fi
        // address low byte first.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
        WifiInfo wi = wm.getConnectionInfo();
        // ip address
        // the format of this number is 0xAABBCCDD(0x21A8C0)
        int ipAddress = wi.getIpAddress();
        return (ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "." + ((ipAddress >> 16) & 0xff) + "."
                + (ipAddress >> 24 & 0xff);
    }

}
