/*
 * Gson type token yielding BaseResult<HomeListGetResult>, the shape a home-list reply is parsed
 * into so that HomeListHandler's onSuccess can read getDataFamilyList from the result.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 获取家庭信息接口的返回结果类型
 */
public final class HomeListTypeToken2 extends TypeToken<BaseResult<HomeListGetResult>> {

    final MSmartFamilyUserManagerImpl manager;

    public HomeListTypeToken2(MSmartFamilyUserManagerImpl manager) {
        super();
        this.manager = manager;
    }

}
