/*
 * Fragment for booking an install, move or removal of the product type read from the
 * "fragment_tag" preference. On the move and removal paths the user picks one of the account's
 * numbers of that type, and isSub blocks submission when that number's status memo holds certain
 * markers. Photos are picked through Album, rotated and handed to PhotoUtil; each upload returns
 * through UploadResult, which updates bitmaps and FileNames and refreshes the grid via
 * AdapterRefreshHandler. Submitting validates the form, builds a parameter map and runs
 * BusinessProcessingBusiness. An empty response received while the tag is "装移机" returns to
 * BusinessProcessing.
 */
package com.et.module.fragment.businessProcessing;

import album.Album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.BroadBean;
import com.et.beans.FixedLine;
import com.et.beans.PhotoBean;
import com.et.beans.TVBean;
import com.et.beans.UserImage;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.BusinessProcessingBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.util.DateUtil;
import com.et.common.util.PhotoUtil;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.TimeUtils;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.Utils;
import com.et.common.view.popupwindow.BasePopupWindow;
import com.et.module.Interface.MyListener;
import com.et.module.Interface.PhotoBackListener;
import com.et.module.OnRecyclerViewItemClickListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.PhotoHolder;
import com.et.module.popView.SelectView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for its own views, as the PhotoBackListener that receives upload
 * results, and as the item listener for the photo grid.
 */
public class InstallationReservation extends BaseFragment implements View.OnClickListener, PhotoBackListener, OnRecyclerViewItemClickListener<PhotoBean> {
    private ImageView installed_click;//安装机
    private ImageView shift_click;//装移机
    private ImageView remove_click;//拆机

    private View tv_shift;
    /**
     * Holds the number currently chosen for a move or removal; isSub and the submit step both read
     * it from this view's text.
     */
    TextView shift_number_selected; //装移机号码
    private Button btn_shift_success; //提交
    private EditText shift_contacts; //装移联系人
    private EditText contact_phone; // 装移联系电话
    private EditText et_note; //装移资源备注
    private EditText et_shift_address; // 装移地址
    /**
     * Created on the first tap of the appointment-time field and reused on later taps.
     */
    DateUtil date;
    BasePopupWindow basePopupWindow;
    TextView shift_appointment_time; //预约时间
    private RecyclerView mRecyclerView;
    private EditText shift_IDcard;
    /**
     * Package-visible so that AdapterRefreshHandler can reach it; it is built over the same
     * bitmaps list instance.
     */
    BaseRecyclerAdapter adapter;
    private Map map;
    /**
     * Code numbers offered in the number popup; while it is empty the move and removal buttons
     * only show a toast.
     */
    private List<String> list;
    private LinearLayout cancel;
    /**
     * Sent as vcBusinessType: "0" after installed_click, "1" after shift_click, "2" after
     * remove_click.
     */
    private String machineType;
    private List<FixedLine> fixedLineList;
    private List<TVBean> tvBeanList;
    private List<BroadBean> broadBeanList;

    /**
     * Message from the last failed check in isSub, shown when submit is pressed while isSubmit is
     * false.
     */
    private String errorStr;

    /**
     * Needs statusText from createView and userAccountInfo from onAttach. It copies the code
     * numbers of the matching product's lines into list and preselects the first one. A statusText
     * other than the three labels leaves list empty.
     */
    private void initList() {
        list = new ArrayList<>();
        if (statusText.equals("固话")) {
            fixedLineList = userAccountInfo.getFixedLines();
            if (fixedLineList != null && fixedLineList.size() > 0) {
                // Preselecting the first number means isSub has a real number to check as soon as
                // move or removal is tapped.
                shift_number_selected.setText(fixedLineList.get(0).getVcCodeNo());//默认显示第一个装移号码
                for (FixedLine fixedLine : fixedLineList) {
                    list.add(fixedLine.getVcCodeNo());
                }
            }
        } else if (statusText.equals("宽带")) {
            broadBeanList = userAccountInfo.getBroadBeans();
            if (broadBeanList != null && broadBeanList.size() > 0) {
                shift_number_selected.setText(broadBeanList.get(0).getVcCodeNo());
                for (BroadBean broadBean : broadBeanList) {
                    list.add(broadBean.getVcCodeNo());
                }
            }
        } else if (statusText.equals("电视")) {
            tvBeanList = userAccountInfo.getTVBeans();
            if (tvBeanList != null && tvBeanList.size() > 0) {
                shift_number_selected.setText(tvBeanList.get(0).getVcCodeNo());
                for (TVBean tvBean : tvBeanList) {
                    list.add(tvBean.getVcCodeNo());
                }
            }
        }

    }

    /**
     * Starts true; isSub and the install button reset it to true before any check can clear it.
     */
    private boolean isSubmit = true;

    PopupWindow popWindow;

    /**
     * Grid data: uploaded photos come first, and while isPhoto is true the last entry is the
     * add-photo placeholder. AdapterRefreshHandler reads this field directly.
     */
    List<PhotoBean> bitmaps = new ArrayList<>();
    private PhotoBean photoBean;
    /**
     * 头像名称
     */
    static String IMAGE_FILE_NAME = "/faceImage.jpg";

    /**
     * Sets isSubmit false when the entry whose code equals codeNo has a status memo containing
     * "停", "托收" or "办公". The checks run in that order, so a memo with both "停" and "办公" leaves the
     * "办公" message in errorStr. A codeNo that matches no entry, such as "" after the install
     * button clears the field, leaves isSubmit true.
     */
    final void isSub(String codeNo) {
        isSubmit = true;
        // Any other statusText skips every check, so submission stays allowed.
        switch (statusText) {
            case "固话":
                for (int i = 0; i < fixedLineList.size(); i++) {
                    if (StringUtil.isEqual(fixedLineList.get(i).getVcCodeNo(), codeNo)) {
                        if (fixedLineList.get(i).getVcStatusMemo().contains("停")) {
                            isSubmit = false;
                            errorStr = "您已欠费或停机,不能办理业务";
                        }
                        if (fixedLineList.get(i).getVcStatusMemo().contains("托收")) {
                            isSubmit = false;
                            errorStr = "您是托收用户,不能办理业务";
                        }
                        if (fixedLineList.get(i).getVcStatusMemo().contains("办公")) {
                            isSubmit = false;
                            errorStr = "您是办公用户,不能办理业务";
                        }
                    }
                }
                break;
            case "宽带":
                for (int i = 0; i < broadBeanList.size(); i++) {
                    if (StringUtil.isEqual(broadBeanList.get(i).getVcCodeNo(), codeNo)) {
                        if (broadBeanList.get(i).getVcStatusMemo().contains("停")) {
                            isSubmit = false;
                            errorStr = "您已欠费或停机,不能办理业务";
                        }
                        if (broadBeanList.get(i).getVcStatusMemo().contains("托收")) {
                            isSubmit = false;
                            errorStr = "您是托收用户,不能办理业务";
                        }
                        if (broadBeanList.get(i).getVcStatusMemo().contains("办公")) {
                            isSubmit = false;
                            errorStr = "您是办公用户,不能办理业务";
                        }
                    }
                }
                break;
            case "电视":
                for (int i = 0; i < tvBeanList.size(); i++) {
                    if (StringUtil.isEqual(tvBeanList.get(i).getVcCodeNo(), codeNo)) {
                        if (tvBeanList.get(i).getVcStatusMemo().contains("停")) {
                            isSubmit = false;
                            errorStr = "您已欠费或停机,不能办理业务";
                        }
                        if (tvBeanList.get(i).getVcStatusMemo().contains("托收")) {
                            isSubmit = false;
                            errorStr = "您是托收用户,不能办理业务";
                        }
                        if (tvBeanList.get(i).getVcStatusMemo().contains("办公")) {
                            isSubmit = false;
                            errorStr = "您是办公用户,不能办理业务";
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void createView() {
        // Binds the views and, at the end, reads statusText from the "fragment_tag" preference,
        // which initList and isSub rely on.
        rootView = UIUtils.inflate(R.layout.fragment_instal);
        installed_click = (ImageView) rootView.findViewById(R.id.installed_click);
        shift_click = (ImageView) rootView.findViewById(R.id.shift_click);
        remove_click = (ImageView) rootView.findViewById(R.id.remove_click);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Two-column grid of photo thumbnails.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 2));

        tv_shift = rootView.findViewById(R.id.tv_shift);
        shift_number_selected = (TextView) rootView.findViewById(R.id.shift_number_selected);
        btn_shift_success = (Button) rootView.findViewById(R.id.btn_shift_success);
        shift_contacts = (EditText) rootView.findViewById(R.id.shift_contacts);
        contact_phone = (EditText) rootView.findViewById(R.id.contact_phone);
        et_note = (EditText) rootView.findViewById(R.id.et_note);
        et_shift_address = (EditText) rootView.findViewById(R.id.et_shift_address);
        shift_appointment_time = (TextView) rootView.findViewById(R.id.shift_appointment_time);
        shift_IDcard = (EditText) rootView.findViewById(R.id.shift_IDcard);
        //获取当前状态
        statusText = SPTool.getString("fragment_tag", "");
    }

    @Override
    protected void initData() {
        TimeUtils.getShiFenMiao(System.currentTimeMillis());

        // The fragment's own title bar replaces the action bar.
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
        titleManageUitl.setMainTitleText("装移机预约");
        titleManageUitl.isShowTitle(View.VISIBLE);
        titleManageUitl.setLeftImage(R.drawable.back);
        titleManageUitl.isShowLeftImage(View.VISIBLE);
        titleManageUitl.initTitleClickListener(InstallationReservation.this);
        titleManageUitl.isShowRightText(View.GONE);

        // Install is the default mode: its image is selected, the number section is hidden and
        // machineType is "0".
        setSelectFalse();
        installed_click.setSelected(true);

        tv_shift.setVisibility(View.GONE);
        machineType = "0";
    }

    /**
     * Clears all three selectors, so each mode click can then select exactly one.
     */
    private void setSelectFalse() {
        installed_click.setSelected(false);
        shift_click.setSelected(false);
        remove_click.setSelected(false);
    }

    @Override
    protected void initViews() {
        // The placeholder has only a drawable and no file name; onItemClick detects it by its
        // position as the last entry.
        photoBean = new PhotoBean();
        photoBean.setRes(R.drawable.tianjiatupian);
        bitmaps.add(photoBean);
        // The adapter wraps bitmaps itself, so later changes to the list become visible once
        // setmDatas is called.
        adapter = new BaseRecyclerAdapter<>(getActivity(), bitmaps, R.layout.item_photo, PhotoHolder.class, this);
        mRecyclerView.setAdapter(adapter);
        initList();
    }

    @Override
    protected void initListener() {
        // The back key does the same as the title back image: it restores the menu mode, writes
        // statusText back to "fragment_tag" (submit overwrites that value with "装移机"), and swaps
        // this fragment for BusinessProcessing.
        MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
            @Override
            public void onCodeBack() {
                MainActivity.getActivity().setMenuMode(true);
                SPTool.saveString("fragment_tag", statusText);
                FragmentFactory.startFragment(BusinessProcessing.class);
                FragmentFactory.removeFragment(InstallationReservation.class);
            }
        });

        installed_click.findViewById(R.id.installed_click).setOnClickListener(this);
        shift_click.findViewById(R.id.shift_click).setOnClickListener(this);
        remove_click.findViewById(R.id.remove_click).setOnClickListener(this);
        shift_number_selected.setOnClickListener(this);
        btn_shift_success.setOnClickListener(this);
        shift_appointment_time.setOnClickListener(this);
    }

    private TextView photograph;
    private TextView albums;

    @Override
    public void UploadResult(UserImage userImage) {
        // Closes the wait dialog opened when the picked photos started processing.
        dismissWaitDialog();
        if (!isPhoto) {
            return;
        }
        photoBean = new PhotoBean();
        photoBean.setFileName(userImage.getUploadPath());
        bitmaps.add(0, photoBean);
        if (bitmaps.size() == 5) {
            bitmaps.remove(bitmaps.size() - 1);
            isPhoto = false;
        }
        FileNames.add(userImage.getUploadPath());
        // Posting through mHandler runs the adapter update on the handler's thread, whatever
        // thread the upload callback arrives on.
        mHandler.sendMessage(new Message());
    }

    /**
     * Wires the photo-source popup; popWindow must already exist, because the camera click
     * dismisses it.
     */
    public void initPop(View view) {
        photograph = (TextView) view.findViewById(R.id.photograph);
        albums = (TextView) view.findViewById(R.id.albums);
        cancel = (LinearLayout) view.findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                //调用摄像头
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //判断是否有sd卡
                if (Utils.hasSdcard()) {
                    // When external storage is available, the camera writes its full image to
                    // IMAGE_FILE_NAME inside the app directory.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Utils.getAppDir(MainActivity.getActivity()), IMAGE_FILE_NAME)));

                }
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            }
        });

        albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Request codes that onActivityResult switches on; IMAGE_COMPLETE is the third.
     */
    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            PhotoUtil photoUtil = PhotoUtil.getInstance();
            switch (requestCode) {
                case IMAGE_REQUEST_CODE://带裁剪相册
                    photoUtil.startPhotoZoom0(data.getData(), this, Utils.getAppDir(MainActivity.getActivity()) + IMAGE_FILE_NAME);
                    break;
                case CAMERA_REQUEST_CODE://相册多选结果
                    if (Utils.hasSdcard()) {
                        showWaitDialog();
                        // Album.parseResult yields the selected file paths; each file is decoded,
                        // rotated upright by its stored degree, and uploaded.
                        List<String> photos = Album.parseResult(data);
                        for (String photoPath : photos) {
                            // The name must be set before saveBitmap, because saveBitmap reads the
                            // static field.
                            IMAGE_FILE_NAME = loginBean.getVcLoginName() + TimeUtils.getCurrentTimestampForString() + ".png";
                            Bitmap bit = BitmapFactory.decodeFile(photoPath);
                            int degree = StringUtil.getBitmapDegree(photoPath);
                            saveBitmap(bit, degree);
                            // The 1 ms pause separates the timestamps that name successive photos.
                            SystemClock.sleep(1);
                        }
                    } else {
                        Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case IMAGE_COMPLETE:
                    final Bitmap photo;
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        photo = extras.getParcelable("data");
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rotates by degree and passes this fragment as the listener, so the upload result comes back
     * through UploadResult.
     */
    public void saveBitmap(Bitmap bit, int degree) {
        Bitmap m = StringUtil.rotateBitmapByDegree(bit, degree);
        PhotoUtil.getInstance().getImageToView(m, IMAGE_FILE_NAME, this);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        userAccountInfo = UserAccountManger.getAccountInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_title_left_img:
                MainActivity.getActivity().setMenuMode(true);
                SPTool.saveString("fragment_tag", statusText);
                FragmentFactory.startFragment(BusinessProcessing.class);
                FragmentFactory.removeFragment(InstallationReservation.class);
                break;
            // Install needs no number, so the flag is reset to true and the number text is
            // cleared; vcCodeNo is omitted for "0" anyway.
            case R.id.installed_click:
                isSubmit = true;
                tv_shift.setVisibility(View.GONE);
                setSelectFalse();
                shift_number_selected.setText("");
                installed_click.setSelected(true);
                machineType = "0";
                break;
            case R.id.shift_click:
                // Move and removal need at least one number of the current product.
                if (list == null || list.size() <= 0) {
                    ToastUtil.showShort(UIUtils.getContext(), UIUtils.getString(R.string.error_shift));
                    break;
                }
                tv_shift.setVisibility(View.VISIBLE);//显示装移机详情
                setSelectFalse();
                shift_click.setSelected(true);
                machineType = "1";
                // Re-checks the number already shown, since switching modes does not reopen the
                // popup.
                isSub(shift_number_selected.getText().toString());
                break;
            case R.id.remove_click:
                if (list == null || list.size() <= 0) {
                    ToastUtil.showShort(UIUtils.getContext(), UIUtils.getString(R.string.error_shift));
                    break;
                }
                tv_shift.setVisibility(View.VISIBLE);//显示装移机详情
                setSelectFalse();
                remove_click.setSelected(true);
                machineType = "2";
                isSub(shift_number_selected.getText().toString());
                break;
            case R.id.shift_number_selected:
                // The popup is as wide as the number field it drops down from.
                basePopupWindow = new BasePopupWindow(UIUtils.getContext(), shift_number_selected.getWidth());
                SelectView<String> numberView = new SelectView<String>(R.layout.activity_pop, new MyListener() {
                    @Override
                    public void callBack(Object o, int position) {
                    }

                    @Override
                    public void setText(String str) {
                        shift_number_selected.setText(str);
                        isSub(str);
                        basePopupWindow.dismiss();
                    }
                });
                numberView.setmData(list);
                basePopupWindow.setSelectView(numberView);
                basePopupWindow.showAsDropDown(v);
                break;
            case R.id.shift_appointment_time:
                // The first tap only builds the picker and wires its Complete button; later taps
                // call showPop.
                if (date == null) {
                    date = new DateUtil(v);
                    date.setDay(true);
                    date.getComplete().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (date.getBirthday() != null) {
                                String curdate = new SimpleDateFormat(
                                        "yyyy-MM-dd").format(new Date());
                                // String comparison of "yyyy-MM-dd" values follows calendar order,
                                // so today's date gives 0 and is rejected; only later days are
                                // accepted.
                                int result = date.getBirthday().compareTo(curdate);
                                if (result > 0) {
                                    shift_appointment_time.setText(date.getBirthday());
                                } else {
                                    ToastUtil.showShort(UIUtils.getContext(), "预约时间必须大于当前时间");
                                }

                            }
                            date.getPopup().dismiss();
                        }
                    });
                    break;
                } else {
                    date.showPop(v);
                }

                break;
            case R.id.btn_shift_success:
                // Submission stays blocked until the selected number passes isSub.
                if (!isSubmit) {
                    ToastUtil.showShort(MainActivity.getActivity(), errorStr);
                    break;
                }
                // Set before the request so onEventMainThread can tell that the response belongs
                // to this form.
                SPTool.saveString("fragment_tag", "装移机");
                String shift_IDcard_str = shift_IDcard.getText().toString().trim();
                String shift_contacts_str = shift_contacts.getText().toString().trim();
                String shift_address = et_shift_address.getText().toString().trim();
                String shift_time_str = shift_appointment_time.getText().toString().trim();
                String contact_phone_str = contact_phone.getText().toString().trim();

                // The ID number, contact, address and time are required; the phone and note may be
                // empty.
                if (StringUtil.isEmpty(shift_IDcard_str) || StringUtil.isEmpty(shift_contacts_str) || StringUtil.isEmpty(shift_address) || StringUtil.isEmpty(shift_time_str)) {
                    ToastUtil.showShort(UIUtils.getContext(), "请补充未填选项");
                    break;
                }

                // The date is rejected when TimeUtils.compare_data with 3 returns false; the toast
                // states a three-month limit.
                if (!TimeUtils.compare_data(shift_time_str, 3)) {
                    ToastUtil.showShort(UIUtils.getContext(), "不能超出3个月");
                    break;
                }

                // Only the length is checked, 15 to 18 inclusive: 16 characters pass, 14 or 19
                // fail.
                if (shift_IDcard_str.length() > 18 || shift_IDcard_str.length() < 15) {
                    ToastUtil.showShort(UIUtils.getContext(), "请输入正确的身份证号");
                    break;
                }
                String shift_selected_number = shift_number_selected.getText().toString();
                map = new HashMap<>();
                map.put("Order", "biz");
                map.put("vcLoginName", loginBean.getVcLoginName());
                map.put("vcLoginTicket", loginBean.getVcLoginTicket());
                map.put("vcProductType", statusText);
                map.put("vcBusinessType", machineType);
                map.put("vcCustNo", loginBean.getVcCustNo());
                map.put("vcLinkTel", contact_phone_str);
                map.put("vcIdNo", shift_IDcard_str);
                map.put("vcMemo", et_note.getText().toString().trim());
                map.put("vcLinkMan", shift_contacts_str);
                // A code number is sent only for move ("1") or removal ("2").
                if (!StringUtil.isEqual("0", machineType)) {
                    map.put("vcCodeNo", shift_selected_number);
                }
                map.put("vcAddr", shift_address);
                map.put("dtAppointmentTime", shift_time_str);
                // The map is untyped, so this value goes in as an Integer while the others are
                // Strings.
                map.put("vcPerformType", 2);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // Joins the upload paths with commas, for example ["a","b","c"] becomes "a,b,c";
                // with no photos it sends "".
                for (int i = 0; i < FileNames.size(); i++) {
                    sb.append(FileNames.get(i));
                    if (i != FileNames.size() - 1) {
                        sb.append(",");
                    }
                }
                map.put("vcPicFile", sb.toString());
                // Parameters must be set before doBusiness is called.
                businessInterface = BusinessFactory.getInstance().getBusinessInstance(BusinessProcessingBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
                break;
        }
    }

    /**
     * Created with the fragment, so it binds to the looper of the thread that constructs it.
     */
    private Handler mHandler = new AdapterRefreshHandler(this);


    @Override
    public void onEventMainThread(EtResponse data) {
        /**
         * 用于返回提交系统的信息
         */
        String fragmentTag = SPTool.getString("fragment_tag", "");
        // Success is signalled only by an empty data list while the tag is "装移机"; any other
        // response is ignored here.
        if (data.getDatas().size() <= 0 && "装移机".equals(fragmentTag)) {
            ToastUtil.showShort(UIUtils.getContext(), "操作成功");
            FragmentFactory.startFragment(BusinessProcessing.class);
            FragmentFactory.removeFragment(InstallationReservation.class);
        }
    }

    /**
     * True while the placeholder is in the grid; false once 4 photos fill it.
     */
    private boolean isPhoto = true;
    /**
     * Upload paths in upload order, kept alongside bitmaps and joined into vcPicFile on submit.
     */
    private List<String> FileNames = new ArrayList<>();

    @Override
    public void onItemClick(View itemView, final PhotoBean data, int position) {
        // A tap on the last position while isPhoto is true is a tap on the placeholder. It opens
        // the album for up to 4 picks, while UploadResult enforces the total cap of 4.
        if (position == bitmaps.size() - 1 && isPhoto) {
            IMAGE_FILE_NAME = loginBean.getVcLoginName()+ TimeUtils.getShiFenMiao(System.currentTimeMillis())+".png";
            Album.startAlbum(this, CAMERA_REQUEST_CODE, 4 //最多选择数量
                    , ContextCompat.getColor(context, R.color.app_color_blue) //主题色
                    , ContextCompat.getColor(context, R.color.app_color_blue) //状态栏颜色
            );
            return;
        }
        switch (itemView.getId()) {
            case R.id.ib_delete:
                // Worked example: with 4 photos and no placeholder, deleting index 1 leaves 3
                // photos, then the placeholder is appended and isPhoto is set true again.
                bitmaps.remove(position);
                if (FileNames.indexOf(data.getFileName()) != -1) {
                    FileNames.remove(data.getFileName());
                }
                if (!isPhoto) {
                    photoBean = new PhotoBean();
                    photoBean.setRes(R.drawable.tianjiatupian);
                    bitmaps.add(bitmaps.size(), photoBean);
                    isPhoto = true;
                }
                // Refreshes directly, since item clicks already arrive on the UI thread.
                adapter.setmDatas(bitmaps);
                break;
        }

    }

    /**
     * Builds the popup once and reuses it; the display settings are reapplied on every call.
     */
    private void showPopupWindow(View parent) {
        if (popWindow == null) {
            View popView = UIUtils.inflate(R.layout.activity_select_photo);
            popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(popView);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // Giving the window a background lets the outside-touch setting dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Request code for a returned cropped bitmap; it differs from 0 and 1 so the switch can tell
     * the three cases apart.
     */
    public static final int IMAGE_COMPLETE = 2;

}
