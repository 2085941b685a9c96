// Stand-in for the Xiaoneng (NTalker) chat SDK (cn.xiaoneng.chatcore.GlobalParam): whether initSDK ran.
package cn.xiaoneng.chatcore;

public class GlobalParam {
    private static GlobalParam instance;
    public boolean _initSDK;

    public static synchronized GlobalParam getInstance() {
        if (instance == null) {
            instance = new GlobalParam();
        }
        return instance;
    }
}
