// Stand-in for the maker's RTC engine SDK, which is not fetched here: what a leaving user tells.
package com.netease.lava.nertc.sdk;

public class NERtcUserLeaveExtraInfo {
    public String customInfo;
}
