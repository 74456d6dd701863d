/*
 * Runs the fault declaration screen, where the user picks a product type, a device number and a
 * fault type, attaches up to four photos, enters contact details and submits. initViews loads
 * product types from the UserAccountManger cache or the server, then getFaultData fetches fault
 * types for one product into faultMap, which the selection popups in onClick read. Photos go from
 * the album through onActivityResult and saveBitmap to PhotoUtil, which calls UploadResult back.
 * UploadResult records each uploaded path in FileNames and refreshes the photo grid through
 * mHandler. Submitting joins FileNames into one request field, and a successful reply resets the
 * form through removeData.
 */
package com.et.module.fragment.fault;

import album.Album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FaultInfo;
import com.et.beans.FixedLine;
import com.et.beans.PhotoBean;
import com.et.beans.ProductType;
import com.et.beans.TVBean;
import com.et.beans.UserImage;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.db.UserAccountManger;
import com.et.common.http.HttpRestService;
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
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.PhotoBackListener;
import com.et.module.Interface.service.ServerAPIService;
import com.et.module.OnRecyclerViewItemClickListener;
import com.et.module.holder.BroadSelectHolder;
import com.et.module.holder.FaultSelectHolder;
import com.et.module.holder.FixedSelectHolder;
import com.et.module.holder.PhotoHolder;
import com.et.module.holder.ProductSelectHolder;
import com.et.module.holder.TVSelectHolder;
import com.et.module.popView.SelectView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 故障申告
 */
public class DeclarationFragment extends BaseFragment implements View.OnClickListener, PhotoBackListener, OnRecyclerViewItemClickListener<PhotoBean> {
    public static final String TAG = "DeclaratonFragment";
    /**
     * Request code for the album picker started in onItemClick, and the only case onActivityResult
     * handles.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    TitleManageUitl uitl;
    TextView tv_prodcut_type;
    TextView tv_fault_selected;
    TextView tv_numb_selected;
    EditText et_contact_numb;
    EditText et_address;
    List<ProductType> productTypes;
    /**
     * Caches fault lists by product type name so switching back to a product needs no second
     * request; getFaultData fills it and the product and fault popups read it.
     */
    HashMap<String, ArrayList<FaultInfo>> faultMap = new HashMap<String, ArrayList<FaultInfo>>();
    PromptDialog promptDialog;
    BasePopupWindow basePopupWindow;
    private SelectView selectView;

    BaseRecyclerAdapter adapter;
    private RecyclerView mRecyclerView;

    /**
     * Backing list of the photo grid: uploaded photos come first and, while isPhoto is true, one
     * trailing add tile marks the last position.
     */
    List<PhotoBean> bitmaps;
    private PhotoBean photoBean;
    /**
     * True while the grid still has its add tile, meaning fewer than four photos are attached;
     * UploadResult ignores new uploads when it is false.
     */
    private boolean isPhoto = true;

    private EditText et_fault;
    private EditText et_contact;
    private Map map;
    private ServerAPIService serverAPIService;

    /**
     * Static, so every instance shares it; onItemClick and onActivityResult overwrite it with
     * login name, time and ".png" before each image, and saveBitmap passes the current value to
     * PhotoUtil.
     */
    private static String IMAGE_FILE_NAME = "/faceImage.jpg";
    /**
     * Values of the device entry last picked in the number popup; they keep their old values if
     * the product label matches none of the three cases.
     */
    String vcCodeNo,vcLinkTel,vcAddr;

    /**
     * 上传凭单到图片服务器，得到文件名，再调用我们的接口传凭单回去
     */
    private List<String> FileNames = new ArrayList<>();

    @Override
    protected void createView() {
        // userAccountInfo, read below, is loaded in onAttach, which the fragment lifecycle runs
        // before the view is built.
        rootView = UIUtils.inflate(R.layout.fragment_declaration_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.et_data);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.et_data);
        // Two columns, so four photos plus the add tile fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 2));
        tv_prodcut_type = (TextView) rootView.findViewById(R.id.tv_prodcut_type);
        tv_numb_selected = (TextView) rootView.findViewById(R.id.tv_numb_selected);
        tv_fault_selected = (TextView) rootView.findViewById(R.id.tv_fault_selected);
        et_fault = (EditText) rootView.findViewById(R.id.et_fault);
        et_contact = (EditText) rootView.findViewById(R.id.et_contact);
        et_contact_numb = (EditText) rootView.findViewById(R.id.et_contact_numb);
        et_address = (EditText) rootView.findViewById(R.id.et_address);
        // The login address is only a default; the first fixed line's address replaces it below
        // when the account has one.
        et_address.setText(loginBean.getVcFullAddr());

        serverAPIService = HttpRestService.getInstance().getRetrofitService(true);

        // No product is chosen yet, so the defaults come from the first fixed line; if
        // userAccountInfo is null the fields keep the login address and editing is left as it is.
        if (userAccountInfo != null) {
            if (userAccountInfo.getFixedLines() != null && userAccountInfo.getFixedLines().size() > 0) {
                tv_numb_selected.setText(userAccountInfo.getFixedLines().get(0).getVcCodeNo().toString());
                if (!StringUtil.isEmpty(userAccountInfo.getFixedLines().get(0).getVcAddr())) {
                    et_address.setText(userAccountInfo.getFixedLines().get(0).getVcAddr());
                    // The address comes from the account, so it is locked against typing;
                    // setEdit(true) unlocks it when no address is on file.
                    setEdit(false);
                } else {
                    setEdit(true);
                }
            } else {
                tv_numb_selected.setText("");
                et_contact_numb.setText("");
                et_address.setText("");
                setEdit(true);
            }
        }
    }


    @Override
    protected void initListener() {
        rootView.findViewById(R.id.btn_declaration).setOnClickListener(this);
        tv_prodcut_type.setOnClickListener(this);
        tv_fault_selected.setOnClickListener(this);
        tv_numb_selected.setOnClickListener(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return early, so no wait dialog is shown for them.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (Utils.hasSdcard()) {
                    // Each upload result calls dismissWaitDialog in UploadResult, so the dialog
                    // stays up until the first result arrives.
                    showWaitDialog();
                    for (String imagePath : Album.parseResult(data)) {
                        // Each image gets its own name from the login name and the current
                        // timestamp before it is rotated and handed to saveBitmap.
                        IMAGE_FILE_NAME = loginBean.getVcLoginName() + TimeUtils.getCurrentTimestampForString() + ".png";
                        saveBitmap(BitmapFactory.decodeFile(imagePath), StringUtil.getBitmapDegree(imagePath));
                        // Waits one millisecond between images so the next name is built from a
                        // later time.
                        SystemClock.sleep(1);
                    }
                } else {
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Loaded here, ahead of view creation, because createView and the popups read the
        // account's lines.
        userAccountInfo = UserAccountManger.getAccountInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prodcut_type:
                // Each click builds a new popup as wide as the label it drops down from.
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_prodcut_type.getWidth());
                selectView = new SelectView(R.layout.popview_view, new MyListener() {
                    @Override
                    public void callBack(Object o, int position) {
                        //选择产品类型后，初始化该类型相关信息-改变产品类型携带的数据
                        ProductType productType = (ProductType) o;
                        tv_prodcut_type.setText(productType.getVcTypeName());
                        // faultMap caches fault lists by product type name. getFaultData stores
                        // under the name it is given.
                        if (faultMap.get(productType.getVcTypeName()) == null) {//首先检查是否存在该故障类型
                            getFaultData(productType.getVcTypeName());
                        } else {
                            tv_fault_selected.setText(faultMap.get(productType.getVcTypeName()).get(0).getVcTypeName());//切换产品后重置下故障类型
                        }
                        basePopupWindow.dismiss();
                        // Refills the device number and address from the first entry of the chosen
                        // product's list, so the form never keeps a number that belongs to another
                        // product.
                        if (userAccountInfo != null) switch (productType.getVcTypeName())//选择后，注意更换产品类型拥有的条目
                        {
                            case "固话":
                                // For fixed lines an empty list clears only the number label,
                                // while the broadband and TV branches also clear the phone and
                                // address fields.
                                if (userAccountInfo.getFixedLines().size() > 0) {//设备号
                                    tv_numb_selected.setText(userAccountInfo.getFixedLines().get(0).getVcCodeNo().toString());
                                    L.w(TAG, "数据加载再次成功");
                                    if (!StringUtil.isEmpty(userAccountInfo.getFixedLines().get(0).getVcAddr())) {
                                        et_address.setText(userAccountInfo.getFixedLines().get(0).getVcAddr());
                                        setEdit(false);
                                    } else setEdit(true);

                                } else {
                                    tv_numb_selected.setText("");
                                }
                                break;
                            case "宽带": 
                                if (userAccountInfo.getBroadBeans().size() > 0) {//设备号
                                    tv_numb_selected.setText(userAccountInfo.getBroadBeans().get(0).getVcCodeNo().toString());
                                    if (!StringUtil.isEmpty(userAccountInfo.getBroadBeans().get(0).getVcAddr())) {
                                        et_address.setText(userAccountInfo.getBroadBeans().get(0).getVcAddr());
                                        setEdit(false);
                                    } else setEdit(true);
                                    L.w(TAG, "数据加载再次成功");
                                } else {
                                    tv_numb_selected.setText("");
                                    et_contact_numb.setText("");
                                    et_address.setText("");
                                }
                                break;
                            case "电视":
                                if (userAccountInfo.getTVBeans().size() > 0) {//设备号
                                    tv_numb_selected.setText(userAccountInfo.getTVBeans().get(0).getVcCodeNo().toString());
                                    if (!StringUtil.isEmpty(userAccountInfo.getTVBeans().get(0).getVcAddr())) {
                                        et_address.setText(userAccountInfo.getTVBeans().get(0).getVcAddr());
                                        setEdit(false);
                                    } else setEdit(true);
                                    L.w(TAG, "数据加载再次成功");
                                } else {
                                    tv_numb_selected.setText("");
                                    et_contact_numb.setText("");
                                    et_address.setText("");
                                }
                                break;

                        }

                    }

                    @Override
                    public void setText(String text) {
                    }
                });
                selectView.setmClass(ProductSelectHolder.class);
                selectView.setmData(productTypes);
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            case R.id.tv_numb_selected:
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_numb_selected.getWidth());
                selectView = new SelectView(R.layout.popview_view, new MyListener() {
                    @Override
                    public void callBack(Object o, int position) {
                        // The product label decides how the picked object is cast, so the list fed
                        // to this popup below must match the same label.
                        switch (tv_prodcut_type.getText().toString()) {
                            case "固话":
                                vcCodeNo = ((FixedLine) o).getVcCodeNo();
                                vcLinkTel = ((FixedLine) o).getVcLinkTel();
                                vcAddr = ((FixedLine) o).getVcAddr();
                                break;
                            case "电视":
                                vcCodeNo = ((TVBean) o).getVcCodeNo();
                                vcLinkTel = ((TVBean) o).getVcLinkTel();
                                vcAddr = ((TVBean) o).getVcAddr();
                                break;
                            case "宽带":
                                vcCodeNo = ((BroadBean) o).getVcCodeNo();
                                vcLinkTel = ((BroadBean) o).getVcLinkTel();
                                vcAddr = ((BroadBean) o).getVcAddr();
                                break;
                        }
                        tv_numb_selected.setText(vcCodeNo);
                        et_address.setText(vcAddr);
                        basePopupWindow.dismiss();
                    }

                    @Override
                    public void setText(String text) {
                    }
                });
                // A null account maps to an empty key, which matches no case, so the popup opens
                // with no holder class and no data.
                switch (userAccountInfo == null ? "" : tv_prodcut_type.getText().toString()) {
                    case "固话":
                        selectView.setmClass(FixedSelectHolder.class);
                        // With no lines of this product, a toast is shown and the popup still
                        // opens with no data set.
                        if (userAccountInfo.getFixedLines() != null && userAccountInfo.getFixedLines().size() > 0)
                            selectView.setmData(userAccountInfo.getFixedLines());
                        else ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
                        break;
                    case "宽带":
                        selectView.setmClass(BroadSelectHolder.class);
                        if (userAccountInfo.getBroadBeans() != null && userAccountInfo.getBroadBeans().size() > 0)
                            selectView.setmData(userAccountInfo.getBroadBeans());
                        else ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
                        break;
                    case "电视":
                        selectView.setmClass(TVSelectHolder.class);
                        if (userAccountInfo.getTVBeans() != null && userAccountInfo.getTVBeans().size() > 0)
                            selectView.setmData(userAccountInfo.getTVBeans());
                        else ToastUtil.showShort(UIUtils.getContext(), "您没有相关业务");
                        break;

                }
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;
            case R.id.tv_fault_selected:
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), tv_fault_selected.getWidth());
                selectView = new SelectView(R.layout.popview_view, new MyListener() {
                    @Override
                    public void callBack(Object o, int position) {
                        FaultInfo faultInfo = (FaultInfo) o;
                        tv_fault_selected.setText(faultInfo.getVcTypeName());//当前的故障类型
                        basePopupWindow.dismiss();
                    }

                    @Override
                    public void setText(String text) {
                        // Text passed to setText goes straight into the fault label without a
                        // FaultInfo lookup.
                        tv_fault_selected.setText(text);
                        basePopupWindow.dismiss();
                    }
                });
                selectView.setmClass(FaultSelectHolder.class);
                // If the current product's fault list has not arrived yet, the popup opens empty.
                if (faultMap.get(tv_prodcut_type.getText().toString()) != null)
                    selectView.setmData(faultMap.get(tv_prodcut_type.getText().toString()));
                basePopupWindow.setSelectView(selectView);
                basePopupWindow.showAsDropDown(v);
                break;

            case R.id.btn_declaration:
                // isNotEmptyTwo shows its own toast on the first missing or bad field, so nothing
                // is sent and no wait dialog appears when it fails.
                if (isNotEmptyTwo()) {
                    showWaitDialog();
                    Map<String, String> declarationMap = new HashMap<>();
                    declarationMap.put("Order", "frt");
                    declarationMap.put("vcLoginName", loginBean.getVcLoginName());
                    declarationMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
                    declarationMap.put("vcCustNo", loginBean.getVcCustNo());
                    // A "THEPHONE" label is sent as the fixed-line name; any other label is sent
                    // as it stands.
                    if (tv_prodcut_type.getText().toString().equals("THEPHONE"))
                        declarationMap.put("vcProductType", "固话");
                    else declarationMap.put("vcProductType", tv_prodcut_type.getText().toString());
                    declarationMap.put("vcCodeNo", tv_numb_selected.getText().toString());
                    declarationMap.put("vcFaultType", tv_fault_selected.getText().toString());
                    declarationMap.put("vcFaultDesc", et_fault.getText().toString());
                    declarationMap.put("vcLinkMan", et_contact.getText().toString());
                    declarationMap.put("vcLinkTel", et_contact_numb.getText().toString());
                    declarationMap.put("vcAddr", et_address.getText().toString());

                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    // Joins the upload paths with commas and no trailing comma, e.g. ["a.png",
                    // "b.png"] gives "a.png,b.png" and an empty list gives "".
                    for (int i = 0; i < FileNames.size(); i++) {
                        sb.append(FileNames.get(i));
                        if (i != FileNames.size() - 1)
                            sb.append(",");
                    }
                    declarationMap.put("vcPicFile", sb.toString());

                    //日志中不输出登录凭证
                    Map<String, String> logMap = new HashMap<>(declarationMap);
                    logMap.remove("vcLoginTicket");
                    L.w(TAG, "查看申请故障上传参数：" + new Gson().toJson(logMap));

                    serverAPIService.VerificationCode(declarationMap).enqueue(new Callback<EtResponse<String>>() {
                        @Override
                        public void onResponse(Response<EtResponse<String>> response, Retrofit retrofit) {
                            dismissWaitDialog();
                            // An empty body is handled like a network failure, so getCode is never
                            // called on null.
                            if (response.body() == null) {
                                ToastUtil.showShort(UIUtils.getContext(), "故障申告失败，请稍后重试");
                                return;
                            }
                            // Code 1 is success: the form is reset, the server message is shown
                            // and the left title image is hidden, matching onEventMainThread.
                            if (response.body().getCode() == 1) {
                                L.w(TAG, "故障申告成功");
                                removeData();
                                ToastUtil.showShort(UIUtils.getContext(), response.body().getInfo());
                                uitl.isShowLeftImage(View.GONE);

                                MainActivity.getActivity().setMenuMode(true);
                            } else {
                                L.w(TAG, "故障申告失败");
                                // The prompt dialog is created once and reused; each later failure
                                // only replaces its message.
                                if (promptDialog == null) {
                                    promptDialog = new PromptDialog(getActivity());
                                    promptDialog.setBtns("确定");
                                    promptDialog.setOnOkClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            promptDialog.dismiss();
                                        }
                                    });
                                }
                                promptDialog.setMsg(response.body().getInfo());
                                promptDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            dismissWaitDialog();
                            ToastUtil.showShort(UIUtils.getContext(), "故障申告失败，请稍后重试");
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    private boolean isNotEmptyOne() {
        boolean filled = true;
        if (StringUtil.isEmpty(tv_numb_selected.getText()) || StringUtil.isEmpty(tv_fault_selected.getText()) || StringUtil.isEmpty(et_fault.getText())) {
            filled = false;
            ToastUtil.showShort(UIUtils.getContext(), "请补充未填选项");
        }
        return filled;
    }

    /**
     * Checks run in order of contact, address, phone format and device number, and only the first
     * failing check shows its toast. For example, an empty contact and a bad phone number show
     * only the contact message.
     */
    private boolean isNotEmptyTwo() {
        boolean filled = false;
        if (StringUtil.isEmpty(et_contact.getText()))
            ToastUtil.showShort(UIUtils.getContext(), "联系人不能为空");
        else if (StringUtil.isEmpty(et_address.getText().toString()))
            ToastUtil.showShort(UIUtils.getContext(), "地址不能为空");
        else if (!StringUtil.isPhone(et_contact_numb.getText()))
            ToastUtil.showShort(UIUtils.getContext(), "联系电话有误，请重新输入");
        else if (StringUtil.isEmpty(tv_numb_selected.getText().toString()))
            ToastUtil.showShort(UIUtils.getContext(), "您没有该业务");
        else
            filled = true;
        return filled;
    }

    /**
     * Created with the fragment, so setmDatas runs on this Handler's thread whichever thread
     * UploadResult is called on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.setmDatas(bitmaps);
        }
    };

    /**
     * Clears the typed fields and photos but keeps the product, device number and fault labels.
     * bitmaps becomes a new list holding only the add tile, which is then given to the adapter.
     */
    final void removeData() {
        et_fault.setText("");
        et_contact.setText("");
        et_contact_numb.setText("");
        et_address.setText("");
        //清除图片
        setEdit(true);
        FileNames.clear();
        isPhoto = true;
        bitmaps = new ArrayList<>();
        photoBean = new PhotoBean();
        photoBean.setRes(R.mipmap.ic_add);
        bitmaps.add(photoBean);
        adapter.setmDatas(bitmaps);
    }


    /**
     * When enabling, focus moves into the address field. When disabling, both focus flags are
     * cleared so taps no longer open the field for typing.
     */
    final void setEdit(boolean isEdit) {
        if (isEdit) {
            et_address.setFocusableInTouchMode(true);
            et_address.setFocusable(true);
            et_address.requestFocus();
        } else {
            et_address.setFocusable(false);
            et_address.setFocusableInTouchMode(false);
        }
    }

    /**
     * 上传图片的回调接口,得到上传到图片服务器的文件名
     *
     * @param userImage 数据封装
     */
    @Override
    public void UploadResult(UserImage userImage) {
        dismissWaitDialog();
        // With four photos already attached, later upload results are dropped, and their paths are
        // neither shown nor sent.
        if (!isPhoto) {
            return;
        }
        photoBean = new PhotoBean();
        photoBean.setFileName(userImage.getUploadPath());
        // New photos go in at index 0, so the add tile stays last. When the list reaches five
        // entries (four photos and the add tile), the tile is removed and no more photos are
        // accepted.
        bitmaps.add(0, photoBean);
        if (bitmaps.size() == 5) {
            bitmaps.remove(bitmaps.size() - 1);
            isPhoto = false;
        }
        // FileNames grows in upload order while the grid shows the newest photo first, so its
        // order is the reverse of the grid's.
        FileNames.add(userImage.getUploadPath());
        mHandler.sendMessage(new Message());
    }


    @Override
    public void onEventMainThread(EtResponse etResponse) {
        // Repeats the success steps of the submit callback for a response that arrives as an
        // event.
        L.w(TAG, "故障申告成功");
        dismissWaitDialog();
        removeData();
        ToastUtil.showShort(UIUtils.getContext(), etResponse.getInfo());
        uitl.isShowLeftImage(View.GONE);

        MainActivity.getActivity().setMenuMode(true);
    }

    @Override
    protected void initData() {
        setActionBarVisible(true);
        MainActivity.getActivity().resetCodeBack();
        MainActivity.setTAG(getClass());
        MainActivity.getActivity().setMenuMode(true);
        uitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        uitl.setMainTitleText("故障申告");
        // The left title image starts INVISIBLE; after a successful declaration it is set to GONE.
        uitl.isShowLeftImage(View.INVISIBLE);
    }


    @Override
    protected void initViews() {
        // Reuses an existing list and appends the add tile to it; the adapter receives this
        // fragment as the item click listener, so clicks reach onItemClick.
        if (bitmaps == null) bitmaps = new ArrayList<>();
        photoBean = new PhotoBean();
        photoBean.setRes(R.mipmap.ic_add);
        bitmaps.add(photoBean);
        adapter = new BaseRecyclerAdapter<>(getActivity(), bitmaps, R.layout.item_photo_layout, PhotoHolder.class, this);
        mRecyclerView.setAdapter(adapter);

        // Product types are cached in UserAccountManger after the first fetch, so the request in
        // GetProductType is made only when that cache is null.
        productTypes = UserAccountManger.getProductTypes();
        if (productTypes == null)
            GetProductType();
        else {
            // The label is set to the same type whose fault list getFaultData fetches and caches.
            tv_prodcut_type.setText(productTypes.get(0).getVcTypeName());
            getFaultData(productTypes.get(0).getVcTypeName());
        }
        L.w(TAG, "ceshi.....");
    }

    private void GetProductType() {
        // This local request map hides the faultMap field; the field cache is not touched here.
        HashMap<String, String> faultMap = new HashMap<>();
        faultMap.put("Order", "get");
        faultMap.put("vcLoginName", loginBean.getVcLoginName());
        faultMap.put("vcLoginTicket", loginBean.getVcLoginTicket());
        faultMap.put("vcCustNo", loginBean.getVcCustNo());
        faultMap.put("cGetType", "32");

        serverAPIService.ProductType(faultMap).enqueue(new Callback<EtResponse<ProductType>>() {
            @Override
            public void onResponse(Response<EtResponse<ProductType>> response, Retrofit retrofit) {
                L.w(TAG, "是否成功" + response.isSuccess());
                // Only a successful HTTP reply with code 1 and at least one type changes state;
                // every other outcome, including onFailure, leaves productTypes as it was and
                // shows no message.
                if (response.isSuccess()) {
                    dismissWaitDialog();
                    if (response.body().getCode() == 1) {
                        if (response.body().getDatas().size() != 0) {
                            productTypes = new ArrayList<ProductType>();

                            for (ProductType productType : response.body().getDatas()) {
                                // Renames this type to the fixed-line name so it matches the case
                                // labels used by the popups and the submit mapping.
                                if (productType.getVcTypeName().equalsIgnoreCase("电话"))//为了统一称呼，对其进行名字的更改
                                    productType.setVcTypeName("固话");
                                L.w(TAG, "查看选项：" + productType.getVcTypeName() + "---" + productType.getnOrder());
                                productTypes.add(productType);//组装一个新的容器
                            }
                            // Stored for later screens, after which the first type is selected and
                            // its fault list is fetched, as in initViews.
                            UserAccountManger.setProductTypes(productTypes);//把数据类型放进去
                            tv_prodcut_type.setText(productTypes.get(0).getVcTypeName());
                            getFaultData(productTypes.get(0).getVcTypeName());
                        }
                    }
                } else {
                    L.w(TAG, "失败的原因" + "");
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Fetches the fault types for one product. The result is cached under vcProductType.
     */
    public void getFaultData(final String vcProductType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        map.put("vcProductType", vcProductType);
        map.put("cGetType", "33");

        serverAPIService.FauleType(map).enqueue(new Callback<EtResponse<FaultInfo>>() {
            @Override
            public void onResponse(Response<EtResponse<FaultInfo>> response, Retrofit retrofit) {
                L.w(TAG, "是否成功" + response.isSuccess());
                if (response.isSuccess()) {
                    dismissWaitDialog();
                    // A non-empty list is cached under the requested name and its first entry
                    // becomes the selected fault. An empty list clears the label and caches
                    // nothing, so the next selection of that product requests it again.
                    if (response.body().getCode() == 1) {
                        if (response.body().getDatas().size() != 0) {
                            ArrayList<FaultInfo> dates = new ArrayList<FaultInfo>();
                            for (FaultInfo faultInfo : response.body().getDatas()) {
                                dates.add(faultInfo);//装入数据的容器
                            }

                            // Rebuilds the cache if it was nulled, so the put below cannot throw.
                            if (faultMap == null) faultMap = new HashMap<String, ArrayList<FaultInfo>>();
                            //根据类型来缓存
                            faultMap.put(vcProductType, dates);
                            tv_fault_selected.setText(dates.get(0).getVcTypeName());//当前的故障类型
                        } else {
                            tv_fault_selected.setText("");//当前的故障类型
                        }
                    }
                } else {
                    L.w(TAG, "失败的原因" + "");
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }


    //按图片角度旋转后交给PhotoUtil处理
    public void saveBitmap(Bitmap bitmap, int photoDegree) {
        // Rotates by the angle read from the image file so it displays upright, and passes this
        // fragment as the PhotoBackListener whose UploadResult receives the uploaded path.
        PhotoUtil.getInstance().getImageToView(StringUtil.rotateBitmapByDegree(bitmap, photoDegree), IMAGE_FILE_NAME, this);
    }

    @Override
    public void onItemClick(View v, PhotoBean bitmap, int position) {
        // The last position is the add tile only while isPhoto is true; with four photos the last
        // item is a real photo and falls through to the delete handling.
        if (position == (bitmaps.size() - 1) && isPhoto) {
            // Builds a new file name before opening the album, though onActivityResult builds a
            // new one again for each returned image.
            IMAGE_FILE_NAME = loginBean.getVcLoginName() + TimeUtils.getShiFenMiao(System.currentTimeMillis()) + ".png";
            Album.startAlbum(this, CAMERA_REQUEST_CODE, 4, ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.white));
        } else {
            switch (v.getId()) {
                case R.id.ib_delete:
                    bitmaps.remove(position);
                    // Removes the photo's upload path so a deleted photo is not sent in vcPicFile.
                    if (FileNames.indexOf(bitmap.getFileName()) != -1)
                        FileNames.remove(bitmap.getFileName());
                    // Deleting from a full grid drops the count to three photos, so the add tile
                    // is appended again and uploads are accepted once more.
                    if (!isPhoto) {
                        photoBean = new PhotoBean();
                        photoBean.setRes(R.mipmap.ic_add);
                        bitmaps.add(photoBean);
                        isPhoto = true;
                    }
                    adapter.setmDatas(bitmaps);
                    break;
            }
        }
    }


}
