// Stand-in for the maker's RTC engine SDK, which is not fetched here: what a joining user tells.
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
    public String customInfo;
}
