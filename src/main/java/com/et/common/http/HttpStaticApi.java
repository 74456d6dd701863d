/*
 * Shared string constants for request parameter keys and server paths, grouped under the feature
 * named above each block. Paths come in two forms: relative ones without a leading slash, meant to
 * follow BASE_URL, and BaseEquick-prefixed ones that start with a slash. Every field is a
 * compile-time constant, so code compiled against it embeds the value and must be rebuilt after a
 * change.
 */
package com.et.common.http;

/**
 * 接口路径与请求参数名常量
 */
public class HttpStaticApi {

    /**
     * 通用路径定义
     */

    /**
     * 流量计划-热点城市
     */
    public final static String HTTP_CSWITCH = "cSwitch";
    /**
     * These keys share the flow-plan block with cSwitch; each value is the exact field-name text,
     * which can differ from the constant name.
     */
    public final static String HTTP_MAMOUNT = "mAmount";
    public final static String HTTP_NCURRPAGE = "nCurrPage";
    public final static String HTTP_NPAGESIZE = "nPageSize";
    public final static String HTTP_NCODEID = "nCodeId";
    public final static String HTTP_VCLOGINTICKET = "vcLoginTicket";
    public final static String HTTP_VCBBNTYPE = "vcBbnType";
    /**
     * Differs from the key above only by the inserted Curr, so the two are easy to swap by
     * mistake.
     */
    public final static String HTTP_VCBBNCURRTYPE = "vcBbnCurrType";

    /**
     * Stands apart from the labelled blocks and is not tied to one feature.
     */
    public final static String HTTP_NID = "nID";

    /**
     * APP升级接口
     */
    public final static String HTTP_CLIENTTYPE = "cClientType";
    /**
     * Holds the same value as HTTP_CLIENTTYPE, so either constant yields the key cClientType.
     */
    public final static String HTTP_CCLIENTTYPE = "cClientType";
    public final static String HTTP_VCFAULTDESC = "vcFaultDesc";
    public final static String HTTP_VCOSVER = "vcOsVer";
    public final static String HTTP_NFLAG = "nFlag";



    //接口调用根路径
    public final static String BaseEquick = "/userService/androidNew/";

    /**
     * 接口调用根路径
     */
    public final static String BASE_URL = "http://203.0.113.1:80/";
    /**
     * Has no leading slash because BASE_URL already ends with one; joining the two gives a single
     * slash before userService/.
     */
    public final static String LOADICON = "userService/";

    public final static String UPLOAD = "userService/upload";

    /**
     * Already carries a query string, so any added parameter must be joined with & rather than ?.
     */
    public final static String SERVICE = "main/turn.action?pageName=serviceSup";

    public final static String HTTP_DTAPPOINTTIME = "dtAppointmentTime";
    public final static String HTTP_VCCUSTNO = "vcCustNo";
    public final static String HTTP_VCCARDNO = "vcCardNo";
    public final static String HTTP_VCKIND = "vcKind";
    /**
     * The only key here that starts with a capital letter; the others begin in lowercase.
     */
    public final static String HTTP_ORDER = "Order";

    /**
     * 套餐等级调整接口
     */
    public final static String HTTP_VCSUCCMARK = "vcSuccMark";
    public final static String HTTP_VCBUSINESSTYPE = "vcBusinessType";
    public final static String HTTP_VCUSETYPE = "vcUseType";

    /**
     * 充值
     */
    public final static String HTTP_VCMOBILENUMB = "vcMobileNumb";
    public final static String HTTP_MPAYAMOUNT = "mPayAmount";
    public final static String HTTP_VCPAYMENT = "vcPayment";
    /**
     * Its value is dtEndTime, which pairs with dtBeginTime on the next line, even though the
     * constant name repeats DT.
     */
    public final static String HTTP_DTDTENDTIME = "dtEndTime";
    public final static String HTTP_DTBEGINTIME = "dtBeginTime";

    /**
     * 推荐有奖-领奖信息提交
     */
    public final static String HTTP_VCLOGINNAME = "vcLoginName";
    public final static String HTTP_VCUSERNAME = "vcUserName";
    public final static String HTTP_VCLINKTEL = "vcLinkTel";
    public final static String HTTP_VCADDR = "vcAddr";
    public final static String HTTP_VCGOODS = "vcGoods";
    public final static String HTTP_VCLOGINPASSWD = "vcLoginPasswd";
    public final static String HTTP_VCTVPACKAGE = "vcTvPackage";
    public final static String HTTP_VCTVPACKAGETIMES = "vcTvPackageTimes";

    /**
     *套餐变更
     */
    public final static String HTTP_VCPRODUCTTYPE = "vcProductType";

    /**
     *流量永不清零
     **/
    public final static String HTTP_CGETTYPE = "cGetType";
    public final static String HTTP_CUSEDTYPE ="cUsedType";


    /**
     * 自主营销
     */
    public final static String HTTP_VCSEX = "vcSex";
    public final static String HTTP_VCCHANNEL = "vcChannel";

    /**
     * 免费轻RX网络版信息查询
     */
    public final static String HTTP_VCCUSTOMPASSWD = "vcCustomPasswd" ;

    /**
     * 宽带低消套餐变更流量
     */
    public final static String HTTP_VCPERFORMTYPE = "vcPerformType" ;
    public final static String HTTP_NCREDITS = "nCredits" ;

    /**
     * 优惠券
     */
    public final static String HTTP_PROUDUCTTYPE = "vcProductType" ;

    /**
     * 故障申报
     */
    public final static String HTTP_VCVALIDATECODE = "vcValidateCode";
    public final static String HTTP_VCLINKMAN = "vcLinkMan";
    public final static String HTTP_VCFAULTTYPE = "vcFaultType";
    /**
     * The value ends in No, which the constant name omits, so search by the value when tracing its
     * use.
     */
    public final static String HTTP_VCWORKORDERN = "vcWorkOrderNo";
    public final static String HTTP_VCPROCESDESC = "vcProcesDesc";

    /**
     * 获取验证码
     */
    public final static String HTTP_VCCODENO = "vcCodeNo";
    public final static String HTTP_VCCARDPWD = "vcCardPwd";

    /**
     * 防超宽
     */
    public final static String HTTP_VCCARDIDS = "vcCardIds";


    /**
     * 简单流量包转换副卡接口
     */
    public final static String HTTP_VCSUBMITTYPE ="vcSubmitType" ;

    /**
     * 家宽客户意见反馈奖励金额接口信息查询
     */
    public final static String HTTP_VCCOMPLAINANT = "vcComplainant";
    public final static String HTTP_VCCOMPLAINTTEL ="vcComplaintTel" ;
    public final static String HTTP_VCCOMPLAINTCONTENT = "vcComplaintContent";

    /**
     * 集团统付投诉添加接口
     */
    public final static String HTTP_VCCOMPLAINTTYPE ="vcComplaintType";
    public final static String HTTP_VCOPINIONTYPE = "vcOpinionType";

    /**
     * 固定业务停复机接口
     */
    public final static String HTTP_VCTIMEOUTREASON = "vctimeoutreason";

    /**
     * 金额转换流量互相转
     */
    public final static String HTTP_CCODETYPE = "cCodeType";

    /**
     * 登陆页面LOGO获取
     */
    public final static String LOGIN = "userService/servlet";//获取logo的络径
    /**
     * These paths sit under ETCallServer/ rather than userService/; they still follow BASE_URL
     * like the other relative paths.
     */
    public final static String CHECK_UP = "ETCallServer/boss/check_update";
    public final static String DOWNLOAD_FILE = "ETCallServer/sys/downloadfile";
    public final static String HTTP_COMPANIES = "ETCallServer/boss/get_corp";
    public final static String TARIFF = "main/turn.action?pageName=tariff";
    public final static String NEWS = "main/turn.action?pageName=news";

    /**
     * Each joins BaseEquick with an endpoint name at compile time, so this becomes
     * /userService/androidNew/queryDetectTaskListNew. Because it starts with a slash, appending it
     * directly to BASE_URL would produce a double slash.
     */
    public final static String queryDetectTaskListNew = BaseEquick + "queryDetectTaskListNew";
    public final static String handleDetectTask = BaseEquick + "handleDetectTask";
    public final static String getFieldsByType = BaseEquick + "getFieldsByType";
    public final static String queryDetectTaskTypeList = BaseEquick + "queryDetectTaskTypeList";
    public final static String checkAllowAdd = BaseEquick + "checkAllowAdd";
    public final static String queryDetectTaskDetailList = BaseEquick + "queryDetectTaskDetailList";
    /**
     * Written out in full under android/ instead of androidNew/, so changing BaseEquick does not
     * move this path.
     */
    public final static String getFieldsByDeptId = "/userService/android/getFieldsByDeptId";
    public final static String execute = BaseEquick + "execute";


}
