/*
 * Handles the reply to a two-way transmit request made for a MyCardFragment command. On a
 * succeeded result it takes the return-data string and passes it to the command's fragment through
 * callData, with code 554 and the command id. A failure is only logged, and a non-succeeded result
 * is ignored, so in those cases the fragment gets no callback.
 */
package unnamed;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;

import java.lang.reflect.Type;

/**
 * 定义数据返回的回调类处理
 */
public final class CardTransmitResponseHandler extends BaseJsonHttpResponseHandler<AppToBaseDataTransmitResult> {
	final MyCardFragment.CommandParams callback;

	public CardTransmitResponseHandler(MyCardFragment.CommandParams callback, Type type) {
		super(type);
		this.callback = callback;
	}

	@Override
	public final void onFailure(MSmartError e) {
		LogUtils.w("TAG", "Post request to app server failed! errorCode: " + e.getErrorCode() + " error message: " + e.getErrorMsg());
	}

	@Override
	public final void onSuccess(String s, BaseResult bigBaseResult) {
		if (bigBaseResult.isSucceed()) {
			// 数据在这里出履
			String baseResult = ((AppToBaseDataTransmitResult) bigBaseResult.getResult()).getReturnData();

			LogUtils.i("MyCardFragment", "index " + callback.commandId + " baseResult " + baseResult);
			// An empty or null return string is replaced by a single newline, so callData never
			// receives an empty payload. For example, "" becomes "\n", while "0A1B" passes through
			// unchanged.
			callback.fragment.callData(554, TextUtils.isEmpty(baseResult) ? "\n" : baseResult, callback.commandId);
		}
	}
}
