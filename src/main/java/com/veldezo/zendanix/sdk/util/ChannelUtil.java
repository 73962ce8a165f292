/*
 * Reads the channel name from a META-INF/channel resource found through the class loader.
 */
package com.veldezo.zendanix.sdk.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChannelUtil {

    /**
     * The channel name that the channel packer writes into the package as META-INF/channel; ""
     * when there is none.
     */
    public static String getChannel() {
        InputStream in = ChannelUtil.class.getClassLoader().getResourceAsStream("META-INF/channel");
        if (in == null) {
            return "";
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            // Only the first line counts, trimmed of spaces and line ends; an empty file gives "".
            String line = reader.readLine();
            reader.close();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
