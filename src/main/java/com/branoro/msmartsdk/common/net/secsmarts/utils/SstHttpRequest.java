/*
 * Two blocking HTTP helpers. post reads one X.509 certificate from the stream and stores it under
 * the alias in an empty key store. It registers https on port 443 through a
 * SstSecureSSLSocketFactory built from that store, and plain http on port 80. It then posts
 * synchronously with a 10-second timeout, and any failure reaches the handler as a failure message
 * with status 0. sendGet appends the query string, joins the response lines, and turns any failure
 * into SstException 101.
 */
package com.branoro.msmartsdk.common.net.secsmarts.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

public class SstHttpRequest {

    public static void post(InputStream stream, String certificateAlias,
                            String url, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Invalid input only logs and returns: the handler gets no callback and the stream is left
        // open, since the finally block is not reached.
        if(stream==null||certificateAlias== null || certificateAlias.isEmpty() || url==null || url.isEmpty()){
            LogUtils.e("stream == null || certificateAlias == null || certificateAlias.isEmpty() || url == null || url.isEmpty()");
            return;
        }

        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            Certificate ca = cf.generateCertificate(stream);

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty key store; entries can only be set after this.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(certificateAlias, ca);

            // Register plain HTTP and HTTPS backed by the embedded certificate
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(
                    new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            SstSecureSSLSocketFactory sf = new SstSecureSSLSocketFactory(keyStore, certificateAlias);
            schemeRegistry.register(new Scheme("https", sf, 443));
            // SyncHttpClient runs the request on the calling thread, so post blocks until the
            // handler has been called.
            SyncHttpClient client = new SyncHttpClient(schemeRegistry);

            client.setTimeout(10000);
            client.post(url, asyncHttpResponseHandler);
            LogUtils.e(url);

        }catch (BadPaddingException e) {
            LogUtils.i("BadPaddingException", e.getMessage());
            e.printStackTrace();
            if (asyncHttpResponseHandler != null) {
                asyncHttpResponseHandler.sendFailureMessage(0, null, null, e);
            }
        }catch (Exception e) {
            LogUtils.e("error=" + e);
            e.printStackTrace();
            if (asyncHttpResponseHandler != null) {
                asyncHttpResponseHandler.sendFailureMessage(0, null, null, e);
            }
        } finally {
            // Once the checks pass, the certificate stream is closed whether the request succeeded
            // or failed.
            try { stream.close(); } catch (IOException e) {e.printStackTrace();}
        }

    }

    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url
     *            发送请求的URL
     * @param param
     *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return URL 所代表远程资源的响应结果
     */
    public static String sendGet(String url, String param) {
        String result = null;

        // Missing url or param returns null. A successful call returns a string, which is empty
        // for an empty body.
        if(null == url || url.isEmpty()||null==param || param.isEmpty()){
            LogUtils.e("url == null || url.isEmpty() || param == null || param.isEmpty()");
            return result;
        }

        result = "";
        InputStreamReader in = null;
        try {
            String urlNameString = url + "?" + param;
            URL realUrl = new URL(urlNameString);
            HttpURLConnection connection = (HttpURLConnection) realUrl .openConnection();
            connection.setConnectTimeout(10000);
            // Allows 10 s to connect and 30 s of silence between reads.
            connection.setReadTimeout(30000);
            in = new InputStreamReader(connection.getInputStream());

            BufferedReader reader = new BufferedReader(in);
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line body comes back joined without
                // separators.
                result += line;
            }
        } catch (Exception e) {
            LogUtils.e("发送GET请求出现异常！" + e);
            // The checked SstException escapes even though sendGet declares none. The finally
            // block still closes the reader first.
            throw sneakyThrow(new SstException(101));
        } finally {
            // 使用finally块来关闭输入流
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    // Rethrows a checked exception without declaring it on the caller
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast lets the original
        // throwable propagate unchanged. The declared return value is never produced; it only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
