/*
 * Exercises the older API held in MyApplication.api: energy queries and clearing, the update
 * check, and capability (B5) queries to bound appliances. Each test logs in a fresh user and binds
 * appliances through StandIns, then waits on an AtomicReference that the response callback fills
 * while the main looper is idled. Energy values come from the shared MovableClock, which starts at
 * 06:00 UTC and moves only when a test advances it, so the expected values are exact. Setup
 * follows the same order as the other suites: properties before the app starts, servers per test,
 * and shutdown after the class.
 */
package com.example.mideaoem.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branoro.MyApplication;
import com.branoro.api.StandIns;
import com.branoro.api.command.DeHumiFunctions;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.HumiFunctions;
import com.branoro.api.model.AppInfo;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.api.model.VersionInfo;
import com.branoro.api.shareperference.MideaSharePerference;
import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;
import com.branoro.bean.command.CmdB5;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.example.mideaoem.api.response.CheckForUpdateResponse;
import com.example.mideaoem.api.response.ClearPowerCalResponse;
import com.example.mideaoem.api.response.GetLastestAppInfoResponse;
import com.example.mideaoem.api.response.QueryElecResponse;
import com.example.mideaoem.api.response.dehumidification.DeHumiB5ResponseHandler;
import com.example.mideaoem.api.response.humidification.HumiB5ResponseHandler;
import com.example.mideaoem.api.security.SecurityBuilder;
import com.example.mideaoem.interfaces.CommandC0Response;
import com.example.mideaoem.model.Elec;
import com.example.mideaoem.model.QueryElecCell;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.appliance.ApplianceStandIn;

/**
 * The older API the screens call (MyApplication.api, an XPGApplianceApi) from the app's start
 * after a login: energy query and clear and the update check over HTTPS to the cloud stand-in,
 * the capability (B5) queries over the SDK transport to the appliance stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XpgCallsTest {

    /**
     * Must run before the Application is created, since the app reads the server properties when
     * it starts.
     */
    @BeforeClass
    public static void pointTheAppHere() throws Exception {
        StandIns.pointTheAppHere();
    }

    /**
     * Starts the servers on the first call and resets network state and the transport manager for
     * this test's app start.
     */
    @Before
    public void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /** The month's cells, as EnergyActivity asks for them with the session it holds (no access token). */
    static List<QueryElecCell> month(String session, String id, LocalDate day) throws Exception {
        AtomicReference<Elec> box = new AtomicReference<>();
        MyApplication.api.queryElec(session, null, id, 2, day.getYear(), day.getMonthValue(), day.getDayOfMonth(),
                new QueryElecResponse(SecurityBuilder.getInstance(), null) {
                    public void receiveData(BaseMessage message, Elec elec) {
                        assertEquals(message.toString(), 0, message.getCode());
                        box.set(elec);
                    }
                });
        return StandIns.await(box).getCells();
    }

    /**
     * For a fresh user nothing has run, so today's cell is 0.0. After 24 hours at 0.9 kW, today
     * covers only the 18 hours from 06:00 UTC to midnight, giving 18 × 0.9 = 16.2. The clear is
     * confirmed three ways: code 0, the AC having handled command 0x41, and every cell of the
     * month back at 0.0.
     */
    @Test
    public void energyQueryAndClear() throws Exception {
        String session = StandIns.logIn();
        String id = StandIns.bind(ApplianceStandIn.AC_SN, "0xAC");
        LocalDate today = LocalDate.now(StandIns.clock);
        assertEquals("0.0", month(session, id, today).get(today.getDayOfMonth() - 1).getElecValue());

        StandIns.clock.advance(Duration.ofHours(24)); // runs all day, 0.9 kW
        assertEquals("16.2", month(session, id, today).get(today.getDayOfMonth() - 1).getElecValue());

        AtomicReference<BaseMessage> cleared = new AtomicReference<>();
        MyApplication.api.ClearPowerCal(session, null, id, new ClearPowerCalResponse(null) {
            public void dataReceived(BaseMessage base) { cleared.set(base); }
        });
        assertEquals(0, StandIns.await(cleared).getCode());
        // handled() lists the commands the AC processed; 0x41 among them shows that the clear
        // reached the appliance itself.
        assertTrue(StandIns.appliances.appliance(ApplianceStandIn.AC_SN).handled().contains("0x41"));
        for (QueryElecCell cell : month(session, id, today)) assertEquals("0.0", cell.getElecValue());
    }

    /**
     * A session id the server never issued gets code 3205 in receiveData, the same code
     * BusinessCallsTest sees after a session ends.
     */
    @Test
    public void energyQueryWithAnEndedSessionAnswersWithTheError() throws Exception {
        StandIns.logIn();
        String id = StandIns.bind(ApplianceStandIn.AC_SN, "0xAC");
        LocalDate day = LocalDate.now(StandIns.clock);
        AtomicReference<BaseMessage> box = new AtomicReference<>();
        MyApplication.api.queryElec("ended", null, id, 2, day.getYear(), day.getMonthValue(), day.getDayOfMonth(),
                new QueryElecResponse(SecurityBuilder.getInstance(), null) {
                    public void receiveData(BaseMessage message, Elec elec) { box.set(message); }
                });
        assertEquals(3205, StandIns.await(box).getCode());
    }

    /**
     * Publishes versions 6 and 7 and expects the list to start with 7. That version code then
     * fetches the name, the download URL and the size, with the size arriving as the string
     * 4200000.
     */
    @Test
    public void updateCheckFindsThePublishedRelease() throws Exception {
        StandIns.xpg.publish("1", 6, "1.6", "Timers", "https://localhost/app-1.6.apk", 4_000_000);
        StandIns.xpg.publish("1", 7, "1.7", "Sleep curves", "https://localhost/app-1.7.apk", 4_200_000);
        AtomicReference<List<VersionInfo>> versions = new AtomicReference<>();
        MyApplication.api.checkForUpdate(new CheckForUpdateResponse() {
            public void getVersionList(BaseMessage message, List<VersionInfo> list) {
                assertEquals(0, message.getCode());
                versions.set(list);
            }
        });
        // Only the first entry is read, so the order of the list is part of what is checked.
        VersionInfo newest = StandIns.await(versions).get(0);
        assertEquals("1", newest.getAppType());
        assertEquals("7", newest.getVersionCode());

        AtomicReference<AppInfo> app = new AtomicReference<>();
        MyApplication.api.getLastestAppInfo(newest.getVersionCode(), new GetLastestAppInfoResponse() {
            public void notifyData(BaseMessage message, AppInfo info) {
                assertEquals(0, message.getCode());
                app.set(info);
            }
        });
        assertEquals("1.7", StandIns.await(app).getVersionName());
        assertEquals("https://localhost/app-1.7.apk", app.get().getDownloadURL());
        assertEquals("4200000", app.get().getSize());
    }

    /**
     * Queries the functions of an AC, a dehumidifier and a humidifier, each bound on the LAN. Each
     * query key is the appliance id plus a type suffix, and the AC answer is also stored under its
     * key in the shared preferences.
     */
    @Test
    public void capabilityQueriesAndFunctions() throws Exception {
        StandIns.logIn();
        MideaSharePerference store = MideaSharePerference.getInstance(RuntimeEnvironment.getApplication());
        String ac = StandIns.bindOnLan(ApplianceStandIn.AC_SN, "0xAC");
        AtomicReference<Object> acFuncs = new AtomicReference<>();
        // The id plus "ac" is both the query target and the key that store.getObject reads back
        // below.
        MyApplication.api.QueryB5ForAc(ac + "ac", store, new CommandC0Response() {
            public void notifyData(DeviceBean result) { acFuncs.set(result); }
            public void notifyErrorData(BaseMessage error, DeviceBean result) { acFuncs.set("error " + error.getCode()); }
            public void mSmartError(int code, String msg) { acFuncs.set("error " + code); }
        });
        // A failed send to another appliance is no answer to this query.
        MSmartSDK.getInstance().getTransportManager().sendDataMessage("99999999999", (short) 0,
                FactoryDataBody.createQueryB5Request((byte) 0xAC).toBytes(), false);
        // Had the unrelated failed send been taken as this query's answer, the box would hold an
        // error string and this cast would fail.
        CmdB5 b5 = (CmdB5) StandIns.await(acFuncs);
        assertEquals(1, b5.hotcold);
        assertTrue(b5.eco && b5.eightHot && b5.dianfure);
        assertEquals(17, b5.cool_adjust_down_temp);
        // The cached copy matches the live answer's hotcold value of 1.
        assertEquals(1, ((CmdB5) store.getObject(ac + "ac")).hotcold);

        ApplianceInfo device = new ApplianceInfo();
        device.setApplianceId(ac);
        // setFunctions returns at once without a callback; with 2 it yields heat-only functions,
        // with hot and eightHot set and cool and dry cleared.
        CmdB5 heatOnly = MyApplication.api.setFunctions(device, 2, store);
        assertEquals(2, heatOnly.hotcold);
        assertTrue(heatOnly.hot && heatOnly.eightHot);
        assertFalse(heatOnly.cool || heatOnly.dry);

        String dh = StandIns.bindOnLan(ApplianceStandIn.DEHUMIDIFIER_SN, "0xA1");
        AtomicReference<Object> dry = new AtomicReference<>();
        // The dehumidifier's key uses the suffix "dh"; errors reach mSmartError and are stored as
        // strings, so the cast below fails and shows the code.
        MyApplication.api.QueryB5ForDehumi(dh + "dh", store, new DeHumiB5ResponseHandler() {
            public void getDeHumiFuncs(BaseMessage message, DeHumiFunctions functions, String deviceId) { dry.set(functions); }
            public void mSmartError(int code, String msg) { dry.set("error " + code); }
        });
        DeHumiFunctions dehumi = (DeHumiFunctions) StandIns.await(dry);
        assertEquals(DeHumiFunctions.Motor_Level2, dehumi.MotorType);
        assertTrue(dehumi.Pumb && dehumi.Anion && dehumi.AutoDehumi && dehumi.DryClothes);

        String hu = StandIns.bindOnLan(ApplianceStandIn.HUMIDIFIER_SN, "0xFD");
        AtomicReference<Object> wet = new AtomicReference<>();
        // The humidifier's key uses the suffix "hu"; its functions must report motor level 5, humi
        // 7 and light 1.
        MyApplication.api.QueryB5ForHumi(hu + "hu", store, new HumiB5ResponseHandler() {
            public void getHumiFuncs(BaseMessage message, HumiFunctions functions, String deviceId) { wet.set(functions); }
            public void mSmartError(int code, String msg) { wet.set("error " + code); }
        });
        HumiFunctions humi = (HumiFunctions) StandIns.await(wet);
        assertEquals(HumiFunctions.Motor_Level5, humi.MotorType);
        assertEquals(7, humi.humi);
        assertEquals(1, humi.light);
    }
}
