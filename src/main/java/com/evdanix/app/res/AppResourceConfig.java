package com.evdanix.app.res;

/**
 * Application configuration constants.
 * This class contains various configuration parameters, strings, and settings
 * used throughout the application.
 */
public class AppResourceConfig {

    /**
     * Every field here is public static and not final, so any code can reassign it at runtime, and
     * readers see the current value.
     */
    public static int layoutHeightBase = 30;
    public static int defaultBatchSize = 200;
    public static int teacherGuideNumType = 227;
    public static String hexTokenPrimary = "YOUR_PRIMARY_TOKEN";
    public static String hexTokenSecondary = "YOUR_SECONDARY_TOKEN";
    public static long pushAppId = 0L;
    public static String appIdNumeric = "YOUR_APP_ID";
    public static String hashKeyPrimary = "YOUR_PRIMARY_HASH_KEY";
    public static String shortKeyA = "YOUR_SHORT_KEY_A";
    public static String shortKeyB = "YOUR_SHORT_KEY_B";
    public static String hashKeyTertiary = "YOUR_TERTIARY_HASH_KEY";
    /**
     * Both path values start with a slash, so a base directory is expected to come before them
     * without its own trailing separator.
     */
    public static String audioCacheDir = "/UAudioCache";
    public static String pathSuffix = "/PTH";
    public static String comIdParamKey = "comId";
    public static String comNameParamKey = "comName";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    public static String orderIdParamKey = "order_id";
    public static String refreshPayAction = "refresh_pay";
    public static int teacherAppType = 8;
    public static int civilServiceAppType = 19;
    public static int examAppType = 35;
    public static int englishAppType = 6;
    /**
     * The array copies the two types' values when the class is initialised. Reassigning
     * teacherAppType or examAppType later does not change skuListAppTypes.
     */
    public static int[] skuListAppTypes = {teacherAppType, examAppType};
    public static int teacherSkuId = 200;
    public static int layoutWidthBase = 563;
    public static int largeDimension = 648;

    public static int modeSingle = 4;
    public static int modeDouble = 1;
    public static int modeTriple = 2;
    public static int typeSecondary = 1;
    public static int typeQuaternary = 2;
    public static int typeQuinary = 3;
    public static int typeSenary = 2;
    public static int typeSenaryAlt = 4;
    public static int typeSeptenary = 5;
    public static int typeOctonary = 6;
    public static String mainPackageName = "com.evdanix.duiaapp";
    public static String miniProgramIdA = "YOUR_MINI_PROGRAM_ID_A";
    public static String miniProgramIdB = "YOUR_MINI_PROGRAM_ID_B";
    public static String customerServiceIdA = "YOUR_CUSTOMER_SERVICE_ID_A";
    public static String customerServiceIdB = "YOUR_CUSTOMER_SERVICE_ID_B";
    /**
     * The app type this app sends to the servers (AgentWebActivity writes appType=30 into its
     * URL). maxRetryCount, appType and appTypeId are the names the callers use for it.
     */
    public static int maxRetryCount = 30;
    public static int appType = maxRetryCount;
    public static int appTypeId = maxRetryCount;
    /**
     * The course SKU of this app (AppHelper.getSkuId); timeoutMillis and SKU_ID are the names the
     * callers use for it. The release value is not in the tree; this one is a placeholder.
     */
    public static int timeoutMillis = 1;
    public static int SKU_ID = timeoutMillis;
    /** Virtual-count type of the planners on the guide page (teacherGuideNumType is the teachers'). */
    public static int plannerGuideNumType = 228;
    public static String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * When set (e.g. "http://localhost:8080/"), every Retrofit client of the app (including the
     * login, living, NPS, pay and statistics modules) and the web pages it loads from its API hosts
     * use this base URL instead of their release hosts, so a local stand-in server can answer.
     */
    public static String apiBaseUrlOverride = System.getProperty("pth.api.baseUrl");
}
