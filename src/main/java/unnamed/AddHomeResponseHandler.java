/*
 * Handles the server reply to a create-home request. On success it copies the server-assigned home
 * id and number into the DataFamily passed to the constructor. It then stores that family in the
 * local family database for the manager's current user and hands the family, converted to a map,
 * to the listener. On failure it logs and forwards the error code and message to the listener. The
 * DataFamily is changed in place, so any other holder of that object sees the new id.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 创建家庭的回调类
 */
public final class AddHomeResponseHandler extends BaseJsonHttpResponseHandler<AddHomeResult> {
	final MSmartFamilyManagerImpl manager;
	final DataFamily family;
	final MSmartMapListener listener;

	/**
	 * The Type given to the base handler describes the expected response body, such as the one
	 * built by AddHomeTypeToken.
	 */
	public AddHomeResponseHandler(MSmartFamilyManagerImpl manager, Type type, DataFamily family, MSmartMapListener listener) {
		super(type);
		this.manager = manager;
		this.family = family;
		this.listener = listener;
	}

	@Override
	public final void onFailure(MSmartError e) {
		LogUtils.e("MSmartFamilyManagerImpl", "create family member failed : code = " + e.getErrorCode() + " | msg= " + e.getErrorMsg());

		listener.onError(e.getErrorCode(), e.getErrorMsg());
	}

	@Override
	public final void onSuccess(String s, BaseResult<AddHomeResult> userResult) {
		// Id and number must be set before insertFamily and the map conversion; otherwise both
		// would carry the values the family had before the request.
		family.setFamilyId(userResult.getResult().getHomeId());
		family.setFamilyNumber(userResult.getResult().getNumber());
		MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(manager), 1001, family.getFamilyEntity(),
				false);
		listener.onComplete(Util.convertDataFamilyToMap(family));
	}
}
