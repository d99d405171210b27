/*
 * Captures the raw BaseResult type with no type argument, so the payload class is left
 * unspecified. It also stores the manager reference passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class UntypedBaseResultTokenFive extends TypeToken<BaseResult> {

    final MSmartFamilyServerManagerImpl serverManager;

    public UntypedBaseResultTokenFive(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}
