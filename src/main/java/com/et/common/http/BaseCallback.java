/*
 * Adapts Retrofit's Callback to two abstract hooks, onSuccess and onFailure(RetrofitThrowable). A
 * 200 response with a body goes to onSuccess. A 200 with a null body, or any other code, posts an
 * EventNull with that code on the default EventBus, and non-200 codes also reach onFailure.
 * Transport failures are wrapped into a RetrofitThrowable first.
 */
package com.et.common.http;

import com.et.R;
import com.et.beans.EventNull;
import com.et.common.http.response.EtResponse;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/** 
 * 回调基类 
 * 
 * @param <T> 请求最终返回对象类型 
 */  
public abstract class BaseCallback<T> implements Callback<T> {

    /** Okhttp 请求成功代码200 */
    public static final int OK_CODE = 200;

    @Override
    public void onFailure(Throwable t) {  
        // Keeps the original cause and stack trace and moves the message into errorDescription;
        // errorCode keeps its 400500 default because there is no HTTP status here.
        RetrofitThrowable throwable = new RetrofitThrowable();
        throwable.initCause(t);
        throwable.setStackTrace(t.getStackTrace());
        throwable.setErrorDescription(t.getMessage());
        // The argument's static type is RetrofitThrowable, so this calls the abstract overload,
        // not this method again.
        onFailure(throwable);  
    }
    
	@Override
	public void onResponse(Response response, Retrofit retrofit) {
		int code = response.code();
		// Only exactly 200 counts as success; 204 or 201 take the failure branch.
		if(OK_CODE == code){
			if(null != response.body()){
				onSuccess(response, retrofit);
			}else{
				// A 200 with no body calls neither hook, so subclasses learn of it only through
				// this event.
				EventNull event = new EventNull(code);
				EventBus.getDefault().post(event);
			}
		}else{
			String error = response.message();
			EventNull event = new EventNull(code);
			EventBus.getDefault().post(event);
			
			// errorCode becomes the HTTP status and error the reason phrase; errorDescription
			// stays null.
			RetrofitThrowable throwable = new RetrofitThrowable();
			throwable.setErrorCode(code);
			throwable.setError(error);
			onFailure(throwable);
		}
	}

    public abstract void onSuccess(Response<EtResponse> response , Retrofit retrofit);

    //请求失败或服务器响应code不是200时调用
    public abstract void onFailure(RetrofitThrowable error); 
    
    //是否弹出吐司
    public boolean isShowToastError(int errorCode){
    	// Zero and negative codes return true and positive ones false. For example, -97 shows a
    	// toast and returns true, 404 returns false with no toast, and -50 returns true with no
    	// toast.
    	boolean isToast = true;
    	if(errorCode >0){
    		isToast = false;
    	}
    	switch (errorCode) {
		case -98:
			ToastUtil.showShort(UIUtils.getContext(), UIUtils.getString(R.string.did_not_open));
			break;
		case -97:
			ToastUtil.showShort(UIUtils.getContext(), UIUtils.getString(R.string.insufficient_permissions));
			break;
		case -96:
			ToastUtil.showShort(UIUtils.getContext(), "您无操作权限");
			break;
		case -95:
			ToastUtil.showShort(UIUtils.getContext(), UIUtils.getString(R.string.not_business));
			break;
		case -94:
			ToastUtil.showShort(UIUtils.getContext(), "该用户不能办理该业务");
			break;
		case -93:
			ToastUtil.showShort(UIUtils.getContext(), "该月没有详单");
			break;
		default:
			break;
		}
    	return isToast;
    }
}
