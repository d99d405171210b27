/*
 * Gson type token for the unparameterized BaseResult type; getType() returns the plain BaseResult
 * class, so a reply's result payload gets no declared element type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 通用返回结果的类型
 */
public final class FamilyResultTypeTokenB extends TypeToken<BaseResult> {

    final MSmartFamilyUserManagerImpl manager;

    public FamilyResultTypeTokenB(MSmartFamilyUserManagerImpl manager) {
        super();
        this.manager = manager;
    }

}
