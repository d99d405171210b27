/*
 * Handles the reply to a set-default-home request. On failure it logs the code and message and
 * passes the error to the manager through setError. On success it flags the first family in the
 * supplied list as the default.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

public final class SetDefaultHomeHandler extends BaseJsonHttpResponseHandler<Void> {

    final List families;
    final MSmartFamilyUserManagerImpl manager;
    
    public SetDefaultHomeHandler(MSmartFamilyUserManagerImpl manager,
            Type type, List dataFamilyList) {
        super(type);
        this.manager = manager;
        this.families = dataFamilyList;
    }


    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyUserManagerImpl", "set default home failed : code = " + error.getErrorCode() + "  msg = " + error.getErrorMsg());
        MSmartFamilyUserManagerImpl.setError(manager, error);
    }


    @Override
    public void onSuccess(String response, BaseResult rawJsonResponse) {
        // Only index 0 is changed, and no other entry's flag is cleared; the list must hold at
        // least one family or get(0) throws IndexOutOfBoundsException.
        DataFamily df = (DataFamily) families.get(0);
        df.setIsDefaultFamily(true);
    }

}
