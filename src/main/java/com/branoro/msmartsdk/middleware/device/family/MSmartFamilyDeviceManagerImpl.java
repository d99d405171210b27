/*
 * Implements the SDK device manager on top of the SDK context, the local device and family
 * databases, Wi-Fi and broadcast helpers, and a set of configure, add and identify sub-managers
 * created once in the constructor. Most public calls check their input and the current family id
 * read from shared preferences, report failures as numeric codes through the listener, and then
 * hand the work to a task started with execute() or to a sub-manager. The object subscribes itself
 * to the default EventBus when built, and release() unsubscribes it and stops scanning and
 * configuration. Public static accessors at the end expose its private state and the
 * current-family queries to other code that holds an instance.
 */
package com.branoro.msmartsdk.middleware.device.family;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstInitFactory;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.MSCManager;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DeviceScanCallback;
import unnamed.ResetConfigureCallback;
import unnamed.ActivateByQrCodeTask;
import unnamed.Bind2GTask;
import unnamed.DeviceListTask;
import unnamed.FetchDeviceListTask;
import unnamed.LocalDeviceListTask;
import unnamed.DeviceBySsidTask;
import unnamed.DeleteDeviceTask;
import unnamed.InfoResultType;
import unnamed.InfoResponseHandler;
import unnamed.AddBySsidCallback;
import unnamed.ModifyDeviceTask;
import unnamed.ResetCallback;
import unnamed.ActivateDeviceBySnTask;
import unnamed.IdentifyBySdkCallback;
import unnamed.IdentifyByDeviceCallback;
import unnamed.DeleteAndConfigureVoiceTask;
import unnamed.DeleteAndConfigureMscTask;
import unnamed.DeleteAndConfigureExtraTask;
import unnamed.SendMscPacketCallback;
import unnamed.ApplianceInfoTypeToken;
import unnamed.ResetAddDeviceCallback;
import unnamed.ApplianceInfoHandler2;
import unnamed.DeleteAndConfigureTask;
import unnamed.DeleteAndConfigureWithFilterTask;
import unnamed.DeleteAndConfigureExtendedTask;
import unnamed.ManagerStatusListener;
import unnamed.ScanResultMapCallback;
import unnamed.ScanResultMapCallbackCopy;
import unnamed.ScanRouterApListCallback;
import unnamed.ScanRouterApListCallbackCopy;
import unnamed.DeleteAndConfigureTask2;
import unnamed.DeleteAndConfigureWithStatusTask;

/**
 * 设备配网,获取设备,接收设备发送的广播
 */
public class MSmartFamilyDeviceManagerImpl implements MSmartDeviceManager, IRelease {
	private static final String TAG = "MSmartFamilyDeviceManagerImpl";

	/**
	 * Taken from the SDK when the object is built. readUserId uses it to read shared preferences,
	 * and getDeviceNameBySSID passes it in to resolve display names.
	 */
	private Context context;
	private DeviceRequest deviceRequest;

	/**
	 * Snapshot of every device type stored in the device DB, loaded once in the constructor.
	 * getDeviceNameBySSID matches against this list, so types written to the DB later are not seen
	 * by this instance.
	 */
	private List<DataType> dataTypes;/* type and name*/
	/**
	 * The broadcast callback registered by startScanDeviceInWifi. A non-null value makes the next
	 * start unregister it first.
	 */
	private RequestCallback<Bundle> scanListener;

	/**
	 * Each sub-manager below is created in the constructor. addNewDeviceManager is reset by
	 * stopConfigureDeviceToDirectAP, addConfiguredDeviceManager by stopAddDeviceBySSID, and
	 * addMscDeviceManager by stopSendMSC.
	 */
	private AddNewDeviceManager addNewDeviceManager = null;
	private AddConfiguredDeviceManager addConfiguredDeviceManager = null;
	private AddMSCDeviceManager addMscDeviceManager = null;
	private MSCManager mscManager = null;
	private ConfigureVoiceDeviceManager configureVoiceDeviceManager;
	private ConfigureDeviceManager configureDeviceManager;
	private ConfigureMSCDeviceManager configureMscDeviceManager;
	private ConfigureSoftApDeviceManager configureSoftApDeviceManager;
	private IdentifyManager identifyManager;
	/**
	 * Set true at the end of the constructor and false again in release.
	 */
	private boolean initialized = false;

	public MSmartFamilyDeviceManagerImpl() {
		if (initialized) {
			return;
		}
		// The SDK must already hold an application context. Otherwise construction fails with a
		// NullPointerException before anything is registered or created.
		this.context = MSmartSDK.getInstance().getAppContext();
		if (context == null) {
			throw new NullPointerException("MSmartSDK is not initialized!");
		}

		// The TCP manager is a shared singleton, created here only when none exists yet, so an
		// existing instance is reused.
		if (null == TcpManager.getInstance()) {
			TcpManager.create(context);
		}
		// Subscribes this object to the default bus. Only release() unsubscribes it, so an
		// instance dropped without release stays referenced by the bus.
		EventBus.getDefault().register(this);

		deviceRequest = new DeviceRequest();

		addNewDeviceManager = new AddNewDeviceManager();
		addConfiguredDeviceManager = new AddConfiguredDeviceManager();
		addMscDeviceManager = new AddMSCDeviceManager();
		configureVoiceDeviceManager = new ConfigureVoiceDeviceManager();
		identifyManager = new IdentifyManager();
		dataTypes = DBManager.getInstance().getDeviceDB().queryAllTypes();
		mscManager = new MSCManager();
		configureDeviceManager = new ConfigureDeviceManager();
		configureMscDeviceManager = new ConfigureMSCDeviceManager();
		configureSoftApDeviceManager = new ConfigureSoftApDeviceManager();

		initialized = true;

		LogUtils.i(TAG, "MSmartDeviceManagerImpl initialize success");
	}

	@Override
	public void release() {
		// Teardown order: leave the bus, stop the device broadcast scan, then reset direct-AP
		// configuration with a ManagerStatusListener standing in for a caller's listener.
		EventBus.getDefault().unregister(this);
		stopScanDeviceInWifi();
		stopConfigureDeviceToDirectAP(new ManagerStatusListener(MSmartFamilyDeviceManagerImpl.this));
		initialized = false;
		LogUtils.i(TAG, "release success");
	}

	/**
	 * Returns the stored user id, or DataUser.INVALID_USER_ID when none is saved. The cast assumes
	 * the value stored under that key is a Long.
	 */
	private Long readUserId() {
		return (Long) SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID);
	}


	/**
	 * Static, and reads through the SDK's context instead of the field, so the static helpers can
	 * use it without an instance. It yields DataFamily.INVALID_FAMILY_ID when no family is
	 * selected, and every family check below compares against that value.
	 */
	private static Long readCurrentFamilyId() {
		return (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
	}

	@Override
	public boolean isQRCodeValid(String qrCode) {
		return Util.isQRCodeValid(qrCode);
	}

	@Override
	public String getSSIDFromQRCode(String qrCode) {
		// An invalid code gives null here, whereas getSNFromQRCode returns its input.
		if (isQRCodeValid(qrCode)) {
			return Util.getSSIDFromQRCode(qrCode);
		} else {
			return null;
		}
	}

	@Override
	public String getSNFromQRCode(String qrCode) {
		// A string that fails the QR check is passed through unchanged and treated as the serial
		// number itself.
		if (isQRCodeValid(qrCode)) {
			return Util.getSNFromQRCode(qrCode);
		} else {
			return qrCode;
		}
	}

	@Override
	public int getConfigureTypeByQRCode(String qrCode) {
		// The first matching rule wins, so the order is significant: empty gives 1002, then the
		// one-type AP check gives 6116, the one-type MSC check gives 6117, an MSC-mode code whose
		// mode-stripped remainder is valid gives 6102, an AP code gives 6101, and anything else
		// gives 6104. For example, an MSC-mode code with an invalid remainder falls through to the
		// AP test and, if that also fails, returns 6104.
		int type;
		if (TextUtils.isEmpty(qrCode)) {
			type = 1002;
		} else if (Util.isOneTypeApQRCode(qrCode)) {
			type = 6116;
		} else if (Util.isOneTypeMSCQRCode(qrCode)) {
			type = 6117;
		} else if (Util.isQRCodeMSC(qrCode) && isQRCodeValid(Util.getQRCodeWithoutMode(qrCode))) {
			type = 6102;
		} else if (Util.isQRCodeAP(qrCode)) {
			type = 6101;
		} else {
			type = 6104;
		}
		return type;
	}


	@Override
	public void add2GDeviceByQRCode(final String qrCode, final MSmartMapListener listener) {
		// The listener must be non-null because every outcome is reported through it. The 2G
		// validity check used here differs from isQRCodeValid.
		Util.notNull(listener, "add2GDeviceByQRCode callBack");
		if (!Util.is2GDeviceQRCodeValid(qrCode)) {
			LogUtils.e(TAG, "active device by QRCode failed : qrCode Invalid");
			Util.callOnFailure(listener, 4002);
			return;
		}
		Long currentFamilyId = readCurrentFamilyId();
		if (currentFamilyId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, "add device by ssid failed :" + Code.getCodeMessage(4053));
			listener.onError(4053, Code.getCodeMessage(4053));
			return;
		}
		new Bind2GTask(MSmartFamilyDeviceManagerImpl.this, qrCode, listener).execute();
	}


	@Override
	public void activeDeviceByQRCode(final String qrCode, final MSmartListener listener) {
		// Three gates in order: a valid QR code (else 4002), at least one family for the user in
		// the local DB (else 7022), and a selected current family (else 4053). The family id is
		// then handed to the task.
		if (!isQRCodeValid(qrCode)) {
			LogUtils.e(TAG, "active device by QRCode failed : qrCode Invalid");
			Util.callOnFailure(listener, 4002);
			return;
		}
		List<DataFamily> families = DBManager.getInstance().getFamilyDB().queryAllFamilies(readUserId());
		if (families != null && families.size() > 0) {
			Long homeId = readCurrentFamilyId();
			if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
				LogUtils.e(TAG, "activeDeviceByQRCode failed :" + Code.getCodeMessage(4053));
				listener.onError(4053, Code.getCodeMessage(4053));
				return;

			}
			new ActivateByQrCodeTask(MSmartFamilyDeviceManagerImpl.this, qrCode, homeId, listener).execute();
		} else {
			LogUtils.e(TAG, "activeDeviceByQRCode failed :" + Code.getCodeMessage(7022));
			listener.onError(7022, Code.getCodeMessage(7022));
		}
	}

	@Override
	public void getAllDeviceList(final MSmartListListener listener) {
		// Both list methods only start a task. The listener is answered from that task, not before
		// this method returns.
		new FetchDeviceListTask(this, listener).execute();
	}

	@Override
	public void getAllDeviceListFromLocal(final MSmartListListener listener) {
		new LocalDeviceListTask(this, listener).execute();
	}

	@Override
	public void getDeviceBindInfo(String deviceId, final MSmartMapListener listener) {
		// An empty id is rejected with 1002. Otherwise the appliance-info request is posted and
		// its reply is parsed by ApplianceInfoHandler2, using the type from
		// ApplianceInfoTypeToken, which then answers the listener.
		if (TextUtils.isEmpty(deviceId)) {
			listener.onError(1002, Code.getCodeMessage(1002));
			return;
		}
		AsyncClient.post(Urls.command_appliance_info_bind_get, deviceRequest.appliancesInfoGet(deviceId), new ApplianceInfoHandler2(this, new ApplianceInfoTypeToken(this).getType(), listener));
	}

	@Override
	public void getDeviceBindInfoForLife(final MSmartListListener listener) {
	}

	@Override
	public void getDeviceOnlineStatus(String deviceId, final MSmartMapListener listener) {
		// An empty id gives 4060. The device must also exist in the local DB (else 4067), because
		// the response handler below is given that DataDevice record.
		if (TextUtils.isEmpty(deviceId)) {
			LogUtils.e(TAG, "deleteDevice params invalid");
			listener.onError(4060, Code.getCodeMessage(4060));
			return;
		}
		DataDevice device = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceId(deviceId);
		if (device == null) {
			LogUtils.e(TAG, "get device onlineStatus failed: cannot find device by deviceId = " + deviceId);
			listener.onError(4067, Code.getCodeMessage(4067));
			return;
		}
		// refresh the online status from the server, answer at once with the local data
		AsyncClient.post(Urls.command_appliance_info_bind_get, deviceRequest.appliancesInfoGet(deviceId), new InfoResponseHandler(this, new InfoResultType(this).getType(), device));
		// The map reflects the stored status as it was before the posted refresh completes.
		listener.onComplete(Util.convertDataDeviceToMap(device, true));
	}


	/**
	 * When no family is selected, the query runs with DataFamily.INVALID_FAMILY_ID as the family
	 * id.
	 */
	private static List<DataDevice> queryCurrentFamilyDevices() {
		return DBManager.getInstance().getDeviceDB().queryAllDevicesByFamilyId(readCurrentFamilyId());
	}

	/**
	 * Static but takes an instance, because readUserId depends on that instance's context.
	 */
	public static List queryDevicesByUser(MSmartFamilyDeviceManagerImpl mSmartDeviceManagerImpl) {
		return DBManager.getInstance().getDeviceDB().queryAllDevicesByUserId(mSmartDeviceManagerImpl.readUserId());
	}

	/**
	 * The LAN offline event always carries false as its second argument, while the WAN variant
	 * below passes needDelete through.
	 */
	public static void postLanDeviceOffline(DataDevice device) {
		EventBus.getDefault().post(new MakeLanDeviceOfflineEvent(device, false));
	}

	public static void postWanDeviceOffline(DataDevice device, boolean needDelete) {
		EventBus.getDefault().post(new MakeWanDeviceOfflineEvent(device, needDelete));
	}

	/**
	 * EventBus 2 finds handlers by the onEvent method-name prefix. This one receives LAN-online
	 * events on the main thread and does nothing with them.
	 */
	@Deprecated
	public void onEventMainThread(MakeLanDeviceOnlineEvent event) {

	}

	public static void postWanDeviceOnline(DataDevice device) {
		EventBus.getDefault().post(new MakeWanDeviceOnlineEvent(device));
	}


	@Override
	public String getDeviceTypeFromSSID(String ssid) {
		// A non-device SSID gives an empty string rather than null. Otherwise the type byte taken
		// from the SSID is converted to its string form by Util.
		if (!isDeviceAP(ssid)) {
			return "";
		}
		byte type = Util.getDeviceTypeFromSSID(ssid);
		return Util.convertDeviceTypeToString(type);
	}

	@Override
	public String getDeviceNameBySSID(String ssid) {
		// A non-device SSID is returned unchanged. Otherwise the type byte from the SSID is looked
		// up in the dataTypes snapshot.
		if (!Util.isMideaDevice(ssid)) {
			LogUtils.e(TAG, "getDeviceNameBySSID faild : ssid invalid");
			return ssid;
		}
		byte type = Util.getDeviceTypeFromSSID(ssid);
		for (DataType dataType : dataTypes) {
			if (dataType.getDeviceType() == type) {
				int index = ssid.lastIndexOf("_");
				// The name is the type's display name plus everything after the last underscore,
				// so an SSID ending in "_0A1B" gives the name followed by "0A1B". An entry whose
				// SSID has no underscore is skipped, and the search continues.
				if (index != -1) {
					return dataType.getDeviceName(context) + ssid.substring(index + 1);
				}
			}
		}
		// Reached when no snapshot type matches or the SSID has no underscore.
		return ssid;
	}

	@Override
	public void getDeviceTypeName(String deviceType, final MSmartListListener listener) {
		if (TextUtils.isEmpty(deviceType)) {
			listener.onError(1002, Code.getCodeMessage(1002));
			return;
		}
		List<DeviceTypeName> deviceTypeNameList = new ArrayList<>();
		// "0xFF", in any letter case, returns every stored type name. Any other value is parsed
		// from hex to a byte, and an unknown type gives an empty list through onComplete rather
		// than an error.
		if ("0xFF".equalsIgnoreCase(deviceType)) {
			deviceTypeNameList.addAll(DBManager.getInstance().getDeviceTypeNameDB().queryAllDeviceTypeNames());
		} else {
			DeviceTypeName deviceTypeName = DBManager.getInstance().getDeviceTypeNameDB().queryDeviceTypeByDeviceType(Util.hexStringToByte(deviceType));
			if (deviceTypeName != null) {
				deviceTypeNameList.add(deviceTypeName);
			}

		}
		// Raw list of the maps built by Util.convertDeviceTypeNameToMap.
		List deviceTypeNames = new ArrayList<>();
		for (DeviceTypeName deviceTypeName : deviceTypeNameList) {
			deviceTypeNames.add(Util.convertDeviceTypeNameToMap(deviceTypeName));
		}
		listener.onComplete(deviceTypeNames);
	}

	@Override
	public void bindUserDevice(final String sn, final MSmartListener listener) {

	}

	@Override
	public void bindUserDeviceBySnWithSubType(final String sn, final String token, final String key, final short subType, final MSmartListener listener) {

	}

	@Override
	public void bindUserDeviceBySn(final String sn, final String token, final String key, final MSmartListener listener) {

	}

	@Override
	public void unbindUserDevice(String deviceId, MSmartListener listener) {
	}

	/**
	 * Stores the router credentials in SstInitFactory. An IllegalArgumentException is only
	 * printed, so the calling configure method carries on as if the call had succeeded.
	 */
	private static void applySsidAndPassword(String ssid, String password) {
		try {
			SstInitFactory.INSTANCE.setSSIDAndPassword(ssid, password);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void modifyDeviceInfo(String deviceId, String deviceName, String key, final MSmartListener androidZgHttpRequestListener) {
		// Both the name and the id are required (else 1002). The key is passed to the task without
		// a check.
		if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceId)) {
			LogUtils.e(TAG, "modifyDeviceInfo params invalid");
			androidZgHttpRequestListener.onError(1002, Code.getCodeMessage(1002));
			return;
		}
		new ModifyDeviceTask(this, deviceId, deviceName, key, androidZgHttpRequestListener).execute();
	}

	@Override
	public void deleteDevice(String deviceId, final MSmartListener listener) {
		// An empty id is rejected with 4060 before the delete task starts.
		if (TextUtils.isEmpty(deviceId)) {
			LogUtils.e(TAG, "deleteDevice params invalid");
			listener.onError(4060, Code.getCodeMessage(4060));
			return;
		}
		new DeleteDeviceTask(this, deviceId, listener).execute();
	}

	/**
	 * Removes the local record matching both the home id and the serial number, and returns the
	 * DB's boolean result.
	 */
	public static boolean deleteDeviceFromDb(Long homeId, String sn) {
		return DBManager.getInstance().getDeviceDB().deleteDevice(homeId, sn);
	}

	@Override
	public void activeDeviceBySN(String sn, final MSmartListener listener) {
		// Only an empty serial number is rejected (1002). All other checks are left to the task.
		if (TextUtils.isEmpty(sn)) {
			LogUtils.e(TAG, "activeDeviceBySN params invalid");
			listener.onError(1002, Code.getCodeMessage(1002));
			return;
		}
		new ActivateDeviceBySnTask(MSmartFamilyDeviceManagerImpl.this, sn, listener).execute();
	}

	@Override
	public String getCurrentSSID() {
		// Reads the SSID of the Wi-Fi connection the WifiConnectivityManager currently reports.
		return Util.getSSIDFromWifiInfo(WifiConnectivityManager.getInstance().getConnectWifiInfo());
	}

	@Override
	public void connectAPBySSID(String ssid, String password, final MSmartMapListener listener) {
		// An empty SSID fails with 4001. The connection is requested with an empty key string,
		// whereas the four-argument overload below requires a key and passes it on.
		if (TextUtils.isEmpty(ssid)) {
			LogUtils.e(TAG, "connect ap by ssid failed : ssid is invalid");
			Util.callOnFailure(listener, 4001);
			return;
		}
		ScanResultFilter filter = new ScanResultFilter();
		filter.addRules("SSID", ssid);
		WifiConnectivityManager.getInstance().connect(ssid, password, "", true, new ScanResultMapCallback(this, listener));
	}

	@Override
	public void connectAPBySSID(String ssid, String password, String key, final MSmartMapListener listener) {
		if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(key)) {
			LogUtils.e(TAG, "connect ap by ssid failed : ssid is invalid");
			Util.callOnFailure(listener, 4001);
			return;
		}
		ScanResultFilter filter = new ScanResultFilter();
		filter.addRules("SSID", ssid);
		WifiConnectivityManager.getInstance().connect(ssid, password, key, true, new ScanResultMapCallbackCopy(this, listener));
	}


	@Override
	public void startConfigureDeviceToDirectAP(String routerSSID, String password, String deviceSSID, final MSmartMapListener listener, MSmartStatusNotifyListener callback) {
		// Every configure method follows this sequence: validate, store the router credentials,
		// require a current family (else 4053), then run a task. Because the credentials are
		// stored before the family check, SstInitFactory already holds them even when 4053 is
		// returned. Here the router SSID must be non-empty and the device SSID must pass the
		// device-SSID check (else 4038).
		if (TextUtils.isEmpty(routerSSID) || !Util.isMideaDevice(deviceSSID)) {
			LogUtils.e(TAG, " configure device to direct ap failed : router ssid invalid");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);

		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureTask2(this, deviceSSID, routerSSID, password, callback, listener).execute();


	}

	@Override
	public void startConfigureDeviceToDirectAP(String routerSSID, String password, final String symc, String deviceSSID, final MSmartMapListener listener, MSmartStatusNotifyListener callback) {
		// Same sequence as the five-argument form, but symc must also be non-empty, and the work
		// goes to DeleteAndConfigureWithStatusTask.
		if (TextUtils.isEmpty(routerSSID) || !Util.isMideaDevice(deviceSSID) || TextUtils.isEmpty(symc)) {
			LogUtils.e(TAG, " configure device to direct ap failed : router ssid invalid");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);

		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureWithStatusTask(this, deviceSSID, routerSSID, password, symc, callback, listener).execute();
	}

	@Override
	public void configureDeviceToWifi(String routerSSID, String password, String symc, String deviceSSID, final MSmartMapListener listener, MSmartStatusNotifyListener callback) {
		// Same checks as the overload above, including a required symc, but the work runs in
		// DeleteAndConfigureTask.
		if (TextUtils.isEmpty(routerSSID) || !Util.isMideaDevice(deviceSSID) || TextUtils.isEmpty(symc)) {
			LogUtils.e(TAG, " configure device to direct ap failed : router ssid invalid");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);
		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureTask(this, deviceSSID, routerSSID, password, symc, callback, listener).execute();
	}


	@Override
	public void configureMSCDeviceToWifi(String SSID, String routerSSID, String password, String key, MSmartMapListener listener) {
		// This variant also validates the device SSID, which neither startSendMSC overload does.
		if (TextUtils.isEmpty(routerSSID) || !Util.isMideaDevice(SSID)) {
			LogUtils.e(TAG, " startSendMSC failed : router ssid invalid ");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);

		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " startSendMSC failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureWithFilterTask(this, SSID, routerSSID, password, listener).execute();
	}

	@Override
	public void startConfigureDeviceByManualSwitch(String newPassword, String oldRouterSSID, String oldRouterPassword, String deviceSSID, final MSmartMapListener listener) {

	}

	@Override
	public void resumeConfigureDeviceByManualSwitch(final MSmartListener listener) {

	}

	@Override
	public void stopConfigureDeviceByManualSwitch() {
	}

	@Override
	public void configureSoftApDevice(String routerSSID, String key, String password, String symc, String deviceSSID, MSmartMapListener listener, MSmartStatusNotifyListener callback) {
		// symc is not checked here. The key and symc are both forwarded to
		// DeleteAndConfigureExtendedTask.
		if (TextUtils.isEmpty(routerSSID) || !Util.isMideaDevice(deviceSSID)) {
			LogUtils.e(TAG, " configure device to direct ap failed : router ssid invalid");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);

		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureExtendedTask(this, deviceSSID, routerSSID, key, password, symc, callback, listener).execute();
	}

	@Override
	public void startSendSoundWave(String SSID, String routerSSID, String password, MSmartMapListener listener, MSmartStatusNotifyListener callback) {
		// Only the router SSID is validated. The device SSID goes to the voice task unchecked.
		if (TextUtils.isEmpty(routerSSID)) {
			LogUtils.e(TAG, " startSendSoundWave failed : router ssid invalid ");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);
		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " startSendSoundWave failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureVoiceTask(this, SSID, routerSSID, password, callback, listener).execute();
	}

	@Override
	public void stopConfigureDeviceToDirectAP(final MSmartListener listener) {
		LogUtils.d(TAG, "start reset configure");
		addNewDeviceManager.reset(new ResetConfigureCallback(this, listener));
	}

	@Override
	public void startSendMSC(String SSID, String routerSSID, String password, String key, final MSmartMapListener listener) {
		// Only the router SSID is validated (else 4038). The family check then follows the same
		// sequence as the configure methods.
		if (TextUtils.isEmpty(routerSSID)) {
			LogUtils.e(TAG, " startSendMSC failed : router ssid invalid ");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);

		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " startSendMSC failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureMscTask(this, SSID, routerSSID, password, listener).execute();

	}

	@Override
	public void startSendMSC(String SSID, String routerSSID, String password, String symc, String key, final MSmartMapListener listener) {
		// Unlike the other overload, this one also requires symc, which it passes to
		// DeleteAndConfigureExtraTask.
		if (TextUtils.isEmpty(routerSSID) || TextUtils.isEmpty(symc)) {
			LogUtils.e(TAG, " startSendMSC failed : router ssid invalid ");
			Util.callOnFailure(listener, 4038);
			return;
		}
		applySsidAndPassword(routerSSID, password);
		Long homeId = readCurrentFamilyId();
		if (homeId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, " startSendMSC failed : home id invalid");
			Util.callOnFailure(listener, 4053);
			return;
		}
		new DeleteAndConfigureExtraTask(this, SSID, routerSSID, password, symc, listener).execute();
	}

	@Override
	public void startMscPacket(String SSID, String password, String key) {
		// There is no listener and no family check. An empty SSID is only logged, and results go
		// to SendMscPacketCallback. The multicast started here is stopped by stopMscPacket.
		if (TextUtils.isEmpty(SSID)) {
			LogUtils.e(TAG, " sendMscPacket failed : router ssid invalid");
			return;
		}
		applySsidAndPassword(SSID, password);
		mscManager.startSendMulticast(SSID, password, key, new SendMscPacketCallback(this));
	}

	@Override
	public void stopMscPacket() {
		mscManager.stopSendMulticast();
	}

	@Override
	public void stopSendMSC(final MSmartListener listener) {
		LogUtils.d(TAG, "start reset SendMSC");
		// Resets the MSC add flow. ResetCallback reports the result to the listener.
		addMscDeviceManager.reset(new ResetCallback(this, listener));
	}

	@Override
	public void getWifiList(MSmartListListener listListener) {
		// The only difference from startScanWifiList, apart from the callback class, is the second
		// argument: 1 here, Integer.MAX_VALUE there. stopScanWifiList stops either scan.
		WifiConnectivityManager.getInstance().startScan(new ScanRouterApListCallback(this, listListener), 1, null);
	}

	@Override
	public void startScanDeviceInWifi(final MSmartListListener listener) {
		LogUtils.i(TAG, "start scan");
		// Keeps a single scan callback active by unregistering the previous one before registering
		// a new one with period Integer.MAX_VALUE.
		if (scanListener != null) {
			stopScanDeviceInWifi();
		}
		scanListener = new DeviceScanCallback(MSmartFamilyDeviceManagerImpl.this, listener);
		BroadcastManager.getInstance().registerListenerByPeriod(Integer.MAX_VALUE, scanListener, null);
	}

	@Override
	public void stopScanDeviceInWifi() {
		BroadcastManager.getInstance().unregisterListener(scanListener);
	}

	@Override
	public void startScanWifiList(MSmartListListener listener) {
		WifiConnectivityManager.getInstance().startScan(new ScanRouterApListCallbackCopy(this, listener), Integer.MAX_VALUE, null);
	}

	@Override
	public void stopScanWifiList() {
		WifiConnectivityManager.getInstance().stopScan();
	}

	@Override
	public void addDeviceBySSID(String SSID, final MSmartMapListener listener) {
		// The SSID must pass the device-SSID check (else 4001), and a current family must be
		// selected (else 4053).
		if (!Util.isMideaDevice(SSID)) {
			LogUtils.e(TAG, "add device by ssid failed : ssid is invalid");
			listener.onError(4001, Code.getCodeMessage(4001));
			return;
		}
		Long currentFamilyId = readCurrentFamilyId();
		if (currentFamilyId.equals(DataFamily.INVALID_FAMILY_ID)) {
			LogUtils.e(TAG, "add device by ssid failed :" + Code.getCodeMessage(4053));
			listener.onError(4053, Code.getCodeMessage(4053));
			return;
		}
		DataDevice device = null;
		// Case-insensitive linear search of the current family's stored devices. The first match
		// is returned at once, and no configuration is started.
		List<DataDevice> devices = queryCurrentFamilyDevices();
		Iterator<DataDevice> deviceIterator = devices.iterator();
		while (deviceIterator.hasNext()) {
			DataDevice next = deviceIterator.next();
			String ssid1 = next.getSSID();
			if (ssid1.equalsIgnoreCase(SSID)) {
				device = next;
				break;
			}
		}
		if (device != null) {
			listener.onComplete(Util.convertDataDeviceToMap(device, true));
			return;
		}
		// Only SSIDs not yet stored start the configured-device flow, which stopAddDeviceBySSID
		// can cancel.
		addConfiguredDeviceManager.startConfigure(SSID, new AddBySsidCallback(MSmartFamilyDeviceManagerImpl.this, listener));
	}

	@Override
	public void addDeviceBySSID(String SSID, boolean force, final MSmartMapListener listener) {
	}

	@Override
	public void stopAddDeviceBySSID(final MSmartListener listener) {
		LogUtils.d(TAG, "start reset add configured device");
		addConfiguredDeviceManager.reset(new ResetAddDeviceCallback(this, listener));
	}


	@Override
	public boolean is5GHzBand(int band) {
		// Treats band as a frequency in MHz: 2412 gives false and 5180 gives true. The boundary is
		// inclusive, so 5000 gives true.
		return band >= 5000;
	}

	@Override
	public boolean isDeviceAP(String ssid) {
		// Uses the same device-SSID check that gates the configure and add methods.
		return Util.isMideaDevice(ssid);
	}

	@Override
	public void getConfiguredDeviceList(MSmartListListener listener) {
		new DeviceListTask(MSmartFamilyDeviceManagerImpl.this, listener).execute();
	}

	@Override
	public void getConfiguredDeviceBySSID(String ssid, MSmartMapListener listener) {
		// A non-device SSID fails with 4001 through Util.callOnFailure before the lookup task
		// starts.
		if (!Util.isMideaDevice(ssid)) {
			LogUtils.e(TAG, "getDeviceNameBySSID failed : ssid invalid");
			Util.callOnFailure(listener, 4001);
			return;
		}
		new DeviceBySsidTask(MSmartFamilyDeviceManagerImpl.this, ssid, listener).execute();
	}

	@Override
	public void identifyByDevice(int command, String deviceSSID, MSmartMapListener listenerForSdk, MSmartStatusNotifyListener listenerForDevice) {
		// Command 0 is rejected with 4072, because identifyBySDK passes 0 itself. Device-side
		// status goes to listenerForDevice, and the final result goes to listenerForSdk.
		if (command == 0) {
			LogUtils.e(TAG, "start identify by device failed : " + Code.getCodeMessage(4072));
			listenerForSdk.onError(4072, Code.getCodeMessage(4072));
			return;
		}
		LogUtils.i(TAG, "identify By Device start");
		identifyManager.startIdentify(deviceSSID, command, new IdentifyByDeviceCallback(this, listenerForDevice, listenerForSdk));
	}

	@Override
	public void identifyBySDK(String deviceSsid, final MSmartMapListener listener) {
		LogUtils.i(TAG, "identify By SDK");
		// Always starts identification with command 0, which identifyByDevice refuses to accept
		// from its callers.
		identifyManager.startIdentify(deviceSsid, 0, new IdentifyBySdkCallback(this, listener));
	}

	@Override
	public void shareDevice(String deviceId, String key, MSmartListener listener) {
	}

	@Override
	public void cancelShareDevice(String shareId, String key, MSmartListener listener) {
	}

	@Override
	public void requestShareDevice(String deviceId, String key, MSmartListener listener) {
	}

	@Override
	public void responseShareDevice(String shareId, String key, boolean agree, MSmartListener listener) {
	}

	@Override
	public void responseOwnerShareDevice(String devceId, String userId, boolean agree, MSmartListener listener) {
	}

	@Override
	public void getShareUserListByDeviceIds(List<String> deviceIdList, final MSmartListListener listener) {
	}

	/**
	 * The static accessors from here to the end expose this instance's private fields and helpers
	 * to any code holding the instance.
	 */
	public static DeviceRequest getDeviceRequest(MSmartFamilyDeviceManagerImpl impl) {
		return impl.deviceRequest;
	}

	public static Long getImplUserId(MSmartFamilyDeviceManagerImpl impl) {
		return impl.readUserId();
	}

	public static ConfigureVoiceDeviceManager getConfigureVoiceDeviceManager(MSmartFamilyDeviceManagerImpl impl) {
		return impl.configureVoiceDeviceManager;
	}

	public static AddNewDeviceManager getAddNewDeviceManager(MSmartFamilyDeviceManagerImpl impl) {
		return impl.addNewDeviceManager;
	}

	public static AddMSCDeviceManager getAddMscDeviceManager(MSmartFamilyDeviceManagerImpl impl) {
		return impl.addMscDeviceManager;
	}

	public static ConfigureDeviceManager getConfigureDeviceManager(MSmartFamilyDeviceManagerImpl impl) {
		return impl.configureDeviceManager;
	}

	public static ConfigureMSCDeviceManager getConfigureMscDeviceManager(MSmartFamilyDeviceManagerImpl impl) {
		return impl.configureMscDeviceManager;
	}

	public static ConfigureSoftApDeviceManager getConfigureSoftApDeviceManager(MSmartFamilyDeviceManagerImpl impl) {
		return impl.configureSoftApDeviceManager;
	}

	public static List getCurrentFamilyDevices() {
		return queryCurrentFamilyDevices();
	}

	/**
	 * Each call goes through the DBManager singleton again, rather than caching the database
	 * object.
	 */
	public static IDeviceDB getDeviceDB2() {
		return DBManager.getInstance().getDeviceDB();
	}

	public static IFamilyDB getFamilyDB2() {
		return DBManager.getInstance().getFamilyDB();
	}

	/**
	 * Public wrapper for readCurrentFamilyId. It returns DataFamily.INVALID_FAMILY_ID when no
	 * family is selected.
	 */
	public static Long getCurrentFamilyId() {
		return readCurrentFamilyId();
	}
}
