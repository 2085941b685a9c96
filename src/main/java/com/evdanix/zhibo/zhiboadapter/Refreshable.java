/*
 * Lets a row view ask the adapter that owns it to redraw after the row changes shared item data.
 */
package com.evdanix.zhibo.zhiboadapter;

public interface Refreshable {
	public void refresh();
}
