/*
 * Lets the user pick a fault type for the order being processed. initData sends a get request with
 * cGetType 33 and the product type held in ProcessingDetailsFragment.TypeName. The reply arrives
 * as a List<FaultInfo> in onEventMainThread, which fills faultNames and the list view. Tapping a
 * row writes that name into the static ProcessingDetailsFragment.fault and goes back, while the
 * back text view goes back without writing. The two fragments share state only through those
 * static fields.
 */
package com.et.module.fragment.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.FaultInfo;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.FaultTypeBusiness;
import com.et.common.util.L;
import com.et.common.util.UIUtils;
import com.et.module.fragment.FragmentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择故障类型 for ProcessingDetailsFragment: lists the fault types of its product type
 * (cGetType 33) and hands the picked name back in ProcessingDetailsFragment.fault.
 */
public class ChoseFaultFragment extends BaseFragment implements MainActivity.OnCodeBack {
    public static final String TAG = "ChoseFaultFragment";
    private ListView lvFault;
    /**
     * Parallel to the adapter rows, since onEventMainThread rebuilds it in reply order, so a
     * tapped position indexes the name that row shows.
     */
    private List<String> faultNames = new ArrayList<>();

    @Override
    protected void createView() {
        rootView = UIUtils.inflate(R.layout.fragment_chosefalut);
        lvFault = (ListView) rootView.findViewById(R.id.lv_fault);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("Order", "get");
        map.put("vcLoginName", loginBean.getVcLoginName());
        map.put("vcLoginTicket", loginBean.getVcLoginTicket());
        map.put("vcCustNo", loginBean.getVcCustNo());
        // Read when the request is built, so ProcessingDetailsFragment must have set TypeName
        // before this screen opens.
        map.put("vcProductType", ProcessingDetailsFragment.TypeName);
        map.put("cGetType", "33");
        businessInterface = BusinessFactory.getInstance().getBusinessInstance(FaultTypeBusiness.class);
        businessInterface.setParameters(map);
        businessInterface.doBusiness();
        // Only onEventMainThread dismisses this dialog, so it stays up if no fault list arrives.
        showWaitDialog();
    }

    @Override
    protected void initListener() {
        // Registers this fragment with MainActivity as its OnCodeBack, the same onCodeBack the
        // back text view calls.
        MainActivity.getActivity().setCodeBack(this);
        rootView.findViewById(R.id.tv_chosefault_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeBack();
            }
        });
        lvFault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with names [A, B], tapping row 1 stores B.
                ProcessingDetailsFragment.fault = faultNames.get(position);
                onCodeBack();
            }
        });
    }

    //故障类型列表
    public void onEventMainThread(List<FaultInfo> faultInfos) {
        dismissWaitDialog();
        // Clearing first keeps a repeated reply from appending duplicate rows.
        faultNames.clear();
        for (FaultInfo faultInfo : faultInfos) {
            faultNames.add(faultInfo.getVcTypeName());
        }
        L.w(TAG, "故障类型 " + faultNames);
        lvFault.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, faultNames));
    }

    @Override
    public void onCodeBack() {
        // Returns by starting ProcessingDetailsFragment again; nothing here removes this fragment.
        FragmentFactory.startFragment(ProcessingDetailsFragment.class);
    }
}
