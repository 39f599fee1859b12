package com.u8.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.utils.ToastUtil;
import com.u8.sdk.verify.U8Verify;

import org.json.JSONObject;

/**
 * Routes a payment in two stages: an order is fetched on a worker thread, then the payment starts
 * through mHandler, via the AAR proxy or the pay plugin.
 */
public class U8Pay {

	private IPay payPlugin;
	private Handler mHandler;
	private static U8Pay instance;

	private U8Pay(){

	}

	public static U8Pay getInstance(){
		if(instance == null){
			instance = new U8Pay();
		}

		return instance;
	}

	public void init(){
		// plugin type 2: pay
		this.payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
	}

	public boolean isSupport(String funcName){
		if(payPlugin == null) {
			return false;
		}

		return payPlugin.isSupportMethod(funcName);
	}

	/**
	 * The last params passed to pay(). runThread hands them to that call's worker and handler, so a
	 * newer pay() call doesn't change what a pending order fetch fills and pays.
	 */
	PayParams payParams = null;
	public void pay(PayParams params){
		payParams = params;
		// In AAR mode this proceeds even when no pay plugin was loaded.
		if (U8SDK.getInstance().getSDKParams().isUserAAR() || payPlugin != null) {
			Logger.w("StartPay");
			runThread();
		} else {
			ToastUtil.showLongToast("PluginPay invalid");
		}
	}

	protected Runnable orderIdRunnable(final PayParams payParams, final Handler handler) {
		return new Runnable() {

		@Override
		public void run() {
			Logger.w("Start Retrieve Order");
			try {

				String payGet = U8Verify.getOrderId(payParams.getMap(payParams));
				JSONObject response = new JSONObject(payGet);
				// On a non-zero code the server message is shown and no message is sent, so no
				// payment starts.
				if (response.getInt("code") == 0) {

					JSONObject data = new JSONObject(response.getString("data"));
					payParams.setOrderID(data.getString("orderId"));
					payParams.setProductId(data.getString("product_id"));
					payParams.setSign(data.getString("sign"));
					// price, time and role_type are optional: a missing or non-numeric value keeps
					// the earlier one. orderId, product_id and sign are required; if one is
					// missing, the payment fails as below.
					try {
						payParams.setPrice(data.getInt("price"));
					} catch (Exception e) {
						Logger.w("setPriceFails: " + data.optString("price") + " msg: " + e.getLocalizedMessage());
					}
					try {
						payParams.setTimestamp(data.getLong("time"));
					} catch (Exception e){

					}
					try {
						payParams.setRoleType(data.getInt("role_type") );
					} catch (Exception e){

					}
					Logger.d("orderId:" + payParams.getOrderID() + "product_id：" + payParams.getProductId() + " price:" + payParams.getPrice());
				} else {
					ToastUtil.showLongToast(response.getString("msg"));
					return;
				}
			} catch (Exception e) {
				// No order or an unreadable one: the payment fails.
				Logger.e("Retrieve Order Err: " + e);
				ToastUtil.showLongToast("支付失败");
				return;
			}

			Message message = new Message();
			message.obj = payParams.getOrderID();
			handler.sendMessage(message);
		}
	};
	}

	private void runThread() {
		// This call's own params, which a later pay() call doesn't replace.
		final PayParams payParams = this.payParams;
		// A Handler built without a Looper binds to the calling thread's Looper, so pay() must run
		// on a thread that has one. The handler then starts the payment on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String orderId = (String) msg.obj;
				Logger.w("Retrieved OrderID: " + orderId);
				payParams.setOrderID(orderId);
				if(U8SDK.getInstance().getSDKParams().isUserAAR()) {
					U8SDK.getInstance().getAARProxy().pay(payParams);
				} else if(payPlugin != null) {
					payPlugin.pay(payParams);
				}
			}
		};

		new Thread(orderIdRunnable(payParams, mHandler)).start();
	}
}
