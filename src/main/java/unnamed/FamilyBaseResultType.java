/*
 * Gson type token that captures the raw BaseResult type with no type argument, so any result
 * payload is left untyped; it also holds the family server manager it is built with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class FamilyBaseResultType extends TypeToken<BaseResult>{
        final MSmartFamilyServerManagerImpl serverManager;

        public FamilyBaseResultType(MSmartFamilyServerManagerImpl serverManager) {
            this.serverManager = serverManager;
        }
    }
