package astral.worldstriall.utilities;

import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Surface;

/**
 * Device orientation for the GL visuals. fusedOrientation holds azimuth, pitch and roll (radians)
 * relative to the orientation at registration: from TYPE_ROTATION_VECTOR when the device has one
 * (rotation matrix, then SensorManager.getAngleChange against the first matrix), otherwise by
 * integrating the gyroscope. Stays null until the first event.
 */
public class SensorHandlerGL2 implements SensorEventListener {

	public volatile float[] fusedOrientation;

	private final SensorManager sensorManager;
	private final Sensor sensor;
	private final boolean rotationVector;
	private float[] startMatrix;
	private long lastTimestamp;

	public SensorHandlerGL2(PackageManager packageManager, SensorManager sensorManager) {
		this.sensorManager = sensorManager;
		Sensor s = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		rotationVector = s != null;
		if (s == null && sensorManager != null && packageManager != null
				&& packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE))
			s = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		sensor = s;
	}

	public void registerSensorListeners() {
		startMatrix = null;
		lastTimestamp = 0;
		fusedOrientation = null;
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void unRegisterSensorListeners() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
	}

	public void destroyThis() {
		unRegisterSensorListeners();
		fusedOrientation = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] o = new float[3];
		if (rotationVector) {
			float[] r = new float[9];
			SensorManager.getRotationMatrixFromVector(r, event.values);
			if (startMatrix == null)
				startMatrix = r;
			SensorManager.getAngleChange(o, r, startMatrix);
		} else {
			float[] last = fusedOrientation;
			if (last != null && lastTimestamp != 0) {
				float dt = (event.timestamp - lastTimestamp) * 1e-9f;
				o[0] = last[0] + event.values[2] * dt;
				o[1] = last[1] + event.values[0] * dt;
				o[2] = last[2] + event.values[1] * dt;
			}
			lastTimestamp = event.timestamp;
		}
		fusedOrientation = o;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Rotates m by pitch and roll times speed (degrees per radian), with the axes swapped for the
	 * display rotation (Surface.ROTATION_*). Leaves m alone while there is no data.
	 */
	public void rotate(float[] m, float speed, int displayRotation) {
		float[] o = fusedOrientation;
		if (o == null)
			return;
		float x = o[1], y = o[2];
		if (displayRotation == Surface.ROTATION_90) { x = -o[2]; y = o[1]; }
		else if (displayRotation == Surface.ROTATION_180) { x = -o[1]; y = -o[2]; }
		else if (displayRotation == Surface.ROTATION_270) { x = o[2]; y = -o[1]; }
		Matrix.rotateM(m, 0, x * speed, 1, 0, 0);
		Matrix.rotateM(m, 0, y * speed, 0, 1, 0);
	}
}
