// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.MKAddrInfo: only named by the
// MKSearchListener callbacks; the stand-in search never produces one.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
