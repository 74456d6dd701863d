/*
 * Runs a chat screen with a remote assistant: messages is held in memory and backs the
 * RecyclerView adapter, and add appends to it and scrolls to the newest row. Sending appends the
 * user's text marked as sending and posts it as JSON with the login name. The callback marks that
 * message sent or failed and appends the reply, a fallback text or an error text as a received
 * message. The title bar's back image returns to the home page.
 */
package com.et.module.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.LoginBean;
import com.et.beans.ResponseListBean;
import com.et.beans.chat.Message;
import com.et.beans.chat.MsgSendStatus;
import com.et.beans.chat.MsgType;
import com.et.beans.chat.TextMsgBody;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.constants.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 小易: a typed message goes to the assistant service; its reply shows as a received message and is spoken.
 */
public class UNITFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UNITFragment";
    /**
     * Sender id of the user's own messages; any other sender is drawn as a received bubble.
     */
    private static final String ME = "me";
    /**
     * The only store of the conversation, held in memory for the life of this fragment instance.
     */
    private final List<Message> messages = new ArrayList<>();
    private RecyclerView rv_chat_list;
    private EditText et_content;

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_unit);
        et_content = (EditText) rootView.findViewById(R.id.et_content);
        rv_chat_list = (RecyclerView) rootView.findViewById(R.id.rv_chat_list);
        rv_chat_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_chat_list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The layout id itself serves as the view type, so onCreateViewHolder can inflate
                // it directly.
                return ME.equals(messages.get(position).getSenderId()) ? R.layout.item_text_send : R.layout.item_text_receive;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous holder suffices, since binding looks up the text view on each
                // call.
                return new RecyclerView.ViewHolder(UIUtils.inflate(viewType)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.chat_item_content_text))
                        .setText(((TextMsgBody) messages.get(position).getBody()).getMessage());
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        MainActivity.setTAG(getClass());
        TitleManageUitl title = new TitleManageUitl(getActivity(), View.VISIBLE);
        title.setMainTitleText("小易");
        title.setLeftImage(R.drawable.back);
        title.isShowLeftImage(View.VISIBLE);
        title.isShowRightText(View.GONE);
        title.isShowRightImage(View.GONE);
        title.initTitleClickListener(this);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                FragmentFactory.startFragment(HomeFragment.class);
                break;
            case R.id.btn_send:
                String text = et_content.getText().toString().trim();
                // Blank or whitespace-only input sends nothing and leaves the field as typed.
                if (!text.isEmpty()) {
                    et_content.setText("");
                    send(text);
                }
                break;
        }
    }

    private Message add(String sender, String text) {
        Message message = new Message();
        message.setSenderId(sender);
        message.setMsgType(MsgType.TEXT);
        message.setBody(new TextMsgBody(text));
        message.setSentTime(System.currentTimeMillis());
        messages.add(message);
        // The adapter is told of the one new row instead of a full refresh, then the list scrolls
        // to it.
        rv_chat_list.getAdapter().notifyItemInserted(messages.size() - 1);
        rv_chat_list.scrollToPosition(messages.size() - 1);
        return message;
    }

    private void send(String text) {
        // Final so the callback can update this message's status when the reply or error arrives.
        final Message sent = add(ME, text);
        sent.setSentStatus(MsgSendStatus.SENDING);
        LoginBean user = UserAccountManger.getUserInfo();
        JsonObject query = new JsonObject();
        query.addProperty("query", text);
        // Without a stored user, user_id is sent as an empty string rather than null.
        query.addProperty("user_id", user == null ? "" : user.getVcLoginName());
        RequestParams params = new RequestParams(Constants.host("http://unit.example/unit/bot/chat"));
        params.setAsJsonContent(true);
        // The body is the JSON object text, e.g. {"query":"hi","user_id":"name"}.
        params.setBodyContent(query.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                L.w(TAG, "小易回复：" + result);
                sent.setSentStatus(MsgSendStatus.SENT);
                ResponseListBean response = null;
                // A malformed reply is only logged; response stays null and takes the fallback
                // branch below.
                try {
                    response = new Gson().fromJson(result, ResponseListBean.class);
                } catch (JsonSyntaxException e) {
                    L.w(TAG, "小易回复解析失败：" + e.getMessage());
                }
                // Any missing piece, a null response or a null or empty action list, adds the
                // fallback message and nothing is spoken.
                if (response == null || response.getAction_list() == null || response.getAction_list().isEmpty()) {
                    add("xiaoyi", "小易暂时无法回答，请稍后再试");
                    return;
                }
                // Only the first action's say text is shown and spoken; further actions are
                // ignored.
                String say = response.getAction_list().get(0).getSay();
                add("xiaoyi", say);
                speak(say);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The user's message is marked failed and an error notice is added as a received
                // message.
                sent.setSentStatus(MsgSendStatus.FAILED);
                add("xiaoyi", "网络异常，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
