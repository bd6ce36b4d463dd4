/*
 * Callback that receives each location result as a BDLocation.
 */
package com.gartavex.baidu.location;

import com.baidu.location.BDLocation;

public interface LocationListener {
	public void onLocation(BDLocation location);
}
