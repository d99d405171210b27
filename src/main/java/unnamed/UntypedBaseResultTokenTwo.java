/*
 * Captures the raw BaseResult type through Gson's TypeToken, leaving the payload class
 * unspecified. It also keeps the manager reference it receives.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class UntypedBaseResultTokenTwo extends TypeToken<BaseResult> {

    final MSmartFamilyServerManagerImpl serverManager;

    public UntypedBaseResultTokenTwo(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}
