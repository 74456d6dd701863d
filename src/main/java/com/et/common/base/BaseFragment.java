/*
 * Shared base for the app's fragments. It builds the subclass's root view once and reuses it when
 * the view is recreated, binds it with ButterKnife, and on every view creation runs initData, sets
 * up Baidu text-to-speech and a wake-up recognizer, then runs initListener. Two Handlers turn
 * engine messages into the overridable onWakeUpSuccess and onPlayFinished hooks. The fragment
 * subscribes to the default EventBus on start and resume and unsubscribes on pause. The loading
 * dialog is closed by the default HTTP callbacks, by EventNull events and on pause.
 */
package com.et.common.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.baidu.aip.asrwakeup3.core.wakeup.MyWakeup;
import com.baidu.aip.asrwakeup3.core.wakeup.listener.RecogWakeupListener;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.EventNull;
import com.et.beans.LoginBean;
import com.et.beans.UserAccountInfo;
import com.et.common.business.BusinessInterface;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.listener.UiMessageListener;

import de.greenrobot.event.EventBus;

import io.realm.RealmAsyncTask;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {
    /**
     * Reloaded from UserAccountManger in onAttach and again in every onResume, so it picks up
     * login changes made while the fragment was paused.
     */
    public LoginBean       loginBean;
    public UserAccountInfo userAccountInfo;
    public       Context             context;
    public String statusText = "";
    private String       TAG            = "BaseFragment";
    public  BusinessInterface businessInterface;
    private View              main_actionbar;

    protected SpeechSynthesizer speechSynthesizer;
    protected MyWakeup wakeup;
    private TtsMode  ttsMode = TtsMode.ONLINE;

    protected String appId = "YOUR_APP_ID";
    protected String apiKey = "YOUR_API_KEY";
    protected String secretKey = "YOUR_SECRET_KEY";


    /**
     * A result of 0 counts as success. Any other code is only logged with the method name, so
     * setup carries on after a failed step.
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            L.d(TAG, "error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    private void initTTs() {
        UiMessageListener listener = new UiMessageListener(ttsHandler);

        // Credentials and parameters are set before initTts, so the engine starts with them. The
        // listener is built around ttsHandler. appId, apiKey and secretKey are protected fields
        // that a subclass can reassign before onCreateView.
        speechSynthesizer = SpeechSynthesizer.getInstance();
        speechSynthesizer.setContext(getActivity());
        speechSynthesizer.setSpeechSynthesizerListener(listener);
        checkResult(speechSynthesizer.setAppId(appId), "setAppId");
        checkResult(speechSynthesizer.setApiKey(apiKey, secretKey), "setApiKey");

        // 发音人
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5"); // 设置合成的音量
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置合成的语速
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的语调

        checkResult(speechSynthesizer.initTts(ttsMode), "initTts");

    }

    protected void  setActionBarVisible(boolean  isVisable){
        // The bar is looked up in the host activity on each call, so the activity's layout must
        // contain main_actionbar and the fragment must be attached.
        main_actionbar = getActivity().findViewById(R.id.main_actionbar);
        if (isVisable){
            main_actionbar.setVisibility(View.VISIBLE);
        }else {
            main_actionbar.setVisibility(View.GONE);
        }
    }


    //播放
    public void speak(String content) {
        // speechSynthesizer is null before onCreateView and after onDestroyView, so in those
        // periods speak only logs and returns.
        if (speechSynthesizer == null) {
            L.d(TAG, "[ERROR], 初始化失败");
            return;
        } else {
            L.d(TAG, "开始语音播报：" + content);
            checkResult(speechSynthesizer.speak(content), "speak");
        }
    }

    /**
     * Subclasses override this hook. The default logs and speaks a fixed notice.
     */
    protected void onWakeUpSuccess() {
        L.w("BaseFragment", "唤醒成功了");
        speak("这里还不能使用语音助手");
    }

    protected void onPlayFinished() {
        L.w("BaseFragment", "播放结束了");
    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment. Only what ==
     * RecogWakeupListener.STATUS_WAKEUP_SUCCESS is acted on; all other messages are ignored.
     */
    protected Handler wakeupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RecogWakeupListener.STATUS_WAKEUP_SUCCESS) {//唤醒成功
                onWakeUpSuccess();
            }

        }
    };

    protected Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onPlayFinished is called only when obj's text contains the playback-finished marker.
            // Messages with a null obj or any other text are dropped.
            if (msg.obj != null) {//播放结束
                String message = msg.obj.toString();
                if (message.contains("播放结束")) {
                    onPlayFinished();
                }
            }
        }
    };


    public void stopSpeak() {
        // Needs the synthesizer created in initTTs, so call it only between onCreateView and
        // onDestroyView.
        checkResult(speechSynthesizer.stop(), "stop");
    }

    /**
     * The default HTTP callbacks only close the loading dialog. Subclasses override them to use
     * the data and the type or code.
     */
    public  void  backSuccessHttp(String data, int type){

        dismissWaitDialog();

    }

    public void backFailureHttp(String data, int code) {
        dismissWaitDialog();
    }

    protected ProgressDialog progressDialog;

    /**
     * 显示等待框
     */
    public void showWaitDialog() {
        View dialogView = UIUtils.inflate(R.layout.view_loading);
        LinearLayout v = (LinearLayout) dialogView.findViewById(R.id.dialog_layout_id);
        ImageView     imageView = (ImageView) dialogView.findViewById(R.id.ll_content);
        Animation     animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_loading);
        imageView.startAnimation(animation);
        progressDialog = new ProgressDialog(getActivity(), R.style.LoadingDialog);
        // Cancelable, so the back key can close the dialog.
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The content view is set after show because a ProgressDialog builds its own layout when
        // first shown, and that would replace a view set earlier.
        progressDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * 关闭等待框
     */
    public void dismissWaitDialog() {
        // Posted to MainActivity's UI thread, so the dialog can be closed from any thread. The
        // field is cleared, so repeated calls do nothing.
        MainActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;

                }
            }
        });

    }

    public void onDestroy() {
        super.onDestroy();

    }

    protected View rootView;
    protected abstract void initData();

    protected   abstract  void initViews();

    protected  abstract  void initListener();

    /**
     * createView must assign rootView, because onCreateView binds it and returns it straight
     * after.
     */
    protected  abstract  void createView();
    private RealmAsyncTask realmAsyncTask;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
        loginBean = UserAccountManger.getUserInfo();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused rootView may still be attached to the container of the previous view, so it is
        // detached first, since a view can have only one parent. This happens, for example, when
        // returning from the back stack, and createView and initViews are not called again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            createView();
            ButterKnife.bind(this, rootView);
            initViews();
        }
        // Bound on every pass because onDestroyView unbinds. Binding, initData, speech setup and
        // initListener repeat each time the view is created.
        ButterKnife.bind(this, rootView);
        initData();
        initTTs();//初始化文本转语音
        //初始化唤醒词
        RecogWakeupListener listener = new RecogWakeupListener(wakeupHandler);//注册对应的监听器
        wakeup = new MyWakeup(getActivity(), listener);//唤醒
        initListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.e(getClass(), "清除绑定视图.");
        ButterKnife.unbind(this);
        // The synthesizer is set to null so that speak becomes a no-op. wakeup keeps its reference
        // and is replaced in the next onCreateView.
        if (speechSynthesizer != null) {
            speechSynthesizer.stop();
            speechSynthesizer.release();
            speechSynthesizer = null;
        }
        if (wakeup != null) {
            wakeup.release();
        }

    }

    //开始唤醒
    protected void startWakeUp() {
        // Needs wakeup, which onCreateView creates with a RecogWakeupListener built around
        // wakeupHandler.
        Map<String, Object> params = new HashMap<>();
        params.put("kws-file", "assets:///WakeUp.bin");
        // " assets:///WakeUp.bin " 表示WakeUp.bin文件定义在assets目录下
        wakeup.start(params);
    }

    //停止唤醒
    protected void stopWakeUp() {
        wakeup.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check prevents a second registration, since onResume also registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) realmAsyncTask.cancel();

    }

    /**
     * Empty hook. EventBus calls methods named onEventMainThread on the main thread, so subclasses
     * override this to handle EtResponse events there.
     */
    public void onEventMainThread(EtResponse response) throws URISyntaxException {

    }

    public void onEventMainThread(EventNull en) {
        dismissWaitDialog();
        // The dialog is dismissed for every EventNull. The busy toast appears only for statuses
        // 400 through 599: 404 and 503 show it, while 399 and 600 do not.
        if (en != null && en.getHttpStatusCode() > 399 && en.getHttpStatusCode() < 600) {
            ToastUtil.showShort(getActivity(), "服务器繁忙,请稍后再试!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the dialog here means no loading dialog stays open after the fragment leaves the
        // screen.
        dismissWaitDialog();
        // The bus registration is dropped in onPause, and onStart or onResume registers again.
        EventBus.getDefault().unregister(this);
        EventBus.clearCaches();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loginBean = UserAccountManger.getUserInfo();
    }

}
