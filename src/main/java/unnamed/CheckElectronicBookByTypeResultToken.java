/*
 * A Gson TypeToken subclass that records the generic type
 * BaseResult<CheckElectronicBookByTypeResult> so it can be read at runtime with getType(). Its
 * body is the same as CheckElectronicBookByTypeResultTypeToken; only the class name differs.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * @Description 根据型号获取电子说明书参数
 */
public final class CheckElectronicBookByTypeResultToken
    extends TypeToken<BaseResult<CheckElectronicBookByTypeResult>> {

    final MSmartFamilyServerManagerImpl serverManager;
    /**
     * The manager is kept in a field and is not read anywhere in this class.
     */
    public CheckElectronicBookByTypeResultToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }

}
