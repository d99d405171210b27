package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.LogUtils;

/**
 * 异步网络请求
 */
public class AsyncClient {

    /**
     * 网络请求客户端对象
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * volatile, so a host set through setServerHost on one thread is seen by the next buildUrl on
     * another. All buildUrl-based post overloads read this field.
     */
    private static volatile String serverHost = "server.example";

    private static volatile String serverPort = "10050";

    static {
        //设置超时时间和最大尝试次数
        client.setMaxRetriesAndTimeout(3, 10 * 1000);
    }

    /**
     * 根据配置信息和参数构建请求URL
     *
     * @param interfaceUrl 接口URL
     * @return 请求URL
     */
    private static String buildUrl(String interfaceUrl) {
        String reqUrl;
        //协议前缀固定为https，此判断恒成立
        if ("https://".startsWith("https:")) {
            reqUrl = String.format("%s://%s/%s/%s", "https", serverHost, "v1", interfaceUrl);
            LogUtils.i("请求URL：" + reqUrl);
        } else {
            reqUrl = String.format("http://%s:%s/%s/%s", serverHost, serverPort, "v1", interfaceUrl);
            LogUtils.i("请求URL：" + reqUrl);
        }
        return reqUrl;
    }

    /**
     * 优选解析，详情查看 {@link AsyncHttpClient#post(Context, String, RequestParams, AsyncHttpResponseHandler)}
     *
     * @param context      上下文
     * @param interfaceUrl 接口URL
     * @param params       请求参数
     * @param handler      异步回调
     */
    public static void post(Context context, String interfaceUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String url = buildUrl(interfaceUrl);
        // Runs on the one static client, so the 3 retries and the 10 000 ms timeout from the
        // static block apply to every request.
        client.post(context, url, params, handler);
    }

    /**
     * 指定地址的接口请求
     *
     * @param context    上下文
     * @param isHttps    是否https加密
     * @param host       host地址
     * @param port       端口号
     * @param apiVersion 接口版本号
     * @param method     请求方法
     * @param params     请求参数
     * @param handler    结果回调
     */
    public static void post(Context context, boolean isHttps, String host, String port, String apiVersion, String method, RequestParams params, AsyncHttpResponseHandler handler) {
        String url;
        if (isHttps){
            url = String.format("%s://%s:%s/%s/%s", "https", host, port, apiVersion, method);
        }else {
            url = String.format("%s://%s:%s/%s/%s", "http", host, port, apiVersion, method);
        }
        LogUtils.i("AsyncClient","get token interface,the url = " + url);
        client.post(context, url, params, handler);
    }

    /**
     * 优选解析，详情查看 {@link AsyncHttpClient#post(String, AsyncHttpResponseHandler)}
     *
     * @param interfaceUrl 接口URL
     * @param handler      异步回调
     */
    public static void post(String interfaceUrl, AsyncHttpResponseHandler handler) {
        String url = buildUrl(interfaceUrl);
        client.post(url, handler);
    }

    /**
     * 优选解析，详情查看 {@link AsyncHttpClient#post(String, RequestParams, AsyncHttpResponseHandler)}
     *
     * @param interfaceUrl 接口URL
     * @param params       请求参数
     * @param handler      异步回调
     */
    public static void post(String interfaceUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String url = buildUrl(interfaceUrl);
        client.post(url, params, handler);
    }

    /**
     * 设置HTTP服务器Host
     *
     * @param serverHost HTTP Host
     */
    public static void setServerHost(String serverHost) {
        AsyncClient.serverHost = serverHost;
    }

    /**
     * 设置HTTP服务器端口
     *
     * @param serverPort HTTP端口
     */
    public static void setServerPort(String serverPort) {
        AsyncClient.serverPort = serverPort;
    }

}
