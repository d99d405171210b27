/*
 * Handles the search-family-by-id reply while a FamilyMemberAddResponseTask processes an
 * invitation response. On success the home group found is turned into a DataFamily and inserted
 * into the local family database with code 1002. On failure the error is logged and written to the
 * task's error field instead of being thrown.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

/**
 * 搜索家庭的回调类
 */
final class FamilySearchResponseHandler2 extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>> {
	final FamilyMemberAddResponseTask context;

	FamilySearchResponseHandler2(FamilyMemberAddResponseTask task, Type type) {
		super(type);
		context = task;
	}

	@Override
	public final void onFailure(MSmartError e) {
		LogUtils.e("MSmartFamilyManagerImpl", "invite family response failed: search family by family id failed : code = " + e.getErrorCode()
				+ " | msg = " + e.getErrorMsg());
		context.error = e;
	}

	@Override
	public final void onSuccess(String s, BaseResult<HomeGroup<HomeNumberSearch>> data) {
		final DataFamily model = data.getResult().getHomegroup().getDataFamily();

		// context.manager supplies the user id, so the family row is stored under the manager's
		// current user rather than under any id taken from the reply.
		MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(context.manager), 1002,
				model.getFamilyEntity(), false);
	}
}
