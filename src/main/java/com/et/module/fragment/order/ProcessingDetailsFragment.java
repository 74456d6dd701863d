/*
 * Shows one work order passed in the arguments and lets the user complete it, put it on hold,
 * return it or cancel its hold, with up to four attached photos. initData shapes the screen by the
 * order's kind and status, and each button builds a parameter map that OrderDetailBusiness sends.
 * Photos flow from the grid's add item to the album picker, then onActivityResult, saveBitmap and
 * UploadResult, which records each upload path in FileNames for submitData. An EtResponse event
 * then returns to MyNewOrderFragment. The static fault field carries the selected fault text
 * between screens.
 */
package com.et.module.fragment.order;

import album.Album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.OrderBean;
import com.et.beans.OrderEvent;
import com.et.beans.PhotoBean;
import com.et.beans.UserImage;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.OrderDetailBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.PhotoUtil;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.dialog.PromptDialog;
import com.et.module.Interface.PhotoBackListener;
import com.et.module.OnRecyclerViewItemClickListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.PhotoHolder;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理详情
 */
public class ProcessingDetailsFragment extends BaseFragment implements View.OnClickListener, PhotoBackListener, OnRecyclerViewItemClickListener<PhotoBean> {
    public static final String TAG = "ProcessingDetailsFragment";
    /**
     * Public static copy of the order's business type, set in initData so other classes can read
     * it without a reference to this fragment.
     */
    public static String TypeName;
    /**
     * Fault text shown and submitted by this screen; it is static, so it is shared by every
     * instance. onPause clears it and onResume either shows a new value or restores the old one.
     */
    public static String fault;
    /**
     * Holds fault while the fragment is paused, so onResume can restore it if nothing new was
     * written in the meantime.
     */
    private String chosenFault;
    /**
     * Backing list for the photo grid: uploaded photos first, then at most one add item
     * (icon_add3) at the end while isPhoto is true.
     */
    List<PhotoBean> bitmaps;
    BaseRecyclerAdapter adapter;
    private OrderBean orderBean;
    private RecyclerView mRecyclerView;
    /**
     * True while the trailing add item is in bitmaps. It turns false once four photos fill the
     * grid and the add item is dropped.
     */
    private boolean isPhoto = true;
    private PhotoBean photoBean;
    /**
     * Refreshes the adapter from bitmaps on the thread that created the fragment. UploadResult
     * goes through it rather than touching the adapter directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.setmDatas(bitmaps);
        }
    };
    private Button btn_success;
    private Button btn_exit;
    private Button btn_hold;
    /**
     * Raw parameter map rebuilt by each action before it is handed to OrderDetailBusiness.
     */
    private Map map;
    /**
     * Submit type sent as vcSubmitType: 0 complete, 3 hold, 1 return a pending order, 4 for the
     * exit button in any other status.
     */
    private int subType;
    EditText tv_desc;
    private TextView tv_fault_selected;
    private PercentRelativeLayout fault_view;
    private EditText tv_timeout_text;
    public static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Static file name that saveBitmap passes to PhotoUtil; it must be set before every save.
     */
    private static String IMAGE_FILE_NAME = "/faceImage.jpg";
    /**
     * Upload paths of the attached photos, in upload order, joined with commas into vcPicFile on
     * submit.
     */
    private List<String> FileNames = new ArrayList<>();

    /**
     * Sends the completion request (type 0) with the description, the optional fault, the timeout
     * text and all photo paths.
     */
    final void submitData() {
        subType = 0;
        map = new HashMap();
        String vcProcesDesc = "";
        // The fault part is added only for fault-kind orders with a fault chosen. For example,
        // description "cable replaced", fault "line down" and empty timeout text give "cable
        // replaced:line down~". Without a fault this becomes "cable replaced~".
        if (orderBean.getVcKind().equals("故障") && !StringUtil.isEmpty(fault)) {
            vcProcesDesc = (tv_desc.getText().toString().trim() + ":" + fault + "~" + tv_timeout_text.getText().toString().trim());
        } else {
            vcProcesDesc = (tv_desc.getText().toString().trim() + "~" + tv_timeout_text.getText().toString().trim());
        }

        map.put("Order", "wop");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcWorkOrderNo", orderBean.getVcJobNo());
        map.put("vcProcesDesc", vcProcesDesc);
        map.put("vcSubmitType", subType + "");
        map.put("vcKind", orderBean.getVcKind());

        // Joins paths with commas and no trailing comma, so ["a.png","b.png"] gives "a.png,b.png"
        // and no photos gives an empty string.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < FileNames.size(); i++) {
            sb.append(FileNames.get(i));
            if (i != FileNames.size() - 1)
                sb.append(",");
        }
        map.put("vcPicFile", sb.toString());

        // the login ticket is left out of the log
        Map logMap = new HashMap(map);
        logMap.remove("vcLoginTicket");
        L.w(TAG, "查看当前的参数：" + new Gson().toJson(logMap));
        // The reply is handled in onEventMainThread(EtResponse), which leaves this screen.
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderDetailBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
    }

    /**
     * Callback for a finished photo upload; this fragment passes itself to PhotoUtil as the
     * listener in saveBitmap.
     */
    @Override
    public void UploadResult(UserImage model) {
        dismissWaitDialog();
        photoBean = new PhotoBean();
        photoBean.setFileName(model.getUploadPath());
        // Inserting at index 0 keeps the add item last.
        bitmaps.add(0, photoBean);
        // Size 5 means four photos plus the add item. The add item is dropped, which caps the grid
        // at four photos and stops further picking.
        if (bitmaps.size() == 5) {
            bitmaps.remove(bitmaps.size() - 1);
            isPhoto = false;
        }
        FileNames.add(model.getUploadPath());
        // The adapter refresh goes through mHandler instead of calling setmDatas here.
        mHandler.sendMessage(new Message());
    }

    @Override
    protected void initListener() {
        // The activity's back callback does the same as the title back button: clear the
        // description, open MyNewOrderFragment with an empty vckind and remove this screen.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                tv_desc.setText(null);
                BaseFragment fragment = FragmentFactory.getFragment(MyNewOrderFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("vckind", "");
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                FragmentFactory.removeFragment(ProcessingDetailsFragment.class);
            }
        });
        tv_fault_selected.setOnClickListener(this);
        btn_success.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        btn_hold.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult ======= ");
        // Only a successful result from the album picker is handled; a cancelled pick does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                showWaitDialog();
                if (Utils.hasSdcard()) {

                    for (String string : Album.parseResult(data)) {
                        // IMAGE_FILE_NAME is static and read by saveBitmap, so it must be reset
                        // before each save. The name comes from the login name and the current
                        // time to the millisecond.
                        IMAGE_FILE_NAME = loginBean.getVcLoginName() + TimeUtils.getCurrentTimestampForString() + ".png";
                        Bitmap bitmap = BitmapFactory.decodeFile(string);
                        // The rotation is read from the source file so that saveBitmap can turn
                        // the image upright before it is saved.
                        int degree = StringUtil.getBitmapDegree(string);

                        saveBitmap(bitmap, degree);
                        // The one-millisecond pause keeps two files picked together from getting
                        // the same time-based name.
                        SystemClock.sleep(1);
                    }
                } else {
                    // The wait dialog was already shown above, so it is closed here before the
                    // error toast.
                    dismissWaitDialog();
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                tv_desc.setText(null);
                BaseFragment fragment = FragmentFactory.getFragment(MyNewOrderFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("vckind", "");
                fragment.setArguments(bundle);
                FragmentFactory.startFragment(fragment);
                FragmentFactory.removeFragment(ProcessingDetailsFragment.class);

                break;
            case R.id.btn_yes:
                // Completion asks for confirmation first; only the right button calls submitData.
                final PromptDialog dialog = new PromptDialog(context);
                dialog.setTwoBtnOut();
                dialog.setMsg("是否确定提交工单？");
                dialog.setLeftOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitData();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // Hold sends type 3 with the raw description only: no fault, timeout text or photo
            // paths.
            case R.id.btn_hold:
                subType = 3;
                map = new HashMap();
                map.put("Order", "wop");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("vcWorkOrderNo", orderBean.getVcJobNo());
                map.put("vcProcesDesc", tv_desc.getText().toString().trim());
                map.put("vcKind", orderBean.getVcKind());
                map.put("vcSubmitType", subType + "");
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderDetailBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
                break;
            // This one button both returns a pending order and cancels a hold, which matches the
            // label initData gives it.
            case R.id.btn_exit:
                map = new HashMap();
                map.put("Order", "wop");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("vcWorkOrderNo", orderBean.getVcJobNo());
                map.put("vcProcesDesc", tv_desc.getText().toString().trim());
                map.put("vcKind", orderBean.getVcKind());

                // "待处理" (pending) sends 1 and any other status sends 4. Completed orders never
                // reach this point because initData hides the button for them.
                if ("待处理".equals(orderBean.getVcStatus())) {
                    subType = 1;
                    map.put("vcSubmitType", subType + "");
                } else {
                    subType = 4;
                    map.put("vcSubmitType", subType + "");
                }
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(OrderDetailBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
                break;
            // The chosen fault returns through the static fault field or an OrderEvent, both shown
            // by this screen.
            case R.id.tv_fault_selected:
                FragmentFactory.startFragment(ChoseFaultFragment.class);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.w(TAG, "onDestroyView");
    }

    /**
     * Shows the message text of an OrderEvent as the selected fault.
     */
    public void onEventMainThread(OrderEvent event) {
        L.w(TAG, "收到一条新的消息");
        tv_fault_selected.setText(event.getMsg());


    }

    /**
     * Any EtResponse delivered here counts as success: the screen clears the description,
     * announces the result and leaves.
     */
    @Override
    public void onEventMainThread(EtResponse response) {
        L.w(TAG, "收到一条新的消息2222");
        tv_desc.setText(null);
        // Other screens learn through the event which order kind was processed.
        EventBus.getDefault().post(new OrderEvent(orderBean.getVcKind(), "处理成功"));
        L.e("发送一条消息======" + orderBean.getVcKind());
        ToastUtil.showShort(UIUtils.getContext(), "处理成功");
        // Unlike the back buttons, this passes the order's kind as vckind to the list screen.
        BaseFragment fragment = FragmentFactory.getFragment(MyNewOrderFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("vckind", orderBean.getVcKind());
        fragment.setArguments(bundle);
        FragmentFactory.startFragment(fragment);
        FragmentFactory.removeFragment(ProcessingDetailsFragment.class);
    }

    /**
     * Handles clicks on grid items, both the add item and a photo's delete button.
     */
    @Override
    public void onItemClick(View v, PhotoBean item, int position) {
        Log.e("TAG", "onItemClick====");
        // The add item is the last position only while isPhoto is true. Any click on it, whatever
        // view was hit, opens the picker.
        if (position == bitmaps.size() - 1 && isPhoto) {
            Log.e("TAG", "onItemClick====1");
            IMAGE_FILE_NAME = loginBean.getVcLoginName() + TimeUtils.getShiFenMiao(System.currentTimeMillis()) + ".png";
            // The pick limit is 5 minus the grid size: with only the add item the limit is 4, and
            // with two photos plus the add item it is 2. This keeps the total at four photos.
            Album.startAlbum(this, CAMERA_REQUEST_CODE,
                    5 - bitmaps.size(),
                    ContextCompat.getColor(context, R.color.viewfinder_corner),
                    ContextCompat.getColor(context, R.color.viewfinder_corner));
        } else {
            Log.e("TAG", "onItemClick====2");
            switch (v.getId()) {
                // Deleting removes the grid entry by position and its upload path by value.
                case R.id.ib_delete:
                    bitmaps.remove(position);
                    if (FileNames.indexOf(item.getFileName()) != -1)
                        FileNames.remove(item.getFileName());
                    // A full grid had dropped its add item, so freeing a slot puts it back.
                    if (!isPhoto) {
                        photoBean = new PhotoBean();
                        photoBean.setRes(R.mipmap.icon_add3);
                        // the add item always sits at the end of the list
                        bitmaps.add(photoBean);
                        isPhoto = true;
                    }
                    adapter.setmDatas(bitmaps);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.w(TAG, "onPause().");
        // Clearing the static value here lets onResume tell whether another screen wrote a new
        // fault while this one was paused.
        chosenFault = fault;
        fault = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        L.w(TAG, "OnResume() ");
        // A non-null value is new and gets displayed. Otherwise the value saved in onPause is
        // restored, so a later submit still sees it.
        if (fault != null)
            tv_fault_selected.setText(fault);
        else
            fault = chosenFault;
    }

    @Override
    protected void initData() {
        MainActivity.setTAG(getClass());
        TitleManageUitl title = new TitleManageUitl(getActivity(), View.VISIBLE);
        title.setMainTitleText("处理详情");
        title.isShowTitle(View.VISIBLE);
        title.setLeftImage(R.mipmap.icon_top_back);
        title.isShowLeftImage(View.VISIBLE);
        title.initTitleClickListener(this);

        // The order must be passed as a serializable under "fragment_params"; every step below
        // reads it.
        orderBean = (OrderBean) getArguments().getSerializable("fragment_params");
        L.d(TAG, "查看当前工单类型：" + orderBean.getVcBizType());
        L.d(TAG, "查看当前超时原因：" + orderBean.getVcTimeOutReason());
        TypeName = orderBean.getVcBizType();
        // The fault picker row is shown only for fault-kind ("故障") orders.
        if (orderBean.getVcKind().equals("故障")) {
            fault_view.setVisibility(View.VISIBLE);
        } else {
            fault_view.setVisibility(View.GONE);
        }

        // A pending ("待处理") order gets all three actions and an editable description, with the
        // exit button labelled as return ("退单").
        if ("待处理".equals(orderBean.getVcStatus())) {
            btn_success.setVisibility(View.VISIBLE);
            btn_exit.setVisibility(View.VISIBLE);
            btn_exit.setText("退单");
            btn_hold.setVisibility(View.VISIBLE);
            tv_desc.setEnabled(true);
        } else if ("完成".equals(orderBean.getVcStatus())) {
            btn_success.setVisibility(View.GONE);
            btn_exit.setVisibility(View.GONE);
            btn_hold.setVisibility(View.GONE);
            btn_exit.setText("退单");
            tv_desc.setEnabled(false);
        } else {
            btn_success.setVisibility(View.GONE);
            btn_hold.setVisibility(View.GONE);
            btn_exit.setVisibility(View.VISIBLE);
            btn_exit.setText("取消挂起");
            tv_desc.setEnabled(false);
        }
    }

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.activity_dispose_details);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_photo_list);
        // Two-column grid for the photo list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 2));
        btn_success = (Button) rootView.findViewById(R.id.btn_yes);
        btn_exit = (Button) rootView.findViewById(R.id.btn_exit);
        btn_hold = (Button) rootView.findViewById(R.id.btn_hold);
        tv_desc = (EditText) rootView.findViewById(R.id.tv_desc);
        tv_fault_selected = (TextView) rootView.findViewById(R.id.tv_fault_selected);
        fault_view = (PercentRelativeLayout) rootView.findViewById(R.id.fault_view);
        tv_timeout_text = (EditText) rootView.findViewById(R.id.tv_timeout_text);
    }

    @Override
    protected void initViews() {
        // An existing list is kept if the fragment instance already has one.
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        // The add item is a resource-only PhotoBean with no file name, so deleting it never
        // touches FileNames.
        photoBean = new PhotoBean();
        photoBean.setRes(R.mipmap.icon_add3);
        bitmaps.add(photoBean);
        adapter = new BaseRecyclerAdapter<>(getActivity(),
                bitmaps,
                R.layout.item_photo_list,
                PhotoHolder.class, this);
        mRecyclerView.setAdapter(adapter);
    }

    //保存图像
    public void saveBitmap(Bitmap b, int degree) {

        // Rotates the decoded image by the angle read from its file, then hands it to PhotoUtil
        // under the current IMAGE_FILE_NAME with this fragment as the upload listener.
        Bitmap circleBitmap = StringUtil.rotateBitmapByDegree(b, degree);
        PhotoUtil.getInstance().getImageToView(circleBitmap, ProcessingDetailsFragment.IMAGE_FILE_NAME, this);

    }
}
