/*
 * Defines one background network task for an AirFragment. doInBackground sends the payload to the
 * given device as a transmit call through the fragment's device API. onSuccess forwards the
 * device's return data to the fragment's callData with code 554, tagged with the remark string.
 * Errors and non-succeeded results produce no callback.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.plugin.AirFragment;
import com.branoro.msmartsdk.middleware.plugin.NetTask;

/**
 * 获取双向命令数据异步任务
 */
public final class AirCommandNetTask implements NetTask.CallNetTaskInterface {
	final AirFragment fragment;
	final String deviceId;
	final String payload;

	public AirCommandNetTask(AirFragment fragment, String deviceId, String payload) {
		this.fragment = fragment;
		this.deviceId = deviceId;
		this.payload = payload;
	}

	@Override
	public void onError() {

	}

	@Override
	public BaseResult doInBackground() {
		return AirFragment.getDeviceApi(fragment).appToBaseDataTransmit("0x01", "", deviceId, payload);
	}

	@Override
	public void onSuccess(BaseResult baseResult, String remark) {
		if (baseResult.isSucceed()) {
			LogUtils.i("AirFragment", "index:" + remark + ",baseResult:" + ((AppToBaseDataTransmitResult) baseResult.getResult()).getReturnData());
			// The remark handed in by the NetTask is passed through unchanged as the third
			// argument of callData.
			fragment.callData(554, ((AppToBaseDataTransmitResult) baseResult.getResult()).getReturnData(), remark);
		}
	}

}
