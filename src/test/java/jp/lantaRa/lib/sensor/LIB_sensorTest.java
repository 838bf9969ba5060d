/*
 * Checks LIB_sensor, which listens to the accelerometer and magnetic sensor on the given
 * SensorManager. Each accelerometer reading feeds a low-pass filter keeping 10% of the new value,
 * and the high-pass value is the reading minus that. Orientation comes from both sensors, and
 * getOrientation_Average averages a given number of samples. setUp resets the static filter array
 * and the average buffer, since both outlive a test.
 */
package jp.lantaRa.lib.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** With Robolectric's sensor manager holding an accelerometer and a magnetic sensor. */
@RunWith(RobolectricTestRunner.class)
public class LIB_sensorTest {

	private SensorManager sm;
	private Sensor acc, mag;

	@Before
	public void setUp() {
		sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sm).addSensor(acc);
		shadowOf(sm).addSensor(mag);
		// init must come before start so there is a manager to register on.
		LIB_sensor.init(sm);
		LIB_sensor.start();
		java.util.Arrays.fill(LIB_sensor.low_valAcc, 0f);
		LIB_sensor.work_average_array = null;
	}

	private void send(Sensor s, float x, float y, float z) {
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, new float[] { x, y, z }).build());
	}

	@Test
	public void accelerometerLowAndHighPass() {
		send(acc, 10f, 0f, -20f);
		// Low = 0.9 * 0 + 0.1 * 10 = 1, high = 10 - 1 = 9; for z, high = -20 - (-2) = -18.
		assertEquals(1f, LIB_sensor.getLowAccelerometer()[0], 1e-5f);
		assertEquals(9f, LIB_sensor.getHigAccelerometer()[0], 1e-5f);
		assertEquals(-18f, LIB_sensor.getHigAccelerometer()[2], 1e-5f);
		send(acc, 10f, 0f, -20f);
		// Low = 0.9 * 1 + 0.1 * 10 = 1.9 and high = 10 - 1.9 = 8.1, while getAccelerometer keeps
		// the raw 10.
		assertEquals(1.9f, LIB_sensor.getLowAccelerometer()[0], 1e-5f);
		assertEquals(8.1f, LIB_sensor.getHigAccelerometer()[0], 1e-5f);
		assertEquals(10f, LIB_sensor.getAccelerometer()[0], 0f);
		LIB_sensor.stop();
		send(acc, 50f, 0f, 0f);
		assertEquals("stopped", 10f, LIB_sensor.getAccelerometer()[0], 0f);
	}

	@Test
	public void orientationAndItsAverage() {
		// upright in portrait, facing north: the field points north and down
		send(mag, 0f, 20f, -40f);
		// Gravity along +y alone means the device is upright in portrait.
		send(acc, 0f, 9.81f, 0f);
		// This call sets up an average over 2 samples; the two accelerometer events that follow
		// fill it, as the check against (pitch1 + pitch2) / 2 shows.
		LIB_sensor.getOrientation_Average(2, Configuration.ORIENTATION_PORTRAIT);
		send(acc, 0f, 9.81f, 0f);
		float[] o = LIB_sensor.getOrientation();
		assertEquals("azimuth north", 0f, o[0], 0.05f);
		assertEquals("pitch", 0f, o[1], 0.05f);
		float pitch1 = o[1];
		// Part of gravity moves to -z, tilting the device and changing the pitch.
		send(acc, 0f, 8f, -5.68f);
		float pitch2 = LIB_sensor.getOrientation()[1];
		float[] avg = LIB_sensor.getOrientation_Average(2, Configuration.ORIENTATION_PORTRAIT);
		assertEquals((pitch1 + pitch2) / 2, avg[1], 1e-5f);
		// The averaged azimuth is in degrees, where north comes out as plus or minus 180.
		assertEquals("azimuth 0 maps to 180 degrees", 180f, Math.abs(avg[0]), 0.5f);
		// A count of 0 gives null.
		assertNull(LIB_sensor.getOrientation_Average(0, Configuration.ORIENTATION_PORTRAIT));
	}
}
