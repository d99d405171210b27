/*
 * Captures the raw BaseResult type through Gson's TypeToken without a payload type argument. It
 * keeps the manager reference it is constructed with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class UntypedBaseResultTokenFour extends TypeToken<BaseResult> {

    final MSmartFamilyServerManagerImpl serverManager;

    public UntypedBaseResultTokenFour(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}
