package com.quaviza.commonutil.util;

import java.net.URI;

/**
 * Hosts and process-wide flags. Every host comes from one setting, the system property
 * "yjlife.server" (a base URL ending in "/"), read once when this class loads.
 */
public class AppConfig {

    private static final String SERVER = System.getProperty("yjlife.server", "http://yjlife.invalid/");

    public static final String BASE_API = SERVER + "api/";
    public static final String BBS_BASE_API = SERVER + "bbs/";
    public static final String DMS_API = SERVER + "dms/";
    public static final String XYX_URL = SERVER + "xyx/";
    public static final String WXBASE_API = SERVER + "wx/";
    public static final String WEB_URL = SERVER + "web/";
    /** Prefix of image paths that come without a host. */
    public static final String BASE_Image = SERVER + "img/";
    /** Pages under this prefix are loaded with the login header "tk". */
    public static final String SSO_ADDRESS = SERVER;
    /** Domain of the login cookie handed to the web pages. */
    public static final String COOKIE_DOMAIN = URI.create(SERVER).getHost();
    /** Engineer question page: postId, type. */
    public static final String ENGINEEASKURL = WEB_URL + "engineerAsk.html#/detail?postId=%s&type=%s";
    public static final String SIGN_ON = WEB_URL + "signOn.html";
    public static final String XIEYI = WEB_URL + "userAgreement.html";

    /** Router extra telling the target page it needs a logged-in user. */
    public static final String NEED_LOGIN = "needLogin";
    /** Page states sent to H5. */
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";

    public static final boolean IS_DEV = false;
    /** The user guide has no screen of its own, so the main screen goes straight on. */
    public static final boolean OPEN_GUIDE = false;
    /** Set when the account was logged in elsewhere; the main screen then asks for a new login. */
    public static boolean IS_SPLASH = false;
    /** Set while the server reports a newer app version. */
    public static boolean IS_APPVERSIONS_UPDATA = false;
}
