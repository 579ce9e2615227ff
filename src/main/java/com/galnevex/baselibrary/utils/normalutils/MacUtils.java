/*
 * Builds a colon-separated hex string from the hardware address of the wlan0 interface. It returns
 * "" when that interface is absent or has no address, or when listing interfaces throws
 * SocketException.
 */
package com.galnevex.baselibrary.utils.normalutils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 读取 wlan0 的 MAC 地址，作为设备号的后备。
 */
public class MacUtils {

    /**
     * 形如 "AA:BB:CC:DD:EE:FF"；没有 wlan0 时为 ""。
     */
    public String getMacAddressString() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The name match ignores letter case. The first matching interface ends the search
                // whether or not it has an address.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Each signed byte becomes two uppercase hex digits, and a negative byte
                    // prints as its unsigned value, so -1 gives FF.
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
