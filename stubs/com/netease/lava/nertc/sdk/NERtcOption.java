// Stand-in for the maker's RTC engine SDK, which is not fetched here: the options given to init.
package com.netease.lava.nertc.sdk;

public class NERtcOption {
    public String logDir;
    public int logLevel;
}
