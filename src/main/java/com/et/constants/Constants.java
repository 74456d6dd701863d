/*
 * Holds the app's shared constants: storage paths under the app directory, string keys for user,
 * fragment and HTTP values, tab ids, paging sizes and push channel names. It also holds a host()
 * helper that can point fixed URLs at another origin through the et.host system property.
 * Everything except host() is a static final field, so its value is fixed when the class loads,
 * and the paths depend on what Utils.getAppDir() returns at that moment. Constants.HEADERS is used
 * as an annotation value in ServerAPIService, which requires it to stay a compile-time constant.
 */
package com.et.constants;

import com.et.common.util.Utils;

/**
 * 软件相关的常量
 * <p/>
 * 公用常量
 */
public class Constants {

    public static final int                    SCHEMA_VERSION      = 0;
    public static final boolean                UMENG_LOG_IS_ENCRYPT = false;             // 程序日志是否加密上传

    /**
     * Computed once, when the class is first loaded, so the directory Utils.getAppDir() returns at
     * that moment holds for the whole process. The log and upload paths below extend this root,
     * and each ends with a slash, so callers append a file name directly.
     */
    public static final String                 ET_PATH_ROOT         = Utils.getAppDir() + "com.et./";
    public static final String                 ET_PATH_LOG          = ET_PATH_ROOT + "logs/";
    public static final String                 ET_PATH_UPLOAD_IMAGE = ET_PATH_ROOT + "upload_image/"; // 上传图片目录

    /**
     * Boxed Boolean: comparing it with another Boolean by == compares references, so use equals or
     * compare against a primitive.
     */
    public static final Boolean                ETCOM                = true;

    /**
     * The fixed hosts written in the code, pointed at another origin by the setting et.host (a system property,
     * e.g. http://127.0.0.1:8080). Unset, the given url stays as it is.
     */
    public static String host(String url) {
        // Read on every call, not cached, so setting or clearing et.host while running affects
        // later calls; an empty value counts as unset.
        String host = System.getProperty("et.host");
        return host == null || host.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    /**
     * Key strings: what other code writes and reads is the quoted value, not the constant's name,
     * so THEPUSER stands for the text THEUSER; changing a value changes the key for every user of
     * that constant.
     */
    public static final String                 USER_NAME            = "USER_NAME";
    public static final String                 USER_PWD             = "USER_PWD";
    public static final String                 LOGIN_STATUS         = "LOGIN_STATUS";
    public static final String                 LOGIN_NAME           = "login_name";
    public static final String                 YUMING               = "YUMING";
    public static final String                 THEPUSER             = "THEUSER";           //记住用户的状态值
    public static final String                 THEPHONE             = "THEPHONE";          //记住用户的状态值
    public static final String                 VCLOGINAME           = "vcloginname";
    public static final String                 VCUSERTYPE           = "vcUserType";          //用户类型
    public static final String                 VCFULLADDR           = "vcFullAddr";          //装机地址
    public static final String                 VCREALNAME           = "vcRealName";          //姓名
    public static final String                 VCIDNO               = "vcIdNo";               //身份证号
    public static final String                 VCMOBILENMMB         = "vcMobileNmb";     //手机号码
    public static final String                 VCPOSTADDR           = "vcPostAddr";          //联系地址
    public static final String                 VCLOGINPASSWD        = "vcLoginPasswd";
    public static final String                 VCLOGINTICKET        = "vcLoginTicket";
    public static final String                 VCDEPTNO             = "vcDeptNo";                //部门编号
    public static final String                 VCDEPTNAME           = "vcDeptName";        //部门名
    public static final String                 VCTOKEN              = "vcToken";                  //App的Push-Token
    public static final String                 VCCHANNEL            = "vcChannel";            //Push渠道：小米（xiaomi）/ 华为（huawei）
    public static final String                 VCCUSTNO             = "vcCustNo";               //客户号码，小区号码

    public static final String                 NCREDITPOINT         = "nCreditPoint";       //积分金额
    public static final String                 VCUSERNAME           = "vcUserName";       //用户名
    public static final String                 JOBNO                = "vcJobNo";             //工号
    public static final String                 KIND                 = "vcKind";
    public static final String                 VCSEX                = "vcSex";               //性别
    public static final String                 VCLEADER             = "vcLeader";         //领导
    public static final String                 SPTOOL_DEVICEID_TIME = "sptool_current_time";
    public static final String                 PAYTYPE              = "pay_type";
    public static final String                 MYFLAG               = "myflag";
    public static final String                 MYURL                = "myurl";

    public static final String                 FRAGMENT_PARAMS      = "fragment_params";
    public static final String                 FRAGMENT_MEALARRAY   = "fragment_mealarray";
    public static final String                 FRAGMENT_PERFORMTYPE = "performType";
    public static final String                 FRAGMENT_BBNCURRTYPE = "bbnCurrType";
    public static final String                 FRAGMENT_BBNTYPE     = "vcBbnType";
    public static final String                 FRAGMENT_PRICE       = "price";
    public final static int                    START_YEAR           = 1900;
    public static final int                    PULL_SERVER_DATA_COUNT_MAX = 100000;
    /**
     * Tab ids run from 1 to 4 and are all distinct, so they can tell the four tabs apart in a
     * switch.
     */
    public static final int                    TAB_QUERY                  = 0x01;          // 查询
    public static final int                    TAB_USER                   = 0x02;          // 用户
    public static final int                    TAB_SERVE                  = 0x03;          // 服务
    public static final int                    TAB_INTEGRAL               = 0x04;          // 积分商城
    public static final int                    UPLOAD_IMAGE_MIN_BYTE = 150; // 上传图片最小大小

    public static final String                 REALIP = "REALIP";
    public static final String                 ISUPLOADIP = "ISUPLOADIP";
    public static final String                 HTTP_IP               = "http_url";
    /**
     * Request parameter codes; all fourteen values differ from one another, so each one names a
     * single kind of request.
     */
    public static final String                 HTTP_PARAMETER_BIZ      = "biz";             // 操作类型
    public static final String                 HTTP_PARAMETER_CPS      = "cps";             // 企业列表
    public static final String                 HTTP_PARAMETER_WOP      = "wop";             // 用户鉴权
    public static final String                 HTTP_PARAMETER_BID      = "bid";             // 宽带信息
    public static final String                 HTTP_PARAMETER_HCS      = "hcs";             // 固话信息
    public static final String                 HTTP_PARAMETER_MPI      = "mpi";             // 手机号码归属查询
    public static final String                 HTTP_PARAMETER_RAP      = "rap";             // 费用查询
    public static final String                 HTTP_PARAMETER_RAC      = "rac";             // 账户查询
    public static final String                 HTTP_PARAMETER_GET      = "get";             // 发送验证码
    public static final String                 HTTP_PARAMETER_PRS      = "prs";             // 产品类型
    public static final String                 HTTP_PARAMETER_RME      = "rme";             // 手机套餐信息
    public static final String                 HTTP_PARAMETER_FRT     = "frt";             // 功能类型
    public static final String                 HTTP_PARAMETER_PAY      = "pay";             // 业务订购
    public static final String                 HTTP_PARAMETER_PSF      = "psf";             // wiki查询
    public static final int                    LOAD_MORE_SERVER_DATA_COUNT_MAX        = 20;            // 从服务器获取数据个数，一次性

    public static final String   AUTHORE = "authore";
    public static final String   DEVICENO = "vcDeviceNo";
    public static final String   CLIENTTYPE = "cClientType";
    public static final String   OS = "1";
    public static final String   OSVER = "vcOsVer";
    public static final String   ISUP = "up_verservice";
    public static final String   HEADERS = "Content-Type: application/json";

    public static final String   LABEL = "label";
    /**
     * LABEL and LABLE are separate keys with different text, so a value stored under one is not
     * found under the other.
     */
    public static final String   LABLE = "lable";
    /**接口的key*/
    public static final String appId = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";
    public static final String secretKey = "YOUR_SECRET_KEY";
    /**微信*/
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_KEY = "YOUR_WECHAT_APP_KEY";
    public static final String API_KEY = "YOUR_API_KEY";

    public static final String ON_LINE = "在线";
    public static final String OFF_LINE = "离线";

    public static final String OBJECT_ARRAYLIST = "ArrayList";
    public static final String LOGIN_TIME = "login_time";
    public static final String SPTOOL_USER_NAME = "user_name";
    public static final String COMPANIE_JSON = "Companie_json";
    public static final String COMPANIE_BEAN_JSON = "Companie_bean_json";
    public static final String CONTENT_TYPE = "Content_type";
    public static final String WEIXINURL = "WEIXINURL";
    /**
     * These two values match the channel names listed in the comment at VCCHANNEL.
     */
    public static final String HUAWEI = "huawei";
    public static final String MI = "xiaomi";

    public final static String PROVINCE = "province";
    public final static String CITY = "city";

    public static final String FRAGMENT_TAG = "fragment_tag";
    public static final String FRAGMENT_OBJECT = "object";


    /**
     * The six QUERY_ values all differ, so each one selects a single query kind.
     */
    public static final String QUERY_FIXED_LINE      = "fixed_line";
    public static final String QUERY_BROADBAND      = "broadband";
    public static final String QUERY_TV      = "tv";
    public static final String QUERY_HOME_FEE      = "home_fee";
    public static final String QUERY_FAULT      = "query_fault";
    public static final String QUERY_BUSINESS      = "query_business";
    public static final String TV_MONTHLEN      = "monthlen";
    public static final String TV_PACKAGE      = "package";

}
