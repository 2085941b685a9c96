// Stand-in for the maker's pop-up window library (com.evdanix.puwmanager.PuwManager).
// Server-driven pop-ups are not rebuilt: it only tracks whether the host screen is resumed.
package com.evdanix.puwmanager;

public class PuwManager {
    private static PuwManager instance;
    private boolean resumed;

    public static synchronized PuwManager getInstance() {
        if (instance == null) {
            instance = new PuwManager();
        }
        return instance;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
