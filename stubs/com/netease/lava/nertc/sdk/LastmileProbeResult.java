// Stand-in for the maker's RTC engine SDK, which is not fetched here: a last-mile probe result,
// which the module receives and does not read.
package com.netease.lava.nertc.sdk;

public class LastmileProbeResult {
}
