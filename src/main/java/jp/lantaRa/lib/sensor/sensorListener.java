/*
 * Receives sensor events and updates LIB_sensor's static fields. Accelerometer events update the
 * raw, low-pass and high-pass acceleration, and magnetic events update the field vector. Every
 * event then recomputes the orientation from the latest pair and appends it to the averaging ring
 * buffer if one exists. Exceptions are logged and that event is dropped.
 */
package jp.lantaRa.lib.sensor;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import jp.lantaRa.lib.util.LIB_log;

class sensorListener implements SensorEventListener {

	public sensorListener() {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			// lowpass
			if (event.sensor == LIB_sensor.accelerometer) {
				LIB_sensor.valAcc = event.values.clone();

				// Exponential low-pass with weight 0.1: starting from 0 under a steady 9.8
				// reading, the value goes 0.98, then 1.862, approaching 9.8. The high-pass part is
				// the raw value minus this.
				LIB_sensor.low_valAcc[0] = LIB_sensor.valAcc[0] * LIB_sensor.FILTERING_VALUE + LIB_sensor.low_valAcc[0] * (1.0f - LIB_sensor.FILTERING_VALUE);
				LIB_sensor.low_valAcc[1] = LIB_sensor.valAcc[1] * LIB_sensor.FILTERING_VALUE + LIB_sensor.low_valAcc[1] * (1.0f - LIB_sensor.FILTERING_VALUE);
				LIB_sensor.low_valAcc[2] = LIB_sensor.valAcc[2] * LIB_sensor.FILTERING_VALUE + LIB_sensor.low_valAcc[2] * (1.0f - LIB_sensor.FILTERING_VALUE);
				// highpass
				LIB_sensor.hig_valAcc[0] = LIB_sensor.valAcc[0] - LIB_sensor.low_valAcc[0];
				LIB_sensor.hig_valAcc[1] = LIB_sensor.valAcc[1] - LIB_sensor.low_valAcc[1];
				LIB_sensor.hig_valAcc[2] = LIB_sensor.valAcc[2] - LIB_sensor.low_valAcc[2];

			}

			if (event.sensor == LIB_sensor.magnetic) {
				LIB_sensor.valMag = event.values.clone();
			}

			// Before any readings arrive, both arrays hold zeros. getRotationMatrix's boolean
			// result is ignored, and when it fails inR keeps its previous contents.
			if (LIB_sensor.valAcc != null && LIB_sensor.valMag != null) {
				// 加速度センサーと地磁気センサーの値より回転行列を算出する
				SensorManager.getRotationMatrix(LIB_sensor.inR, LIB_sensor.I, LIB_sensor.valAcc, LIB_sensor.valMag);
				// スクリーンの向きによって処理を変更
				if (Configuration.ORIENTATION_PORTRAIT == LIB_sensor.screen_orientation) {
					// 縦持ちの場合
					SensorManager.remapCoordinateSystem(LIB_sensor.inR, SensorManager.AXIS_X, SensorManager.AXIS_Z, LIB_sensor.outR);
				} else {
					// 横持ちの場合
					SensorManager.remapCoordinateSystem(LIB_sensor.inR, SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X, LIB_sensor.outR);
				}
				// 回転行列から向きを算出
				SensorManager.getOrientation(LIB_sensor.outR, LIB_sensor.valOri);

				// センサー変化時用バッファーに取得値を追加
				if (LIB_sensor.work_average_array != null) {
					// A copy is stored because valOri is overwritten in place on the next event;
					// the index wraps to 0 at the end of the buffer.
					LIB_sensor.work_average_array[LIB_sensor.work_average_index] = LIB_sensor.valOri.clone();
					LIB_sensor.work_average_index++;
					if (LIB_sensor.work_average_index >= LIB_sensor.work_average_array.length) {
						LIB_sensor.work_average_index = 0;
					}
				}
			} else {
				LIB_sensor.valOri = null;
			}

		} catch (Exception e) {
			LIB_log.log_e("main thread", "error" + e);
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
