/*
 * Provides a cart for exchanging credit points for goods: it lists the goods held by
 * UserAccountManger and keeps the selected credit total (integrationNumber) and the selected goods
 * ids (goodsId) in step. Row holders report changes through the adapter's setText callback as
 * "id+credits" or "id-credits" strings, while the select-all checkbox recomputes both values from
 * scratch. The confirm button checks the balance, sends the exchange through CodeBusiness, clears
 * the cached list and sets flag so that the next response is read as the exchange result. A
 * positive code deducts the credits from loginBean and opens MyConverHisFragment.
 */
package com.et.module.fragment.integration;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.IntegrationBean;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.CodeBusiness;
import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.common.manager.FullyLinearLayoutManager;
import com.et.common.util.StringUtil;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.module.Interface.MyListener;
import com.et.module.fragment.FragmentFactory;
import com.et.module.holder.ShopCarHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Set while an exchange request is pending, and onEventMainThread acts only while it is true.
	 */
	private boolean flag = false;
	private RecyclerView recyclerView;
	private BaseRecyclerAdapter baseRecyclerAdapter;
	TextView tv_money;
	Button btn_success;
	CheckBox all_check;

	/**
	 * Sum of the credits of the selected goods, shown in tv_money.
	 */
	Integer integrationNumber = 0;

	/**
	 * Selected goods ids, each followed by a comma, for example "12,7," for two items.
	 */
	String goodsId = "";


	List<IntegrationBean> integrationBeanList;

	@Override
	protected void initListener() {
		MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {
			@Override
			public void onCodeBack() {
				// This reset mirrors the bar_title_left_img case in onClick, and the two should
				// change together.
				integrationNumber = 0;
				tv_money.setText(String.valueOf(integrationNumber));
				btn_success.setEnabled(true);
				if (integrationBeanList != null) {
					for (IntegrationBean integrationBean : integrationBeanList) {
						integrationBean.setFlag(false);
					}
				}
				all_check.setChecked(false);
				FragmentFactory.startFragment(IntegrationMain.class);
			}
		});

		// The title's left image reaches the same onClick through initTitleClickListener in
		// initData.
		btn_success.setOnClickListener(this);
		all_check.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.bar_title_left_img:
				integrationNumber = 0;
				tv_money.setText(String.valueOf(integrationNumber));
				btn_success.setEnabled(true);
				if (integrationBeanList != null) {
					for (IntegrationBean integrationBean : integrationBeanList) {
						integrationBean.setFlag(false);
					}
				}
				all_check.setChecked(false);
				FragmentFactory.startFragment(IntegrationMain.class);
			break;
			// Select-all rebuilds the total instead of adjusting it, so checking it with items 12
			// (30 credits) and 7 (50 credits) gives 80 and "12,7,", and unchecking gives 0 and "".
			// On an empty or null list the values are reset, but tv_money is not redrawn.
			case R.id.chk_isSelect:
				integrationNumber = 0;
				goodsId = "";
				if (integrationBeanList != null && integrationBeanList.size() > 0) {
					if (all_check.isChecked())
					{
						for (IntegrationBean integrationBean : integrationBeanList) {
							integrationNumber += Integer.parseInt(integrationBean.getnCredits());
							if (StringUtil.isEmpty(goodsId))
							{
								goodsId = integrationBean.getnGoodsId() + ",";
							}else {
								goodsId += integrationBean.getnGoodsId() + ",";
							}
							integrationBean.setFlag(true);
						}
					}else {
						for (IntegrationBean integrationBean : integrationBeanList) {
							integrationBean.setFlag(false);
						}
					}
					tv_money.setText(String.valueOf(integrationNumber));
					// Passes the list back so the rows redraw with the new flags.
					baseRecyclerAdapter.setmDatas(integrationBeanList);
				}
			break;
			case R.id.btn_success:
				// The displayed text mirrors integrationNumber and is used only to detect an empty
				// selection.
				String exchangeMoney = tv_money.getText().toString().trim();

				// An empty balance or a total above it blocks the exchange, and a non-numeric
				// balance makes parseInt throw NumberFormatException.
				if (StringUtil.isEmpty(loginBean.getnCreditPoint()) || (integrationNumber > Integer.parseInt(loginBean.getnCreditPoint()))) {
					ToastUtil.showLong(UIUtils.getContext(), "您当前剩余积分不足，不能兑换");
					return;
				}
				if ("0".equals(exchangeMoney)) {
					ToastUtil.showShort(UIUtils.getContext(), "请选择要兑换的商品");
					return;
				}
				// Drops the trailing comma, so "12,7," becomes "12,7".
				goodsId = goodsId.substring(0, goodsId.length()-1);

				map = new HashMap();
				map.put("Order","psf");
				map.put("vcLoginName", loginBean.getVcLoginName());
				map.put("vcLoginTicket", loginBean.getVcLoginTicket());
				map.put("vcGoods", goodsId);
				map.put("nCredits", integrationNumber);
				showWaitDialog();

				businessInterface = BusinessFactory.getInstance().getBusinessInstance(CodeBusiness.class);
				businessInterface.setParameters(map);
				businessInterface.doBusiness();
				// The button stays disabled until a successful response or a back action enables
				// it again.
				btn_success.setEnabled(false);

				// The cached cart is cleared as soon as the request is sent, before its result is
				// known.
				UserAccountManger.setIntegrationGoodsList(null);

				flag = true;
			break;
		}
	}

	private Map map;
	@Override
	public void onEventMainThread(EtResponse etResponse) {
		if (flag) {
			// Only a positive code counts as success, and any other code leaves flag set and the
			// button disabled.
			if (etResponse.getCode() > 0) {
				flag = false;
				ToastUtil.showShort(UIUtils.getContext(), "兑换成功");
				btn_success.setEnabled(true);
				// For example, a balance of "500" and a total of 80 leaves "420".
				loginBean.setnCreditPoint(String.valueOf(Integer.parseInt(loginBean.getnCreditPoint())-integrationNumber));
				FragmentFactory.startFragment(MyConverHisFragment.class);
			}
		}

		// The wait dialog closes on every response, whether or not an exchange was pending.
		dismissWaitDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list and adapter are rebuilt on each resume, so rows reflect the current
		// UserAccountManger contents.
		integrationBeanList = UserAccountManger.getIntegrationGoodsList();
		baseRecyclerAdapter = new BaseRecyclerAdapter<IntegrationBean>(integrationBeanList, R.layout.integration_detail, ShopCarHolder.class);
		baseRecyclerAdapter.setListener(new MyListener() {
			@Override
			public void setText(String money) {
				// "goodsId+credits" selects an item, "goodsId-credits" deselects it
				int templeIndex = money.indexOf("+");
				// For example, "12,+30" appends "12," to goodsId and adds 30 to the total, while
				// "12,-30" removes that id alone (not the end of "112,") and subtracts 30. The sign
				// must not be the first character.
				if (templeIndex > 0) {
					String templeGoodsId = money.substring(0, templeIndex);
					String templeIntegration = money.substring(templeIndex+1, money.length());
					goodsId = goodsId + templeGoodsId;
					integrationNumber += Integer.parseInt(templeIntegration);
				}
				templeIndex = money.indexOf("-");
				if (templeIndex > 0) {
					String templeGoodsId = money.substring(0, templeIndex);
					String templeIntegration = money.substring(templeIndex+1, money.length());
					// Because replace removes every match, an id present twice would be removed
					// entirely. The leading comma that was added is dropped again by substring(1).
					goodsId = ("," + goodsId).replace("," + templeGoodsId, ",").substring(1);
					integrationNumber -= Integer.parseInt(templeIntegration);
				}

				tv_money.setText(String.valueOf(integrationNumber));
			}

			@Override
			public void callBack(Object o, int clickTag) {

			}
		});
		recyclerView.setAdapter(baseRecyclerAdapter);
		// No request is sent here, so this only closes a dialog that is still open from earlier.
		dismissWaitDialog();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		TitleManageUitl titleUitl = new TitleManageUitl(getActivity(), View.VISIBLE);
		titleUitl.setMainTitleText("购物车");
		titleUitl.isShowTitle(View.VISIBLE);
		titleUitl.setLeftImage(R.drawable.arrow_lift);
		titleUitl.isShowLeftImage(View.VISIBLE);
		titleUitl.isShowRightText(View.GONE);
		titleUitl.initTitleClickListener(ShopCarFragment.this);

		// The selected total and goods start empty each time the page data is initialised.
		integrationNumber = 0;
		goodsId = "";
		tv_money.setText(String.valueOf(integrationNumber));

		initViews();
	}

	/**
	 * 页面创建
	 */
	@Override
	protected void createView() {
		rootView = UIUtils.inflate(R.layout.shop_car_main);

		recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_recya);
		FullyLinearLayoutManager fullyLinearLayoutManager =new FullyLinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(fullyLinearLayoutManager);

		tv_money = (TextView)rootView.findViewById(R.id.tv_money);
		btn_success = (Button)rootView.findViewById(R.id.btn_success);
		// The checkbox id chk_isSelect is the select-all case handled in onClick.
		all_check = (CheckBox)rootView.findViewById(R.id.chk_isSelect);
	}

	/**
	 * 页面初始化
	 */
	@Override
	protected void initViews() {

	}


}
