/*
 * Fetches the user's fault-type work orders from the order servlet and shows them in a
 * RecyclerView, in one of two modes picked by orderCode. With "MyNewOrderFragment" it lists the
 * user's own orders (type 36) and also saves them through UserAccountManger; otherwise it lists
 * orders open for taking (type 35), where a row callback posts a take-order request and removes
 * the row on success. initView inflates the layout, starts the first page load and wires
 * scroll-driven paging that reuses the request built by getData. pageNu, isLoadingMore, map and
 * orderBeanList are shared by the initial load, paging and refluse.
 */
package com.et.common.view.MyOrder;

import com.et.constants.Constants;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.R;
import com.et.beans.M_Bean;
import com.et.beans.OrderBean;
import com.et.beans.OrderEvent;
import com.et.common.adapter.BaseRecyclerAdapter;
import com.et.common.base.BaseOrderView;
import com.et.common.db.UserAccountManger;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;
import com.et.common.util.XhttpHelper;
import com.et.module.Interface.EtScrollListener;
import com.et.module.Interface.LoadingListener;
import com.et.module.Interface.MyListener;
import com.et.module.holder.MyOrderHolder;
import com.et.module.holder.OrderHolder;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request mirrors one page: pageNu names the page sent, and isLoadingMore both blocks
 * overlapping page requests and marks the end of the data.
 */
public class FaultBusiness extends BaseOrderView {
	RecyclerView recyclerView;
	BaseRecyclerAdapter baseRecyclerAdapter;
	private View view;
	private LinearLayoutManager fullyLinearLayoutManager;

	private static final int TIMER_FLUSH = 1;
	/**
	 * Set true while a page request is running and also whenever a page came back with fewer than
	 * 20 rows; while true, scrolling to the end sends nothing.
	 */
	boolean isLoadingMore = false;
	/**
	 * Starts at 1 and is reset to 1 by getData and refluse; paging raises it before sending and
	 * lowers it again if the request fails.
	 */
	int pageNu = 1;
	OrderBean mOrderBean;
	private boolean isBeginTimer = true;
	private int indexof;
	/**
	 * Holds the rows currently shown; the take-order callback looks positions up in it, and paging
	 * appends to it.
	 */
	List<OrderBean> orderBeanList;
	/**
	 * Built once by getData and then reused by paging, which swaps only nCurrPage, so any later
	 * page keeps the same user, type and size filters.
	 */
	RequestParams map;
	String TAG = "FaultBusiness";

	public FaultBusiness(Activity activity, String orderCode) {
		super(activity, orderCode);
	}

	/**
	 * Sends the first-page request and, on an "info" of "成功", builds a fresh adapter for the mode
	 * chosen by orderCode; the wait dialog opened here is closed in onError or at the end of
	 * onSuccess.
	 */
	private void getData() {
		L.e(TAG, "初始化数据");
		pageNu = 1;
		loginBean = UserAccountManger.getUserInfo();
		// The stored "http_url" is used only when it is non-empty and "up_verservice" is false;
		// since that flag defaults to true, a missing flag also falls back to Constants.host.
		String http_url = SPTool.getString("http_url", "");
		if ( StringUtil .isEmpty(  http_url)) {
			http_url = Constants.host("http://203.0.113.10:80/");
		}
		if (SPTool.getBoolean("up_verservice", true)) {
			http_url = Constants.host("http://203.0.113.10:80/");
		}
		map = new RequestParams(http_url
				+ "userService/servlet");
		XhttpHelper.addHeader(map);
		map.addBodyParameter("Order", "get");
		map.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
		map.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
		// Type 36 asks for the user's own orders and type 35 for orders open for taking; refluse
		// repeats this same choice.
		if (orderCode.equals("MyNewOrderFragment")) {
			map.addBodyParameter("cGetType", "36");
		} else {
			map.addBodyParameter("cGetType", "35");
		}
		map.addBodyParameter("vcProductType", "故障");

		map.addBodyParameter("nFlag", "0");
		map.addBodyParameter("nCurrPage", "" + pageNu);
		// The page size of 20 is what every "size() < 20" check compares against to decide that
		// the last page was reached.
		map.addBodyParameter("nPageSize", "20");

		showWaitDialog();

		L.e(TAG, "uri:" + "http://203.0.113.10:80/" + "userService/servlet");
		L.e(TAG, "account:" + loginBean.getVcLoginName());
		x.http().post(map, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				L.e(TAG, "查看返回数据错误");
				dismissWaitDialog();
			}

			@Override
			public void onFinished() {
				L.e(TAG, "返回完成");
			}

			@Override
			public void onSuccess(String result) {
				L.e(TAG, "初始化数据成功;" + result);
				try {
					// A reply without an "info" key throws JSONException, which is caught, so the
					// dialog is still dismissed and the list stays as it was; any other "info"
					// text also leaves it untouched.
					String info = new JSONObject(result).getString("info");
					if (info.equals("成功")) {
						M_Bean bean = new Gson().fromJson(result, M_Bean.class);
						L.e(TAG, "查看返回数据的数量：" + bean.getDatas().size());
						// For example, 20 rows set the flag false so scrolling can request page 2,
						// while 7 rows set it true and paging stops.
						isLoadingMore = bean.getDatas().size() < 20;
						if (orderCode.equals("MyNewOrderFragment")) {
							L.e(TAG, "该数据来自MyNewOrderFragment");
							orderBeanList = bean.getDatas();
							if ( orderBeanList.size()>= 0 ){
								L.e(TAG, "初始化recyclerView");
								baseRecyclerAdapter = new BaseRecyclerAdapter<OrderBean>(
										(List<OrderBean>) bean.getDatas(),
										R.layout.myorder_layout,
										MyOrderHolder.class);
								recyclerView.setAdapter(baseRecyclerAdapter);
								baseRecyclerAdapter.notifyDataSetChanged();
							}
							// The user's-order list is also handed to UserAccountManger after each
							// load, so whatever reads it from there sees the same rows.
							UserAccountManger.setOrderReceived(orderBeanList);
						} else {
							setAdapter(bean);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismissWaitDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}
		});

	}

	/**
	 * Used for the orders-open-for-taking mode: builds the adapter with the work_order_layout row
	 * and OrderHolder, and attaches the take-order callback before setting the adapter on the
	 * view.
	 */
	final void setAdapter(M_Bean bean) {
		L.e(TAG, "该数据来自可接工单的fragment");
		orderBeanList = bean.getDatas();
		 
		baseRecyclerAdapter = new BaseRecyclerAdapter<OrderBean>(
				(List<OrderBean>) bean.getDatas(),
				R.layout.work_order_layout,
				OrderHolder.class);
		baseRecyclerAdapter.setListener(new MyListener() {
			@Override
			public void callBack(Object object, final int position) {
				// position is read from orderBeanList, so the list must stay in step with the
				// adapter's rows for the right order to be taken.
				final OrderBean order = orderBeanList.get(position);
				mOrderBean = order;
				String http_url = SPTool.getString("http_url", "");
				if ( StringUtil .isEmpty(  http_url)) {
					http_url = Constants.host("http://203.0.113.10:80/");
				}
				if (SPTool.getBoolean("up_verservice", true)) {
					http_url = Constants.host("http://203.0.113.10:80/");
				}
				RequestParams params = new RequestParams(
						http_url + "userService/servlet");
				XhttpHelper.addHeader(params);

				params.addBodyParameter("Order", "wop");
				params.addBodyParameter("vcLoginName",
						loginBean.getVcLoginName());
				params.addBodyParameter("vcLoginTicket",
						loginBean.getVcLoginTicket());
				params.addBodyParameter("vcCustNo", loginBean.getVcCustNo());
				params.addBodyParameter("vcWorkOrderNo", order.getVcJobNo());
				params.addBodyParameter("vcProcesDesc", "");
				params.addBodyParameter("vcSubmitType", "2");
				// statusText and loginBean are not declared in this class, so they come from
				// BaseOrderView; loginBean is refreshed by getData or refluse before any row can
				// be tapped.
				params.addBodyParameter("vcKind", statusText);
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException arg0) {

					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						ToastUtil.showLong(UIUtils.getContext(), "接单失败");
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						Gson gson = new Gson();
						M_Bean bean = gson.fromJson(result, M_Bean.class);
						// Any positive code counts as success; zero or a negative code shows the
						// failure toast and keeps the row.
						if (bean.getCode() > 0) {
							ToastUtil.showLong(UIUtils.getContext(), "接单成功");
							EventBus.getDefault().post(
									new OrderEvent(order.getVcKind(),
											"接单成功"));
							// The index is looked up again when the reply arrives instead of
							// reusing position, because rows removed in between would shift it; -1
							// means the order is gone and nothing is deleted.
							int index = orderBeanList.indexOf(order);
							if (index >= 0) {
								baseRecyclerAdapter.deleteItem(index);
							}
						} else {
							ToastUtil.showLong(UIUtils.getContext(), "接单失败");
						}
					}
				});
			}

			@Override
			public void setText(String text) {

			}
		});
		recyclerView.setAdapter(baseRecyclerAdapter);
	}

	@Override
	public View initView() {
		// getData is started before recyclerView is looked up, but its reply arrives later through
		// a callback, and that callback is what sets the adapter.
		view = View.inflate(mActivity, R.layout.order_list, null);
		orderBeanList = new ArrayList();
		getData();
		recyclerView = (RecyclerView) view
				.findViewById(R.id.recycler_view);
		fullyLinearLayoutManager = new LinearLayoutManager(
				recyclerView.getContext());
		recyclerView.setLayoutManager(fullyLinearLayoutManager);
		// Java passes the boolean by value, so EtScrollListener gets only the flag's value at this
		// moment; the LoadingMore callback below reads the live field instead.
		recyclerView.addOnScrollListener(new EtScrollListener(
				fullyLinearLayoutManager, isLoadingMore, new LoadingListener() {
					@Override
					public void LoadingMore() {
						if (!isLoadingMore) {
							isLoadingMore = true;
							// The field map already carries nCurrPage, so the old value is removed
							// before the new page number is added, and only one page number is
							// sent.
							pageNu += 1;
							map.removeParameter("nCurrPage");
							map.addBodyParameter("nCurrPage", "" + pageNu);
							x.http().post(map,
									new Callback.CommonCallback<String>() {

										@Override
										public void onError(Throwable ex,
												boolean isOnCallback) {
											L.e(TAG, "查看返回数据错误");
											isLoadingMore = false;
											// Rolling back lets the same page be asked for again:
											// if pageNu went from 2 to 3 and the request failed,
											// it returns to 2 and the next scroll sends 3 again.
											pageNu -= 1;
											dismissWaitDialog();
										}

										@Override
										public void onFinished() {
											L.e(TAG, "返回完成");
										}

										@Override
										public void onSuccess(String result) {
											L.e(TAG, "查看返回数据;" + result);
											try {
												String info = new JSONObject(
														result).getString("info");
												if (info.equals("成功")) {
													Gson gson = new Gson();
													M_Bean bean = gson.fromJson(
															result,
															M_Bean.class);
													// An empty page sets the flag true, so paging stops
													// as well.
													isLoadingMore = bean
															.getDatas().size() < 20;
													if (orderCode
															.equals("MyNewOrderFragment")) {
														if (pageNu > 1) {
															orderBeanList.addAll(bean
																	.getDatas());
															baseRecyclerAdapter
																	.addAll(bean
																			.getDatas());
														}
														UserAccountManger
																.setOrderReceived(orderBeanList);
													} else {
														orderBeanList.addAll(bean
																.getDatas());
														baseRecyclerAdapter
																.addAll(bean
																		.getDatas());
													}
												} else {
													// A reply that is not "成功" is treated like a failed
													// request: the page number is rolled back and paging
													// is re-enabled.
													isLoadingMore = false;
													pageNu -= 1;
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											dismissWaitDialog();
										}

										@Override
										public void onCancelled(
												Callback.CancelledException cex) {

										}
									});

						}
					}
				}));

		 

		return view;
	}

	/**
	 * Reloads page 1 with the same filters as getData, but for the user's-order mode reuses the
	 * existing adapter when there is one instead of building a new one.
	 */
	public void refluse() {
		//用于刷新该界面上的数据		
		L.e(TAG, "刷新数据");
		pageNu = 1;
		loginBean = UserAccountManger.getUserInfo();
		String http_url = SPTool.getString("http_url", "");
		if ( StringUtil .isEmpty(  http_url)) {
			http_url = Constants.host("http://203.0.113.10:80/");
		}
		if (SPTool.getBoolean("up_verservice", true)) {
			http_url = Constants.host("http://203.0.113.10:80/");
		}
		// This local map hides the field of the same name, so the paging request built by getData
		// is not changed by a refresh.
		RequestParams map = new RequestParams(http_url
				+ "userService/servlet");
		XhttpHelper.addHeader(map);
		map.addBodyParameter("Order", "get");
		map.addBodyParameter("vcLoginName", loginBean.getVcLoginName());
		map.addBodyParameter("vcLoginTicket", loginBean.getVcLoginTicket());
		if (orderCode.equals("MyNewOrderFragment")) {
			map.addBodyParameter("cGetType", "36");
		} else {
			map.addBodyParameter("cGetType", "35");
		}
		L.e("查看tag",orderCode);
		map.addBodyParameter("vcProductType", "故障");

		map.addBodyParameter("nFlag", "0");
		map.addBodyParameter("nCurrPage", "" + pageNu);
		map.addBodyParameter("nPageSize", "20");

		showWaitDialog();

		L.e(TAG, "uri:" + "http://203.0.113.10:80/" + "userService/servlet");
		L.e(TAG, "account:" + loginBean.getVcLoginName());
		x.http().post(map, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				L.e(TAG, "查看返回数据错误");
				dismissWaitDialog();
			}

			@Override
			public void onFinished() {
				L.e(TAG, "返回完成");
			}

			@Override
			public void onSuccess(String result) {
				L.e(TAG, "刷新数据成功;" + result);
				try {
					String info = new JSONObject(result).getString("info");
					if (info.equals("成功")) {
						M_Bean bean = new Gson().fromJson(result, M_Bean.class);
						L.e(TAG, "查看返回数据的数量：" + bean.getDatas().size());
						isLoadingMore = bean.getDatas().size() < 20;
						if (orderCode.equals("MyNewOrderFragment")) {
							L.e(TAG, "该数据来自MyNewOrderFragment");
							if ( orderBeanList.size()>= 0 ){
								// The adapter is still null if the first load never succeeded; in
								// that case this works like getData's first load.
								if (baseRecyclerAdapter == null){
									orderBeanList = bean.getDatas();
									L.e(TAG, "初始化recyclerView");
									baseRecyclerAdapter = new BaseRecyclerAdapter<OrderBean>(
											(List<OrderBean>) bean.getDatas(),
											R.layout.myorder_layout,
											MyOrderHolder.class);
									recyclerView.setAdapter(baseRecyclerAdapter);
									baseRecyclerAdapter.notifyDataSetChanged();
								} else {
									L.e(TAG, "刷新数据");
									// orderBeanList is cleared and refilled in place rather than
									// replaced, and only then is the existing adapter notified.
									orderBeanList.clear();
									for (OrderBean orderBean : bean.getDatas()) {
										orderBeanList.add(orderBean);
									}
									baseRecyclerAdapter.notifyDataSetChanged();
								}
							}

							UserAccountManger.setOrderReceived(orderBeanList);
						} else {
							// The orders-open-for-taking mode always rebuilds its adapter and
							// take-order callback on refresh.
							setAdapter(bean);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismissWaitDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}
		});
	}


}
