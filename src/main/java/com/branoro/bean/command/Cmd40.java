/*
 * Models the 0x40 control frame as twenty-five bytes: a command code, twenty-three one-byte fields
 * and a trailing checksum. Each field is held by its own bean, created once when the frame is
 * built. toBytes asks each bean for its byte in a fixed index order and appends a CRC.
 * getDeviceBean hands the matching bytes back to the same beans and returns this object. Both
 * methods use the same index for each bean, so moving a field in one means moving it in the other.
 * The PMV bean and this frame share one sleep-time object.
 */
package com.branoro.bean.command;

import com.branoro.bean.CRCBean;
import com.branoro.bean.CleanerSpeedBean;
import com.branoro.bean.ComfortSleepTempBean11;
import com.branoro.bean.ComfortSleepTempBean12;
import com.branoro.bean.ComfortSleepTempBean13;
import com.branoro.bean.ComfortSleepTempBean14;
import com.branoro.bean.ComfortSleepTempBean15;
import com.branoro.bean.ComfortSleepTempBean16;
import com.branoro.bean.FrameBean;
import com.branoro.bean.HumBean;
import com.branoro.bean.ModeBean;
import com.branoro.bean.OnOffMinuteBean;
import com.branoro.bean.PMVBean;
import com.branoro.bean.SleepTimeBean;
import com.branoro.bean.SpecBean08;
import com.branoro.bean.SpecBean09;
import com.branoro.bean.SpecBean10;
import com.branoro.bean.SpecBean22;
import com.branoro.bean.SwingBean;
import com.branoro.bean.SwitchBean;
import com.branoro.bean.TempBean;
import com.branoro.bean.TimerOffBean;
import com.branoro.bean.TimerOnBean;
import com.branoro.bean.WindSpeedBean;
import com.branoro.bean.base.DeviceBean;
import com.branoro.util.Utils;

/**
 * Both methods call into every bean field without null checks, so each field must hold an object
 * before encoding or decoding.
 */
public class Cmd40 extends DeviceBean {
    /*(控制指令)*/
    public SwitchBean switchBean = new SwitchBean();
    public ModeBean modeBean;
    public WindSpeedBean windSpeedBean;
    public TimerOnBean timerOnBean;
    public TimerOffBean timerOffBean;
    public OnOffMinuteBean onOffMinuteBean;
    public SwingBean swingBean;
    public SpecBean08 specBean08;
    public SpecBean09 specBean09;
    public SpecBean10 specBean10;
    public ComfortSleepTempBean11 comfortSleepTempBean11;
    public ComfortSleepTempBean12 comfortSleepTempBean12;
    public ComfortSleepTempBean13 comfortSleepTempBean13;
    public ComfortSleepTempBean14 comfortSleepTempBean14;
    public ComfortSleepTempBean15 comfortSleepTempBean15;
    public ComfortSleepTempBean16 comfortSleepTempBean16;
    public SleepTimeBean sleepTimeBean;
    public PMVBean pmvBean;
    public HumBean humBean;
    public CleanerSpeedBean clearnerSpeedBean;
    public TempBean tempBean;
    public SpecBean22 specBean22;
    public FrameBean frameBean;
    public CRCBean crcBean;

    /**
     * Creates every bean up front; switchBean is already created by its field initializer and is
     * not reassigned here.
     */
    public Cmd40() {
        modeBean = new ModeBean();
        windSpeedBean = new WindSpeedBean();
        timerOnBean = new TimerOnBean();
        timerOffBean = new TimerOffBean();
        onOffMinuteBean = new OnOffMinuteBean();
        swingBean = new SwingBean();
        specBean08 = new SpecBean08();
        specBean09 = new SpecBean09();
        specBean10 = new SpecBean10();
        comfortSleepTempBean11 = new ComfortSleepTempBean11();
        comfortSleepTempBean12 = new ComfortSleepTempBean12();
        comfortSleepTempBean13 = new ComfortSleepTempBean13();
        comfortSleepTempBean14 = new ComfortSleepTempBean14();
        comfortSleepTempBean15 = new ComfortSleepTempBean15();
        comfortSleepTempBean16 = new ComfortSleepTempBean16();
        sleepTimeBean = new SleepTimeBean();
        pmvBean = new PMVBean();
        // Gives the PMV bean the same sleep-time object this frame holds, so whatever is set or
        // decoded into sleepTimeBean is also reachable through pmvBean.
        pmvBean.sleepTimeBean = sleepTimeBean;
        humBean = new HumBean();
        clearnerSpeedBean = new CleanerSpeedBean();
        tempBean = new TempBean();
        specBean22 = new SpecBean22();
        frameBean = new FrameBean();
        crcBean = new CRCBean();
    }

    @Override
    public int getByteLength() {
        // Matches the array built in toBytes: index 0 is the command code, 1 to 23 the fields, 24
        // the CRC.
        return 25;
    }

    @Override
    public Cmd40 getDeviceBean(byte[] bytes) {
        switchBean.getBean(bytes[1]);
        modeBean.getBean(bytes[2]);
        windSpeedBean.getBean(bytes[3]);
        timerOnBean.getBean(bytes[4]);
        timerOffBean.getBean(bytes[5]);
        onOffMinuteBean.getBean(bytes[6]);
        swingBean.getBean(bytes[7]);
        specBean08.getBean(bytes[8]);
        specBean09.getBean(bytes[9]);
        specBean10.getBean(bytes[10]);
        comfortSleepTempBean11.getBean(bytes[11]);
        comfortSleepTempBean12.getBean(bytes[12]);
        comfortSleepTempBean13.getBean(bytes[13]);
        comfortSleepTempBean14.getBean(bytes[14]);
        comfortSleepTempBean15.getBean(bytes[15]);
        comfortSleepTempBean16.getBean(bytes[16]);
        // sleepTimeBean.getBean runs on index 17 before pmvBean.getBean runs on 18. Both beans
        // share one sleep-time object, so keep this order if either depends on it.
        sleepTimeBean.getBean(bytes[17]);
        pmvBean.getBean(bytes[18]);
        humBean.getBean(bytes[19]);
        clearnerSpeedBean.getBean(bytes[20]);
        tempBean.getBean(bytes[21]);
        specBean22.getBean(bytes[22]);
        frameBean.getBean(bytes[23]);
        return this;
    }

    @Override
    public byte[] toBytes() {
        // Builds a new array on each call, writing fields in the same index order that
        // getDeviceBean reads them.
        byte[] bytes = new byte[25];
        // Command code that marks this frame type. getDeviceBean does not read or check it.
        bytes[0] = 0x40;
        bytes[1] = switchBean.toByte();
        bytes[2] = modeBean.toByte();
        bytes[3] = windSpeedBean.toByte();
        bytes[4] = timerOnBean.toByte();
        bytes[5] = timerOffBean.toByte();
        bytes[6] = onOffMinuteBean.toByte();
        bytes[7] = swingBean.toByte();
        bytes[8] = specBean08.toByte();
        bytes[9] = specBean09.toByte();
        bytes[10] = specBean10.toByte();
        bytes[11] = comfortSleepTempBean11.toByte();
        bytes[12] = comfortSleepTempBean12.toByte();
        bytes[13] = comfortSleepTempBean13.toByte();
        bytes[14] = comfortSleepTempBean14.toByte();
        bytes[15] = comfortSleepTempBean15.toByte();
        bytes[16] = comfortSleepTempBean16.toByte();
        bytes[17] = sleepTimeBean.toByte();
        bytes[18] = pmvBean.toByte();
        bytes[19] = humBean.toByte();
        bytes[20] = clearnerSpeedBean.toByte();
        bytes[21] = tempBean.toByte();
        bytes[22] = specBean22.toByte();
        bytes[23] = frameBean.toByte();
        // getCRC receives a copy and the count 24 (25 minus 1), which leaves out the checksum slot
        // itself. The copy keeps getCRC from changing the frame being built, and the cast keeps
        // only the low eight bits of the int result.
        bytes[24] = (byte) Utils.getCRC(bytes.clone(), bytes.length - 1); //计算crc并赋值
        return bytes;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, crcBean included.
        return "Cmd40 [switchBean=" + switchBean + ", modeBean=" + modeBean + ", windSpeedBean=" + windSpeedBean
                + ", timerOnBean=" + timerOnBean + ", timerOffBean=" + timerOffBean + ", onOffMinuteBean="
                + onOffMinuteBean + ", swingBean=" + swingBean + ", specBean08=" + specBean08 + ", specBean09="
                + specBean09 + ", specBean10=" + specBean10 + ", comfortSleepTempBean11=" + comfortSleepTempBean11
                + ", comfortSleepTempBean12=" + comfortSleepTempBean12 + ", comfortSleepTempBean13="
                + comfortSleepTempBean13 + ", comfortSleepTempBean14=" + comfortSleepTempBean14
                + ", comfortSleepTempBean15=" + comfortSleepTempBean15 + ", comfortSleepTempBean16="
                + comfortSleepTempBean16 + ", sleepTimeBean=" + sleepTimeBean + ", pmvBean=" + pmvBean + ", humBean="
                + humBean + ", clearnerSpeedBean=" + clearnerSpeedBean + ", tempBean=" + tempBean + ", specBean22="
                + specBean22 + ", frameBean=" + frameBean + ", crcBean=" + crcBean + "]";
    }

}
