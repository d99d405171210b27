/*
 * Collects the families returned by a home-list request into a caller-supplied list. On success,
 * every DataFamily from the reply is appended with addAll after any entries already present. On
 * failure, the error goes to the manager through setError and the list is left as it was.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

public final class HomeListHandler extends
        BaseJsonHttpResponseHandler<HomeListGetResult> {

    final MSmartFamilyUserManagerImpl manager;
    /**
     * The same list object the constructor receives; this handler only appends to it and never
     * removes or replaces entries.
     */
    final List results;
    
    
    public HomeListHandler(MSmartFamilyUserManagerImpl manager,
            Type type, List syncResults) {
        super(type);
        this.manager = manager;
        this.results = syncResults;
    }


    @Override
    public void onFailure(MSmartError error) {
        MSmartFamilyUserManagerImpl.setError(manager, error);
    }


    @Override
    public void onSuccess(String response, BaseResult<HomeListGetResult> rawJsonResponse) {
        List<DataFamily> dataFamilyList = rawJsonResponse.getResult().getDataFamilyList();
        results.addAll(dataFamilyList);
    }
    
    

}
