/*
 * Returns the raw JSON text of a reply to an MSmartMapListener under the single key "jsonResult".
 * onError is never called here, so the caller must read the JSON to tell a successful reply from a
 * failed one.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class JsonResultHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public JsonResultHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String jsonStr, BaseResult<Void> baseResult) {
        // A new raw HashMap is built on each call, so every listener invocation gets its own
        // one-entry map. The parsed Void result is not used.
        Map map = new HashMap();
        map.put("jsonResult", jsonStr);
        mapListener.onComplete(map);
    }

    // Failures also hand the raw JSON to the caller through onComplete.
    @Override
    public void onFailure(MSmartError error) {
        Map map = new HashMap();
        // If getJsonStr() returns null, HashMap still accepts it as a value, so the listener
        // receives a one-entry map either way.
        map.put("jsonResult", error.getJsonStr());
        mapListener.onComplete(map);
    }
}
