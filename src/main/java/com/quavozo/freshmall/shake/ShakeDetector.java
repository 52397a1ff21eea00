/*
 * Turns accelerometer readings into shake events. start registers an inner sensor listener at the
 * fastest rate and stop removes it. The listener takes at most one reading per 70 ms and measures
 * how far the acceleration vector moved since the previous sample. It scales that by the elapsed
 * time and calls the OnShakeListener when the result reaches the threshold. The last sample's time
 * and values live in the listener, so they persist across stop and start.
 */
package com.quavozo.freshmall.shake;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector {

    private Activity activity;

    private SensorManager sensorManager;
    private ShakeSensorListener sensorListener;

    private OnShakeListener listener;

    public ShakeDetector(Activity activity) {
        this.activity = activity;

        sensorListener = new ShakeSensorListener();
        sensorManager =
                (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void stop() {
        sensorManager.unregisterListener(sensorListener);
    }

    private class ShakeSensorListener implements SensorEventListener {
        private long lastTime;
        private float lastX;
        private float lastY;
        private float lastZ;

        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTime = System.currentTimeMillis();
            long delta = currentTime - lastTime;
            // Readings under 70 ms apart are dropped without updating the stored sample. The first
            // reading compares against a time of 0, so delta is the whole clock value and the
            // computed speed is near zero.
            if (delta < 70) {
                return;
            }
            lastTime = currentTime;

            float currentX = event.values[SensorManager.DATA_X];
            float currentY = event.values[SensorManager.DATA_Y];
            float currentZ = event.values[SensorManager.DATA_Z];

            float dx = currentX - lastX;
            float dy = currentY - lastY;
            float dz = currentZ - lastZ;

            lastX = currentX;
            lastY = currentY;
            lastZ = currentZ;

            double deltaMove = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Dividing by delta in ms and multiplying by 10000 makes the 4000 threshold mean a
            // change of 0.4 per ms: at delta 100 a change of 40 fires, and at delta 70 a change of
            // 28 does.
            double deltaSpeed = deltaMove / delta * 10000;

            if (deltaSpeed >= 4000) {
                if (listener != null) {
                    listener.onShake();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }
}
