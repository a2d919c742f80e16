/*
 * Builds a list of strings, one per sensor the device reports, each joining the sensor's numeric
 * type and its vendor with a decoded separator; the list is empty when no app context is stored.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.battery.strings.ByteChainDecoder;

public final class SensorListUtils {
    public static List<String> getSensorInfoList() {
        List<String> tempSensorLists = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            // A null context skips the lookup; any exception keeps the entries added so far and
            // still returns the list.
            if (context != null) {
                //获得SensorManager对象
                SensorManager sensorManager = (SensorManager) context.getSystemService(ByteChainDecoder.decodeChain(new byte[]{}, 135));
                //获得传感器的类别
                List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);//所有的传感器
                for (Sensor sensor : sensorList) {
                    tempSensorLists.add(sensor.getType() + ByteChainDecoder.decodeChain(new byte[]{}, 234) + sensor.getVendor());
                }
            }
        } catch (Exception e) {
        }
        return tempSensorLists;
    }
}
