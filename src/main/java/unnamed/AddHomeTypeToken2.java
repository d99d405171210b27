/*
 * Gson type token whose getType() yields the parameterized type BaseResult<AddHomeResult>, so the
 * add-home reply can be parsed into that shape.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 添加家庭的返回结果类型
 */
public final class AddHomeTypeToken2 extends TypeToken<BaseResult<AddHomeResult>> {

    final MSmartFamilyUserManagerImpl manager;

    public AddHomeTypeToken2(MSmartFamilyUserManagerImpl manager) {
        super();
        this.manager = manager;
    }

}
