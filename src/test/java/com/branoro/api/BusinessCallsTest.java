/*
 * Drives BusinessApi end to end after a real sign-up and login. Cloud calls (appointments, sleep
 * curves, energy and the device check) send requests and get JSON replies back through handlers,
 * while codec calls send built frames to appliances over a LAN channel and decode the answers.
 * Each test logs in a fresh user through StandIns, binds an appliance, calls the API and then
 * blocks in StandIns.await, which idles the main looper until a callback fills an AtomicReference.
 * Setup runs in a fixed order: pointTheAppHere sets the server properties before the Application
 * starts, start runs before each test, and stop runs once after the class. The shared MovableClock
 * lets the energy test advance hours without waiting.
 */
package com.branoro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branoro.api.command.DataBodyDevOld;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;
import com.branoro.api.command.dehumidificator.DeHumidification;
import com.branoro.api.command.humidificator.Humidification;
import com.branoro.api.handler.DateZoomTransformer;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.interfaces.CommandC0Response;
import com.branoro.api.interfaces.QueryDeviceInfoResponse;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.api.model.Elec;
import com.branoro.api.response.QueryElecResponse;
import com.branoro.api.shareperference.MideaSharePerference;
import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;
import com.branoro.bean.command.CmdB5;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import org.json.JSONArray;
import org.json.JSONObject;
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
import java.util.function.Consumer;

import standin.appliance.AirConditioner;
import standin.appliance.ApplianceStandIn;
import standin.appliance.Dehumidifier;
import standin.appliance.Humidifier;

/**
 * BusinessApi from the app's start after a login: the cloud business calls through the SDK's
 * app-to-base to the cloud stand-in, the appliance codecs through the SDK transport to the
 * appliance stand-in, and error answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCallsTest {
    /**
     * The same singleton serves every test; the tests differ only in the user and appliance set up
     * before each call.
     */
    final BusinessApi api = BusinessApi.getInstance();

    /**
     * Runs before the Robolectric Application is created, so the server system properties are
     * already set when the app reads them.
     */
    @BeforeClass
    public static void pointTheAppHere() throws Exception {
        StandIns.pointTheAppHere();
    }

    /**
     * StandIns.start creates the servers only on its first call, but it resets Wi-Fi, connectivity
     * and the transport manager every time, because each test starts the app anew.
     */
    @Before
    public void startStandIns() throws Exception {
        StandIns.start();
    }

    /**
     * Stops the appliance and cloud servers once after all tests and nulls them, so the next test
     * class starts fresh ones.
     */
    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /**
     * Turns a handler-style call into its parsed reply. The ResponseHandler is the box's setter,
     * so the string the API hands back is stored, and await idles the main looper until it appears
     * or fails after 25 seconds. The reply must be JSON, or the JSONObject constructor throws.
     */
    static JSONObject receive(Consumer<ResponseHandler> call) throws Exception {
        AtomicReference<String> box = new AtomicReference<>();
        call.accept(box::set);
        return new JSONObject(StandIns.await(box));
    }

    /**
     * The whole reply is the failure message, so a failing call shows what the server answered.
     */
    static void ok(JSONObject reply) throws Exception {
        assertEquals(reply.toString(), 0, reply.getInt("errCode"));
    }

    /**
     * Parses the list with the app's own JsonParser, so the parsing is covered as well; the cast
     * is unchecked because getBeanInfo is not typed to the list.
     */
    @SuppressWarnings("unchecked")
    List<DeviceAppoint> appointments(String id) throws Exception {
        JSONObject reply = receive(h -> api.getAppointList(id, h));
        ok(reply);
        return (List<DeviceAppoint>) JsonParser.getInstance()
                .getApplianceAppointDetailResponse(reply.toString(), DateZoomTransformer.getInstance()).getBeanInfo();
    }

    /**
     * Walks one appointment through add, list, update, stop and start, checking the listed copy
     * after each step. The final size of 1 shows that the update and the status toggles changed
     * the existing entry instead of adding another.
     */
    @Test
    public void appointmentsAddListUpdateStopStart() throws Exception {
        StandIns.logIn();
        String id = StandIns.bind(ApplianceStandIn.AC_SN, "0xAC");
        DeviceAppoint on = new DeviceAppoint();
        on.init(id, true, "07:30", "135", true, true, false);
        JSONObject added = receive(h -> api.addDeviceAppoint(on, h));
        ok(added);
        // The server-assigned id; update, stop and start all address the appointment by it.
        String appointId = added.getJSONObject("result").getString("applianceAppointId");

        DeviceAppoint listed = appointments(id).get(0);
        assertEquals(appointId, listed.getApplianceAppointId());
        assertEquals("07:30", listed.getTime());
        assertEquals("135", listed.getWeek());
        assertTrue(listed.isSwitcher() && listed.isRepeat() && listed.isStatus());

        // Reuses the same object with the server's id set, so the update names the appointment
        // created above.
        on.setApplianceAppointId(appointId);
        on.setTime("22:15");
        on.setWeek("67");
        ok(receive(h -> api.updateDeviceAppoint(on, h)));
        listed = appointments(id).get(0);
        assertEquals("22:15", listed.getTime());
        assertEquals("67", listed.getWeek());

        // Stopping clears the listed status flag and starting sets it again, while the entry stays
        // in the list.
        ok(receive(h -> api.stopAppoint(appointId, h)));
        assertFalse(appointments(id).get(0).isStatus());
        ok(receive(h -> api.startAppoint(appointId, h)));
        assertTrue(appointments(id).get(0).isStatus());
        assertEquals(1, appointments(id).size());
    }

    /** The curves of cool mode: type -> {status, value4}. */
    int[][] curves(String id) throws Exception {
        JSONObject reply = receive(h -> api.getSleepCurveStatus(id, 2, h));
        ok(reply);
        JSONArray list = reply.getJSONArray("result");
        // Indexed by the curve type itself, so slots 1 to 4 hold the types the tests read and slot
        // 0 stays null; a type above 4 would throw ArrayIndexOutOfBoundsException.
        int[][] byType = new int[5][];
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            // Only status and value4 are kept; for the curves sent below, value4 equals the fifth
            // value sent, for example 29 in 24, 25, 26, 27, 29 and so on.
            byType[c.getInt("type")] = new int[]{c.getInt("status"), c.getInt("value4")};
        }
        return byType;
    }

    /**
     * Builds a curve for mode 2, the mode curves() reads, with the type passed as text as
     * setCurveType takes it.
     */
    static CurveSleep curve(int type, float... values) {
        CurveSleep c = new CurveSleep();
        c.setCurveType(String.valueOf(type));
        c.setCurveMode(2);
        c.setValues(values);
        return c;
    }

    /**
     * Every type starts at status 1. Updating type 4 moves it to 2 with its values, stopping
     * returns it to 1, and starting type 1 moves that type to 2 while type 4 stays at 1.
     */
    @Test
    public void sleepCurvesStatusUpdateStopStart() throws Exception {
        StandIns.logIn();
        String id = StandIns.bind(ApplianceStandIn.AC_SN, "0xAC");
        int[][] before = curves(id);
        for (int type = 1; type <= 4; type++) assertEquals(1, before[type][0]);

        // Ten values; the fifth, 29, is what value4 reports afterwards.
        ok(receive(h -> api.updateSleepCurve(id, curve(4, 24, 25, 26, 27, 29, 28, 27, 26, 25, 24), h)));
        int[][] updated = curves(id);
        assertEquals(2, updated[4][0]);
        assertEquals(29, updated[4][1]);
        assertEquals(1, updated[1][0]);

        ok(receive(h -> api.stopSleepCurve(id, h)));
        assertEquals(1, curves(id)[4][0]);

        ok(receive(h -> api.startSleepCurve(id, curve(1, 26, 27, 27, 28, 28, 28, 28, 27, 27, 26), h)));
        int[][] started = curves(id);
        assertEquals(2, started[1][0]);
        assertEquals(28, started[1][1]);
        assertEquals(1, started[4][0]);
    }

    /**
     * The callback asserts a message code of 0 before storing the Elec, and await idles the looper
     * until it arrives.
     */
    Elec energy(String id, String day) throws Exception {
        AtomicReference<Elec> box = new AtomicReference<>();
        api.energyQuery(id, 2, day, new QueryElecResponse() {
            @Override
            public void receiveData(BaseMessage message, Elec elec) {
                assertEquals(message.toString(), 0, message.getCode());
                box.set(elec);
            }
        });
        return StandIns.await(box);
    }

    /**
     * Energy follows the shared clock. Nothing has run at the start; 48 hours later the total is
     * 48 h × 0.9 kW = 43.2 kWh. Today's cell holds only the 18 hours from the clock's 06:00 UTC
     * start to midnight, so 18 × 0.9 = 16.2 kWh.
     */
    @Test
    public void acCheckAndEnergyFollowTheHoursTheAcRan() throws Exception {
        StandIns.logIn();
        String id = StandIns.bind("000000P0000000Q1AC5A0000000E0001", "0xAC");
        LocalDate today = LocalDate.now(StandIns.clock);
        assertEquals(0.0, energy(id, today.toString()).getTotalHour(), 0.001);

        StandIns.clock.advance(Duration.ofHours(48)); // no timers: it runs all day, 0.9 kW
        Elec elec = energy(id, today.toString());
        assertEquals(48.0, elec.getTotalHour(), 0.001);
        assertEquals(43.2, elec.getTotalValue(), 0.001);
        assertEquals(0.9 * 18, elec.getCells().get(today.getDayOfMonth() - 1).getElecValue(), 0.001);

        // The summary counts eight checked items, and its normNum must equal the number of details
        // with status 1, so summary and details are checked against each other.
        JSONObject check = receive(h -> api.checkDevice(id, h));
        ok(check);
        JSONObject summary = check.getJSONObject("result");
        assertEquals(8, summary.getInt("checkNum"));
        JSONArray details = receive(h -> api.getCheckDetails(id, h)).getJSONArray("result");
        assertEquals(8, details.length());
        int normal = 0;
        for (int i = 0; i < details.length(); i++) normal += details.getJSONObject(i).getInt("status") == 1 ? 1 : 0;
        assertEquals(summary.getInt("normNum"), normal);
        assertEquals(48, details.getJSONObject(7).getInt("realValue")); // filter running hours
    }

    /**
     * Sends a built frame to one appliance through transportCmd40 and returns the decoded bean.
     * Errors are stored as a string, so the instanceof check fails with the error code instead of
     * waiting for the timeout.
     */
    static DeviceBean send(byte[] order, String id, byte type) throws Exception {
        AtomicReference<Object> box = new AtomicReference<>();
        ApplianceInfo info = new ApplianceInfo();
        info.setApplianceId(id);
        BusinessApi.getInstance().transportCmd40(order, info, new CommandC0Response() {
            public void notifyData(DeviceBean result) { box.set(result); }
            public void notifyErrorData(BaseMessage error, DeviceBean result) { box.set("error " + error.getCode()); }
        }, type);
        Object got = StandIns.await(box);
        assertTrue(String.valueOf(got), got instanceof DeviceBean);
        return (DeviceBean) got;
    }

    /**
     * Each appliance is bound with bindOnLan first, because the frames go over the SDK's LAN
     * channel. Each round trip checks both the decoded answer and the appliance's own state.
     */
    @Test
    public void codecsRoundTripThroughTheAppliances() throws Exception {
        StandIns.logIn();
        String ac = StandIns.bindOnLan(ApplianceStandIn.AC_SN, "0xAC");
        DeviceStatus set = new DeviceStatus();
        set.powerStatus = 1;
        set.mode = 4;
        set.setTemperature = 23;
        set.fanSpeed = 60;
        FactoryDataBody body = FactoryDataBody.createFactoryDataBody(0x40);
        body.setDataBodyStatus(set);
        // toBytes(true) is declared on DataBodyDevOld, hence the cast of the 0x40 body.
        DeviceStatus got = (DeviceStatus) send(((DataBodyDevOld) body).toBytes(true), ac, (byte) 0xAC);
        assertEquals(1, got.powerStatus);
        assertEquals(4, got.mode);
        assertEquals(23, got.setTemperature);
        assertEquals(60, got.fanSpeed);
        assertEquals(23, StandIns.appliances.first(AirConditioner.class).temperature);
        // The panel in Fahrenheit: 77 °F sets the AC to 25 °C.
        set.tempUnit = 1;
        // (77 − 32) × 5 / 9 = 25, so the appliance must end up at 25 °C.
        set.setTemperature = 77;
        body.setDataBodyStatus(set);
        send(((DataBodyDevOld) body).toBytes(true), ac, (byte) 0xAC);
        assertEquals(25, StandIns.appliances.first(AirConditioner.class).temperature);

        String dh = StandIns.bindOnLan(ApplianceStandIn.DEHUMIDIFIER_SN, "0xA1");
        DeHumidification dry = new DeHumidification();
        dry.setMode = 1;
        dry.windSpeed = 0x50;
        dry.humidity_set = 45;
        // cmdRequest builds the request body for the dehumidifier type, which is sent with plain
        // toBytes().
        FactoryDataBody dehumi = FactoryDataBody.cmdRequest(0xA1);
        dehumi.setDataBodyStatus(dry);
        DeHumidification dried = (DeHumidification) send(dehumi.toBytes(), dh, (byte) 0xA1);
        // The answer reports power on, although the request set only mode, fan speed and humidity.
        assertEquals(1, dried.powerMode);
        assertEquals(1, dried.setMode);
        assertEquals(0x50, dried.windSpeed);
        assertEquals(45, dried.humidity_set);
        assertEquals(45, StandIns.appliances.first(Dehumidifier.class).targetHumidity);

        String hu = StandIns.bindOnLan(ApplianceStandIn.HUMIDIFIER_SN, "0xFD");
        Humidification wet = new Humidification();
        wet.powerMode = 1;
        wet.windSpeed = 60;
        wet.humidity_set = 60;
        FactoryDataBody humi = FactoryDataBody.cmdRequest(0xFD);
        humi.setDataBodyStatus(wet);
        Humidification wetted = (Humidification) send(humi.toBytes(), hu, (byte) 0xFD);
        assertEquals(1, wetted.powerMode);
        assertEquals(60, wetted.windSpeed);
        assertEquals(60, wetted.humidity_set);
        // On the humidifier object itself only the power state is checked.
        assertTrue(StandIns.appliances.first(Humidifier.class).power);
    }

    /**
     * Two failures arrive as replies rather than exceptions. A second user adding an appointment
     * to the first user's appliance gets errCode 4067, and a call after the cloud drops the
     * session gets 3205 with an empty result array.
     */
    @Test
    public void errorAnswersReachTheCallbackAsErrors() throws Exception {
        StandIns.logIn();
        String notMine = StandIns.bind("000000P0000000Q1AC5A0000000E0002", "0xAC");
        // logIn registers a new numbered account each time, so the SDK now acts as a second user.
        StandIns.logIn(); // another user
        DeviceAppoint appoint = new DeviceAppoint();
        appoint.init(notMine, true, "07:30", "1", true, true, false);
        assertEquals(4067, receive(h -> api.addDeviceAppoint(appoint, h)).getInt("errCode"));

        String mine = StandIns.bind("000000P0000000Q1AC5A0000000E0003", "0xAC");
        String userId = MSmartSDK.getInstance().getUserManager().getUserId();
        // Dropping the user's sessions on the server leaves the app holding a session id that the
        // cloud no longer knows.
        StandIns.cloud.sessions.values().removeIf(s -> s.userId.equals(userId)); // the session ends
        JSONObject expired = receive(h -> api.getAppointList(mine, h));
        assertEquals(3205, expired.getInt("errCode"));
        assertEquals(0, expired.getJSONArray("result").length());
    }

    /** An A0 report as UICallback hands it on: the on timer counts quarter hours and minutes. */
    @Test
    public void anA0ReportGivesTheOnTimerInMinutes() {
        // 27 zero bytes, with only the type byte and the two timer bytes set; 0x80 | 4 | 1 is
        // 0x85.
        byte[] frame = new byte[27];
        frame[10] = (byte) 0xA0;
        frame[14] = (byte) (0x80 | 1 << 2 | 1); // on timer set: 1 h and one quarter
        frame[16] = 0x50; // and 5 minutes
        DeviceStatus status = (DeviceStatus) FactoryDataBody.cmdResponse((byte) 0xAC, 0).toObject(frame);
        assertEquals(1, status.timer_on_hour);
        // One quarter hour plus 5 minutes gives 15 + 5 = 20 minutes, while the hour field stays 1.
        assertEquals(20, status.timer_on_min);
    }

    /**
     * The id matches no appliance, so the functions come from the serial alone. Only notifyData
     * fills the box, so an error callback would leave await to time out.
     */
    @Test
    public void anAcThatDoesNotAnswerGetsTheFunctionsKnownForItsSerial() throws Exception {
        StandIns.logIn();
        ApplianceInfo silent = new ApplianceInfo();
        silent.setApplianceId("99999999999"); // no appliance answers to this id
        silent.setApplianceSN("00009000010000000000");
        AtomicReference<DeviceBean> funcs = new AtomicReference<>();
        api.queryDeviceInfo(silent, MideaSharePerference.getInstance(RuntimeEnvironment.getApplication()),
                new QueryDeviceInfoResponse() {
                    public void notifyData(int type, DeviceBean status, DeviceBean info) {
                        funcs.set(info);
                    }

                    public void notifyErrorData(BaseMessage error, DeviceBean status, DeviceBean info) {
                    }
                });
        // The CmdB5 functions arrive in the info bean, not in the status bean.
        CmdB5 b5 = (CmdB5) StandIns.await(funcs);
        assertTrue(b5.unitChangeable && b5.eco);
        assertFalse(b5.hot || b5.auto || b5.dry);
    }
}
