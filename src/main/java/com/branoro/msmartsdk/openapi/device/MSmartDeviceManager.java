package com.branoro.msmartsdk.openapi.device;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.List;

/**
 * Obtained from MSmartSDK.getDeviceManager() after initialization. Methods that return a value
 * answer directly; the others report their outcome through the listener argument.
 */
public interface MSmartDeviceManager {
    /**
     * 根据二维码识别属于何种配置方式
     *
     * @param qrCodeContent 二维码描述信息
     */
    int getConfigureTypeByQRCode(String qrCodeContent);

    /**
     * 验证二维码的合法性
     */
    boolean isQRCodeValid(String content);

    /**
     * @param qrCodeContent 扫描二维码的内容
     * @return 设备SSID
     */
    String getSSIDFromQRCode(String qrCodeContent);


    /**
     * @param qrCodeContent 扫描二维码的内容
     * @return 设备SN
     */
    String getSNFromQRCode(String qrCodeContent);

    /**
     * 设备激活，通过此接口将局域网内一台SN匹配的设备绑定到用户，用于管理.
     *
     * @param sn            设备sn，用于搜索和匹配设备
     * @param mListListener 回调设备的信息
     */
    void activeDeviceBySN(String sn, MSmartListener mListListener);

    /**
     * 设备激活，通过此接口将局域网内一台SN匹配的设备绑定到用户，用于管理.
     *
     * @param qrcodeContent 扫描二维码的内容
     * @param mListListener 回调设备的信息
     */
    void activeDeviceByQRCode(String qrcodeContent, MSmartListener mListListener);

    /**
     * 手动进入配置模式
     *
     * @param ssid          设备热点名称，通过扫描
     * @param password      wifi密码
     * @param token         设备激活口令
     * @param type          激活类型
     * @param mListListener 回调上报所有设备属性信息
     */
    void startConfigureDeviceByManualSwitch(String ssid, String password, String token,
                                            String type, MSmartMapListener mListListener);

    /**
     * 停止设备ssid轮询
     */
    void stopConfigureDeviceByManualSwitch();

    /**
     * 手动进入配置模式后，如果因为某些原因需要再次配置同一入网模式，
     * 例如：密码输错，或者网络断开，请调用此接口进行再次配置.
     *
     * @param mListener 回调设备配置结果
     */
    void resumeConfigureDeviceByManualSwitch(MSmartListener mListener);

    /**
     * 通过SDK识别设备
     *
     * @param ssid          设备热点的SSID
     * @param mListListener 结果回调
     */
    void identifyBySDK(String ssid, MSmartMapListener mListListener);



    /**
     * Takes a result listener and a status-notify listener. Final results and progress values
     * therefore arrive on separate callbacks, and both must be supplied.
     */
    public void  identifyByDevice(final int port,final String udp_password,final  MSmartMapListener mListListener,final MSmartStatusNotifyListener statusNotifyListener);
    /**
     * 配置智能设备接入指定AP
     *
     * @param ssid                 需要配置的AP的SSID
     * @param password             连接该热点的密码
     * @param deviceId             设备ID
     * @param mListListener        返回action值的回调接口
     * @param mStatusNotifyListener 返回进度值的回调接口
     */
    void startConfigureDeviceToDirectAP(String ssid, String password, String deviceId,
                                        MSmartMapListener mListListener, MSmartStatusNotifyListener mStatusNotifyListener);

    /**
     * 配置智能设备接入指定AP
     *
     * @param ssid                 需要配置的AP的SSID
     * @param deviceId             设备ID
     * @param mListListener        返回action值的回调接口
     * @param statusNotifyListener 返回进度值的回调接口
     */
    public void startConfigureDeviceToDirectAP(String address, String ssid, String deviceId,String toke,
                                               MSmartMapListener mListListener,MSmartStatusNotifyListener statusNotifyListener);

    /**
     * 停止设备回应轮询
     */
    void stopConfigureDeviceToDirectAP(MSmartListener mListener);

    /**
     * 检测传入ssid是否是设备AP
     *
     * @param ssid 需要校验的热点ssid
     */
    boolean isDeviceAP(String ssid);

    /**
     * 绑定设备
     *
     * @param deviceId      设备序列号
     * @param mListListener 回调信息
     */
    void bindUserDevice(String deviceId, MSmartListener mListListener);

    /**
     * 绑定设备
     */
    public void bindUserDeviceBySnWithSubType(String applianceSn, String applianceName,
                                              String applianceTypeId, short applianceSubType, MSmartListener mListener);


    /**
     * 根据设备虚拟密码配置
     */
    public void bindUserDeviceBySn(String applianceSn, String applianceName,
                                   String applianceTypeId, MSmartListener mListener);

    /**
     * 解绑定设备
     *
     * @param deviceId      设备序列号
     * @param mListListener 回调信息
     */
    void unbindUserDevice(String deviceId, MSmartListener mListListener);

    /**
     * 删除设备
     *
     * @param deviceId      设备序列号
     * @param mListListener 回调信息
     */
    void deleteDevice(String deviceId, MSmartListener mListListener);

    /**
     * 修改设备信息
     *
     * @param deviceId      设备序列号
     * @param name          新的设备名称
     * @param mListListener 回调信息
     */
    void modifyDeviceInfo(String deviceId, String name, String familyId, MSmartListener mListListener);

    /**
     * 根据设备ID获取设备绑定信息
     */
    void getDeviceBindInfo(String deviceId, MSmartMapListener mListListener);


    /**
     * 请求共享设备
     */
    void requestShareDevice(String sharedDeviceId, String sharedName, MSmartListener mListener);

    /**
     * 应答共享
     */
    void responseShareDevice(String sharedDeviceId, String sharedUId, boolean isAccess, MSmartListener mListener);

    /**
     * 业主应答共享请求
     *
     * @param sharedDeviceId 设备ID
     * @param sharedName     共享用户名
     * @param isAccess       false拒绝 true同意
     */
    public void responseOwnerShareDevice(String sharedDeviceId, String sharedName, boolean isAccess, MSmartListener mListener);

    /**
     * 取消共享设备
     *
     * @param sharedDeviceId 设备ID
     * @param sharedUId      共享用户名
     */
    void cancelShareDevice(String sharedDeviceId, String sharedUId, MSmartListener mListener);

    /**
     * 共享设备
     *
     * @param sharedDeviceId 设备ID
     * @param sharedUName    共享用户名
     */
    public void shareDevice(String sharedDeviceId, String sharedUName, MSmartListener mListener);

    /**
     * 获取共享用户列表
     */
    void getShareUserListByDeviceIds(List<String> deviceIds, MSmartListListener mListListener);

    /**
     * 获取家庭内设备列表
     *
     * @param mSmartListListener 结果回调
     */
    void getAllDeviceList(MSmartListListener mSmartListListener);

    /**
     * 获取本地缓存的设备列表
     *
     * @param mSmartListListener 结果回调
     */
    void getAllDeviceListFromLocal(MSmartListListener mSmartListListener);


    /**
     * Reports the list through the listener's list callback.
     */
    void getConfiguredDeviceList(MSmartListListener mSmartListListener);

    /**
     * Reports status as a map through mListListener.
     */
    void getDeviceOnlineStatus(String deviceId, MSmartMapListener mListListener);

    /**
     * Three-argument overload keyed by a device type. The four-argument overload below takes a
     * token and a deviceId instead.
     */
    void connectAPBySSID(final String device_ssid, String device_type, final MSmartMapListener mSmartMapListener);

    void connectAPBySSID(String ssid, String token, String deviceId, MSmartMapListener mListener);

    /**
     * Takes progress through statusNotifyListener and the final result through mSmartMapListener.
     */
    void configureDeviceToWifi(String account, String pwd, String address, String deviceId, final MSmartMapListener mSmartMapListener, final MSmartStatusNotifyListener statusNotifyListener);

    void configureMSCDeviceToWifi(String address, String loginId, String password, String deviceId, MSmartMapListener mSmartMapListener);

    /**
     * Like configureMSCDeviceToWifi, but adds a region and a progress listener.
     */
    void configureSoftApDevice(String address, String loginId, String password, String deviceId, String region, MSmartMapListener mSmartMapListener, MSmartStatusNotifyListener statusNotifyListener);

    void startSendMSC(final String address, final String password, String deviceId, String region, final MSmartMapListener mSmartMapListener);

    /**
     * Same as the five-argument startSendMSC with an extra token before the listener. stopSendMSC
     * ends either variant.
     */
    void startSendMSC(String address, String password, String deviceId, String region, String token, MSmartMapListener mSmartMapListener);

    void stopSendMSC(MSmartListener mListener);

    /**
     * Progress goes to statusNotifyListener and the final result to mSmartMapListener.
     */
    void startSendSoundWave(String deviceId, String region, String deviceType, MSmartMapListener mSmartMapListener, MSmartStatusNotifyListener statusNotifyListener);

    /**
     * Pairs with stopScanWifiList; every started scan should be stopped.
     */
    void startScanWifiList(MSmartListListener mSmartListListener);

    void stopScanWifiList();

    /**
     * Deprecated. Calling it produces a compiler warning.
     */
    @Deprecated
    void getWifiList(MSmartListListener mSmartListListener);

    void getConfiguredDeviceBySSID(String deviceId, final MSmartMapListener mSmartMapListener);

    String getDeviceNameBySSID(String deviceId);

    void addDeviceBySSID(String deviceId, MSmartMapListener mSmartMapListener);

    /**
     * The isRepeatBind flag is the only difference from the two-argument overload.
     * stopAddDeviceBySSID ends either call.
     */
    void addDeviceBySSID(String deviceId, boolean isRepeatBind, MSmartMapListener mSmartMapListener);

    void stopAddDeviceBySSID(MSmartListener mListener);

    void add2GDeviceByQRCode(String deviceId, MSmartMapListener mSmartMapListener);

    String getDeviceTypeFromSSID(String deviceId);

    String getCurrentSSID();

    void getDeviceTypeName(String deviceId, MSmartListListener mSmartListListener);

    void getDeviceBindInfoForLife(MSmartListListener mSmartListListener);

    /**
     * Pairs with stopScanDeviceInWifi.
     */
    void startScanDeviceInWifi(MSmartListListener mSmartListListener);

    void stopScanDeviceInWifi();

    /**
     * Pairs with stopMscPacket. Unlike startSendMSC, it takes no listener, so no result is
     * reported.
     */
    void startMscPacket(String address, String password, String region);

    void stopMscPacket();


    /**
     * Answers synchronously with no listener.
     */
    boolean is5GHzBand(int i);

}
