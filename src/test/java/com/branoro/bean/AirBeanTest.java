package com.branoro.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.bean.command.Cmd40;
import com.branoro.util.Utils;

import org.junit.Test;

public class AirBeanTest {

    /** The AC set command as com.branoro.MainActivity.test02 builds it: AirBean(64), power on. */
    @Test
    public void powerOnSetCommandFollowsTheBeanLayout() {
        AirBean ab = new AirBean((byte) (1 << 6));
        ab.cmd40.switchBean.powerStatus = true;

        byte[] frame = ab.toBytes();

        assertEquals(25, frame.length);
        assertEquals(0x40, frame[0]);
        // SwitchBean "ABCDEFGH": remote control code (bit 1, on by default) and power (bit 0).
        assertEquals(0x03, frame[1]);
        // The CRC-8 of the body including its own CRC byte comes out as zero.
        assertEquals(0, Utils.getCRC(frame, frame.length));

        Cmd40 parsed = new Cmd40().getDeviceBean(frame);
        assertTrue(parsed.switchBean.powerStatus);
        assertEquals(parsed.toString(), ab.cmd40.toString());
    }

    /** Building the frame leaves the bean as set, so a second build reads back the same. */
    @Test
    public void temperatureFanSpeedAndComfortReadBackAsSet() {
        AirBean ab = new AirBean((byte) (1 << 6));
        ab.cmd40.switchBean.powerStatus = true;
        ab.cmd40.tempBean.temp = 24;
        ab.cmd40.windSpeedBean.fanSpeed = 80;
        ab.cmd40.pmvBean.pmv = 2f;

        ab.toBytes();
        Cmd40 parsed = new Cmd40().getDeviceBean(ab.toBytes());

        assertEquals(24, parsed.tempBean.temp, 0);
        assertEquals(80, parsed.windSpeedBean.fanSpeed);
        assertEquals(2f, parsed.pmvBean.pmv, 0);
    }
}
