/*
 * A Gson TypeToken subclass that keeps the full generic type BaseResult<AddServiceInfoResult> at
 * runtime, where erasure would otherwise lose it. The manager reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AddServiceInfoResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class AddServiceInfoResultToken extends TypeToken<BaseResult<AddServiceInfoResult>> {

    final MSmartFamilyServerManagerImpl serverManager;
    public AddServiceInfoResultToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
