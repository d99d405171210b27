/*
 * Handles the server reply to a create-home request for one DataFamily. On success it copies the
 * home id and number from the reply into that family object and appends it to the caller-supplied
 * list. On failure it logs the error code and message, passes the error to the manager through
 * setError, and leaves the list unchanged.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 创建家庭的返回网络回调
 */
public final class AddHomeHandler extends
        BaseJsonHttpResponseHandler<AddHomeResult> {

    final MSmartFamilyUserManagerImpl manager;
    final DataFamily family;
    final List familyList;
    
    public AddHomeHandler(MSmartFamilyUserManagerImpl manager,
            Type type, DataFamily family, List familyList) {
        super(type);
        this.manager = manager;
        this.family = family;
        this.familyList = familyList;
    }

    
    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyUserManagerImpl", "add home failed : code = " + error.getErrorCode() + "   msg = " + error.getErrorMsg());
        MSmartFamilyUserManagerImpl.setError(manager, error);
    }

    @Override
    public void onSuccess(String response,
            BaseResult<AddHomeResult> rawJsonResponse) {
        // Both server-assigned values are set before the add, so the entry appears in the list
        // already carrying its id and number.
        family.setFamilyId(rawJsonResponse.getResult().getHomeId());
        family.setFamilyNumber(rawJsonResponse.getResult().getNumber());
        familyList.add(family);
    }

}
