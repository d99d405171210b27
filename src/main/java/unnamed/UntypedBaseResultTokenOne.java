/*
 * Captures the raw BaseResult type, with no declared payload class, as a runtime Type. It also
 * holds the manager reference passed to its constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class UntypedBaseResultTokenOne extends TypeToken<BaseResult> {

    final MSmartFamilyServerManagerImpl serverManager;

    public UntypedBaseResultTokenOne(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}
