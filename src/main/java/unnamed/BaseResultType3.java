/*
 * Gson type token for the raw BaseResult type; Gson needs a subclass to capture a type, and this
 * one also keeps the user manager it was built with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class BaseResultType3 extends TypeToken<BaseResult> {

    final MSmartUserUserManagerImpl manager;

    public BaseResultType3(MSmartUserUserManagerImpl manager) {
        super();
        this.manager = manager;
    }

}
