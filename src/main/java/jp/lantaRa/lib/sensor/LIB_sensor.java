/*
 * Keeps one process-wide set of sensor readings in static fields shared with sensorListener. init
 * picks the first sensor of each type, start registers the single listener for the accelerometer,
 * orientation and magnetic sensors, and stop unregisters it from all of them, so init must run
 * first. The listener writes acceleration, its filtered parts, the magnetic field and an
 * orientation into these fields, and the getters return them. getOrientation_Average sets the
 * screen orientation the listener reads and creates the ring buffer the listener fills, so no
 * samples are averaged before its first call.
 */
package jp.lantaRa.lib.sensor;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.List;

public class LIB_sensor {

	public static final int TYPE_NONE = 0;
	/** タイプ定義：加速度センサ */
	public static final int TYPE_ACC = 1;
	/** タイプ定義：オリエンテーションセンサ */
	public static final int TYPE_ORI = 2;
	/** タイプ定義：地磁気センサ */
	public static final int TYPE_MAG = 3;
	/** タイプ定義：ジャイロセンサ */
	public static final int TYPE_GYR = 4;
	/** タイプ定義：照度センサ */
	public static final int TYPE_LGT = 5;
	/** タイプ定義：気圧センサ */
	public static final int TYPE_PRS = 6;
	/** タイプ定義：温度センサ */
	public static final int TYPE_TEM = 7;
	/** タイプ定義：近接センサ */
	public static final int TYPE_PRX = 8;

	
	private static sensorListener listener;
	private static SensorManager sensorManager;
	protected static Sensor accelerometer;
	protected static Sensor orientation;
	protected static Sensor magnetic;
	protected static Sensor gyroscope;
	protected static Sensor light;
	protected static Sensor pressure;
	protected static Sensor temperature;
	protected static Sensor proximity;

	/**
	 * valAcc and valMag are replaced by a new copy on each event, so an array a getter returned
	 * earlier stops changing. low_valAcc, hig_valAcc and valOri are written in place, so a
	 * returned reference keeps seeing updates.
	 */
	protected static float[] valAcc = new float[3];
	protected static float[] low_valAcc = new float[3];
	protected static float[] hig_valAcc = new float[3];
	protected static float[] valOri = new float[3];
	protected static float[] valMag = new float[3];
	private static final int MATRIX_SIZE = 16;
	protected static float[] inR = new float[MATRIX_SIZE];
	protected static float[] outR = new float[MATRIX_SIZE];
	protected static float[] I = new float[MATRIX_SIZE];

	/** ローパスフィルタの係数 */
	protected static final float FILTERING_VALUE = (float) 0.1;

	/** スクリーンの向き（縦持ち/横持ち） */
	public static int screen_orientation=Configuration.ORIENTATION_PORTRAIT;

	/**
	 * Events go to the sensorListener registered in start; LIB_sensor itself is never registered,
	 * so these bodies never receive anything.
	 */
	public void onSensorChanged(SensorEvent event) {
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * The first sensor of each type is kept. A type the device lacks leaves its field unchanged
	 * (null on the first call), and start skips a null sensor.
	 */
	public static void init(SensorManager sm) {
		sensorManager = sm;
		listener = new sensorListener();

		// 加速度センサ
		List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (list.size() > 0)
			accelerometer = list.get(0);

		// 方位センサ
		list = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
		if (list.size() > 0)
			orientation = list.get(0);

		// 地磁気センサ
		list = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
		if (list.size() > 0)
			magnetic = list.get(0);

		// ジャイロセンサ
		list = sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
		if (list.size() > 0)
			gyroscope = list.get(0);

		// 照度センサ
		list = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
		if (list.size() > 0)
			light = list.get(0);

		// 気圧センサ
		list = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);
		if (list.size() > 0)
			pressure = list.get(0);

		// 温度センサ
		list = sensorManager.getSensorList(Sensor.TYPE_TEMPERATURE);
		if (list.size() > 0)
			temperature = list.get(0);

		// 近接センサ
		list = sensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
		if (list.size() > 0)
			proximity = list.get(0);
	}

	public static void start() {
		start(TYPE_ACC);
		start(TYPE_ORI);
		start(TYPE_MAG);
	}

	/**
	 * Any other type value registers nothing.
	 */
	public static void start(int sensor) {
		if (TYPE_ACC == sensor) {
			// 加速度センサ
			if (accelerometer != null)
				sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
		} else if (TYPE_ORI == sensor) {
			// 向き
			if (orientation != null)
				sensorManager.registerListener(listener, orientation, SensorManager.SENSOR_DELAY_FASTEST);
		} else if (TYPE_MAG == sensor) {
			// 地磁気センサ
			if (magnetic != null)
				sensorManager.registerListener(listener, magnetic, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	public static void stop() {
		sensorManager.unregisterListener(listener);
	}

	public static float[] getAccelerometer() {
		return valAcc;
	}

	public static float[] getLowAccelerometer() {
		return low_valAcc;
	}

	public static float[] getHigAccelerometer() {
		return hig_valAcc;
	}

	public static float[] getOrientation() {
		return valOri;
	}

	public static float[] getMagnetic() {
		return valMag;
	}

	public static float[][] work_average_array = null;
	public static int work_average_index = 0;
	// buf_sizeに平均を取るサンプル数を入れる、値が取れないかbuf_sizeが0ならnull
	public static float[] getOrientation_Average(int buf_size, int now_orientation) {
		screen_orientation = now_orientation;

		// センサー変化時用バッファの作成
		if (valOri != null && buf_size != 0) {
			// メモリ取得
			if (work_average_array == null || work_average_array.length != buf_size) {
				// A buffer is made when none exists or the size changed. Each slot starts as a
				// copy of the current orientation, so the first average equals the current
				// reading, and the index restarts at 0 so it stays in bounds.
				work_average_index = 0;
				work_average_array = new float[buf_size][valOri.length];
				for (int i = 0; i < work_average_array.length; i++)
					work_average_array[i] = valOri.clone();
			}
		}
		else 
		return null;
		
		//結果用バッファの作成
		float[] return_array = valOri.clone();
		float ax, ay;
		double work;

		for (int ii = 0; ii < return_array.length; ii++) {
			if (ii == 0) {
				// 方位の平均を取る
				return_array[ii] = 0;// 合計を0でリセ

				ax = 0;
				ay = 0;
				for (int jj = 0; jj < work_average_array.length; jj++) {
					// Maps the stored value linearly from [-3, 3] onto [0, 360] degrees and clamps
					// anything outside: 0 gives 180, -3 gives 0, and 3.5 gives 360.
					work = (work_average_array[jj][ii] + 3) * 60;
					if (work < 0)
						work = 0;
					if (work > 360)
						work = 360;
					// Summing unit vectors keeps samples on either side of the wrap from
					// cancelling: 350 and 10 average to 0, not 180.
					ax += Math.cos(Math.toRadians(work));
					ay += Math.sin(Math.toRadians(work));
				}
				// atan2 yields radians in [-π, π], so element 0 is returned in degrees from -180
				// to 180.
				double headWorks = Math.atan2(ay, ax);
				work = Math.toDegrees(headWorks);
				return_array[ii] = (float) work;
			} else {
				// 方位以外の平均を取る
				return_array[ii] = 0;// 合計を0でリセ
				for (int jj = 0; jj < work_average_array.length; jj++)
					return_array[ii] += work_average_array[jj][ii];
				// 平均
				return_array[ii] = return_array[ii] / (float) work_average_array.length;
			}
		}
		return return_array;
	}

}
