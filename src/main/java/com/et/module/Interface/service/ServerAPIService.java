/*
 * Declares the app's HTTP calls as a Retrofit interface, whose implementation Retrofit builds at
 * runtime from the annotations. Two calls post a JSON body to fixed ETCallServer paths. All others
 * except upload post to the single userService/servlet path and send their parameters as a query
 * map, so the map's entries, not the path, pick the operation. The type argument of each Call
 * decides what the JSON reply is converted into. Every call except the multipart upload sends the
 * Content-Type header from Constants.HEADERS.
 */
package com.et.module.Interface.service;

import com.et.beans.AdviceBean;
import com.et.beans.BroadBean;
import com.et.beans.BroadType;
import com.et.beans.BusinessBean;
import com.et.beans.BusinessInfo;
import com.et.beans.BusinessProcessingBean;
import com.et.beans.CallRecordBean;
import com.et.beans.CompanieBean;
import com.et.beans.ConverHistoryBean;
import com.et.beans.CustomBean;
import com.et.beans.FaultInfo;
import com.et.beans.FixedLine;
import com.et.beans.FixedLineTotal;
import com.et.beans.FuncType;
import com.et.beans.HelpCenterBean;
import com.et.beans.IntegrationBean;
import com.et.beans.IntegrationBudgetBean;
import com.et.beans.LineMoneyBean;
import com.et.beans.LoginBean;
import com.et.beans.MethodPayBean;
import com.et.beans.MoblieNumber;
import com.et.beans.OrderBean;
import com.et.beans.OrderDetailsBean;
import com.et.beans.OrderInfoBean;
import com.et.beans.PayInfo;
import com.et.beans.PayRecordBean;
import com.et.beans.PayResult;
import com.et.beans.PhoneBean;
import com.et.beans.ProductType;
import com.et.beans.TVBean;
import com.et.beans.TVProgramBean;
import com.et.beans.TaoCanBean;
import com.et.beans.UserAccountInfo;
import com.et.beans.UserMeal;
import com.et.beans.UserMealInfo;
import com.et.common.base.CheckUpdate;
import com.et.common.base.JobTypeBean;
import com.et.common.business.imp.SearchBean;
import com.et.common.http.response.EtResponse;
import com.et.common.http.response.MyResponse;
import com.et.constants.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.QueryMap;

import retrofit2.http.Multipart;
import retrofit2.http.Part;

/**
 * 网络访问API，此处使用Retrofit2.0
 *
 */
public interface ServerAPIService {

    /**
     * 检查版本更新号（是否升级）
     *
     * @param body body
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("ETCallServer/boss/check_update")
    Call<EtResponse<CheckUpdate>> UpdateVersion(@Body Map<String, ?> body);
    /**
     * 获取企业列表
     *
     * @param body body
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("ETCallServer/boss/get_corp")
    Call<EtResponse<CompanieBean>> Companies(@Body HashMap<String, String> body);



    /**
     * 工号登陆获取凭证
     *
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<LoginBean>> login(@QueryMap Map<String, ?> param);

    /**
     * 账户明细
     *
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<UserAccountInfo>> getAccounInfo(@QueryMap Map<String, ?> param);

    /**
     * 宽带信息
     *
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<BroadBean>> getBroad(@QueryMap HashMap<String, String> param);

    /**
     * 回家费
     *
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<LineMoneyBean>> getLineMoney(@QueryMap HashMap<String, String> param);

    /**
     * 怎么缴费
     *
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<MethodPayBean>> getMethodPay(@QueryMap HashMap<String, String> param);

    /**
     * 系统喇叭新闻
     *
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<SearchBean>> getSearch(@QueryMap HashMap<String, String> param);

    /**
     * 移网信息
     *
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<MoblieNumber>> getMobileNumer(@QueryMap Map<String, ?> param);

    /**
     * 固话信息
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<PhoneBean>> getPhone(@QueryMap HashMap<String, String> param);

    /**
     * 积分商品
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<IntegrationBean>> getIntegrationGood(@QueryMap HashMap<String, String> param);


    /**
     * 获取验证码
     * @param param param
     * @return Call
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<String>> getVFCODE(@QueryMap Map<String, ?> param);

    /**
     * Same path, header, parameter type and reply type as getVFCODE above, so Retrofit builds the
     * two requests the same way, and only the map's entries tell the server which one is meant.
     * The reply's data part is typed as String, so the caller receives it as a String. The map
     * goes into the query string, not the body, even though the request is a POST with a JSON
     * content type. A returned Call runs once; to send it again, clone it.
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<String>> VerificationCode(@QueryMap Map<String, ?> param);

    /**
     * 软交换固话用户信息查询
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<FixedLine>> getFixed(@QueryMap HashMap<String, String> param);

    /**
     * 各收费项目对应金额
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<FixedLineTotal>> getFixedToal(@QueryMap HashMap<String, String> param);

    /**
     * 故障类型查询
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<FaultInfo>> FauleType(@QueryMap HashMap<String, String> param);

    /**
     * 关怀信息
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<CustomBean>> getCustom(@QueryMap HashMap<String, String> param);

    /**
     * 类型查询
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<ProductType>> ProductType(@QueryMap HashMap<String, String> param);

    /**
     * Unlike its neighbours, the reply is converted straight into MyResponse rather than into an
     * EtResponse with a typed data part, so whatever this request returns is read through
     * MyResponse's own fields. The path and query map style match every other servlet call, so the
     * map alone carries which operation this is and its inputs. The parameter is a HashMap of
     * String to String, so the caller has to turn numbers and other values into strings before
     * putting them in. Execute or enqueue the Call once, and clone it to repeat.
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<MyResponse> Operate(@QueryMap HashMap<String, String> param);

    /**
     * 业务受理情况查询
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<BusinessProcessingBean>> getBusiness(@QueryMap HashMap<String, String> param);
    /**
     * 帮助中心
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<HelpCenterBean>> getHelpCenter(@QueryMap HashMap<String, String> param);

    /**
     * 电子回单
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<OrderInfoBean>> getOrderInfo(@QueryMap HashMap<String, String> param);
    /**
     * 用户投诉
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<AdviceBean>> AdviceInfo(@QueryMap HashMap<String, String> param);
    /**
     * 近期通话
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<CallRecordBean>> getCallRecord(@QueryMap HashMap<String, String> param);
    /**
     * 优惠
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<BusinessInfo>> getBusinessInfo(@QueryMap HashMap<String, String> param);
    /**
     * 防骚扰
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<ConverHistoryBean>> getConverHistory(@QueryMap HashMap<String, String> param);
    /**
     * 我的套餐
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<UserMeal>> getUserMeal(@QueryMap Map<String, ?> param);
    /**
     * 套餐详情
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<TaoCanBean>> getTaoCan(@QueryMap HashMap<String, String> param);

    /**
     * 可办理的主套餐/叠加包及优惠
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<UserMealInfo>> getUserMealInfo(@QueryMap Map<String, ?> param);
    /**
     * 纳网信息
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<PayInfo>> getPayInfo(@QueryMap HashMap<String, String> param);
    /**
     * 账户充值结果
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<PayResult>> getPayResult(@QueryMap HashMap<String, String> param);
    /**
     *缴费记录
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<PayRecordBean>> getRecord(@QueryMap HashMap<String, String> param);
    /**
     * 业务受理
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<BusinessBean>> BusinessQuery(@QueryMap HashMap<String, String> param);
    /**
     * 宽带主类型
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<FuncType>> getFuncType(@QueryMap HashMap<String, String> param);

    /**
     * Declared right after getFuncType and shaped exactly like it, differing only in the reply
     * type BroadType. Path, header and parameter style are identical, so the caller chooses
     * between the two answers purely through the map entries it sends. A HashMap keeps one value
     * per key, so a parameter cannot be repeated in the query string through this method; putting
     * the same key twice keeps only the last value. Changing the reply class here changes how the
     * JSON is read for every caller of this method.
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<BroadType>> getBroadType(@QueryMap HashMap<String, String> param);


    /**
     * 积分预算
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<IntegrationBudgetBean>> getIntegrationBudget(@QueryMap HashMap<String, String> param);

    /**
     * 电子回单
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<OrderDetailsBean>> orderDetail(@QueryMap HashMap<String, String> param);
    /**
     * 订单
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<OrderBean>> getOrder(@QueryMap HashMap<String, String> param);

    /**
     * 售后点
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<JobTypeBean>> getJob(@QueryMap HashMap<String, String> param);

    /**
     * 电视节目
     * @param param
     * @return
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<TVProgramBean>> getTVProgram(@QueryMap HashMap<String, String> param);

    /**
     * Pairs with getTVProgram just above: same path, same header and the same String-to-String
     * query map, with the reply read as TVBean instead of TVProgramBean. Nothing in the path or
     * the annotations ties a map's contents to a reply type. Swapping the maps of the two methods
     * would therefore send a request whose answer is parsed into the other class. As with the
     * other servlet calls, an empty map still produces a POST, just with no query parameters, and
     * the server's answer to that is converted into TVBean.
     */
    @Headers(Constants.HEADERS)
    @POST("userService/servlet")
    Call<EtResponse<TVBean>> getTV(@QueryMap HashMap<String, String> param);

    /**
     * 多图片同时上传
     * @param files
     * @param descr
     * @return
     */
    @Multipart
    @POST("/upload")
    Call<EtResponse> upload(@Part List<MultipartBody.Part> files,
                            @Part("description") RequestBody descr);
}
