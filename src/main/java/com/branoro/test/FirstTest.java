/*
 * Hand-run check of AirBean: test01 turns power on for command 0x40, encodes the bean with
 * DeviceMessage and prints it as hex, then decodes a fixed 35-byte frame into the same bean and
 * prints its swing state; main runs only test02, which sets power and prints nothing.
 */
package com.branoro.test;

import com.branoro.bean.AirBean;
import com.branoro.message.DeviceMessage;
import com.branoro.util.Utils;

import java.util.Arrays;

public class FirstTest {

    public static void main(String[] args) {

        test02();
    }

    private static void test01() {
        DeviceMessage message = new DeviceMessage();

        AirBean bean = new AirBean((byte) 0x40);
        bean.cmd40.switchBean.powerStatus = true;


        byte[] newStatusMsg = message.getMessage(bean, (byte) 02);



        System.out.println(Arrays.toString(Utils.parseBytes2HexStr(newStatusMsg)));


        bean.getDeviceBean(new byte[]{-86, 34, -84, 0, 0, 0, 0, 0, 0, 2, -64, 1, 74, 102, 127, 127, 0, 0, 0, 0, 4, 110, -1, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, -109, -73});


        System.out.println(bean.cmd40.swingBean.toString());
    }

    private static void test02() {
        AirBean bean = new AirBean((byte) 0x40);
        bean.cmd40.switchBean.powerStatus = true;
    }

}
