package com.et.common.http;

import com.et.common.util.OkHttpClientManager;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.constants.Constants;
import com.et.module.Interface.service.ServerAPIService;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Builds the Retrofit service of the backend. The base URL is read on every call: the fixed host
 * while pref up_verservice is set, else the company URL (pref http_url), else the fixed host.
 */
public class HttpRestService {
    private static HttpRestService instance;

    public static synchronized HttpRestService getInstance() {
        if (instance == null) {
            instance = new HttpRestService();
        }
        return instance;
    }

    /** gson: replies are converted to the beans with Gson. */
    public ServerAPIService getRetrofitService(boolean gson) {
        String url = SPTool.getString("http_url", "");
        if (SPTool.getBoolean("up_verservice", true) || StringUtil.isEmpty(url)) {
            url = Constants.host("http://203.0.113.10:80/");
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url)
                .client(OkHttpClientManager.getInstance().getOkHttpClient());
        if (gson) {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        return builder.build().create(ServerAPIService.class);
    }

    public void requestRestHttp(Call call, BaseCallback callback) {
        call.enqueue(callback);
    }
}
