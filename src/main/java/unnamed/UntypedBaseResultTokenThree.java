/*
 * Uses Gson's TypeToken to capture the raw BaseResult type with no type argument. It stores the
 * given manager reference in a final field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class UntypedBaseResultTokenThree extends TypeToken<BaseResult> {

    final MSmartFamilyServerManagerImpl serverManager;

    public UntypedBaseResultTokenThree(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}
