/*
 * Loads the cloud settings bundled as a classpath resource into a new Properties object, turns a
 * read failure into SstException with code 102, and closes the stream either way.
 */
package com.branoro.msmartsdk.common.net.secsmarts.keymanager;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SstGetCloudUrlUtils {

    public static Properties getCloudUrlProperties() throws SstException {
        Properties cloudSettings = new Properties();
        InputStream inputStream = SstGetCloudUrlUtils.class.getResourceAsStream("/assets/CloudSettings.properties");
        try {
            cloudSettings.load(inputStream);
        } catch (IOException e) {
            LogUtils.e("读取服务器URL配置文件异常"+e);
            throw new SstException(102);
        } finally {
            // getResourceAsStream gives null when the resource is absent, so the close is guarded;
            // a failed close is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return cloudSettings;
    }
}
