package com.branoro.msmartsdk.common.externalLibs.asyncHttp;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.Type;

/**
 * The SDK's reply handler: parses the cloud's JSON into BaseResult&lt;T&gt; of the given type and
 * reports success with the raw JSON and the result, or failure as an MSmartError carrying the
 * cloud's error code (1004 when no reply could be read).
 */
public abstract class BaseJsonHttpResponseHandler<T> extends AsyncHttpResponseHandler {
    private static final Gson GSON = new Gson();
    private final Type type;

    public BaseJsonHttpResponseHandler(Type type) {
        this.type = type;
    }

    public abstract void onSuccess(String rawJson, BaseResult<T> result);

    public abstract void onFailure(MSmartError error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String json = body == null ? "" : new String(body, java.nio.charset.StandardCharsets.UTF_8);
        BaseResult<T> result;
        try {
            result = GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            onFailure(new MSmartError(1004, e.getMessage()));
            return;
        }
        if (result == null) {
            onFailure(new MSmartError(1004, "empty reply"));
        } else if (result.isSucceed()) {
            onSuccess(json, result);
        } else {
            MSmartError error = new MSmartError(result.getErrorCode(), result.getMsg());
            error.setJsonStr(json);
            onFailure(error);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable cause) {
        onFailure(new MSmartError(1004, cause == null ? "HTTP " + statusCode : cause.toString()));
    }
}
