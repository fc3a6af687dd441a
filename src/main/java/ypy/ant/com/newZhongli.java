/*
 * Listens to the accelerometer at game rate from construction onward. stop() and start()
 * unregister and re-register it. Each reading is remapped and scaled, then handed to analysisData,
 * which does nothing here.
 */
package ypy.ant.com;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class newZhongli implements SensorEventListener {

    float bx=0;
    float by=0;
    float bz=0;

    long btime=0;
    private SensorManager sensorMgr;
    Sensor sensor;
    GameApp father;
    Control control;

    public newZhongli(GameApp father,Control control){
    	this.father = father;
    	this.control = control;
    	 sensorMgr = (SensorManager)father.getSystemService(father.SENSOR_SERVICE);
         sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
         sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void stop(){
    	sensorMgr.unregisterListener(this);
    }

    public void start(){
    	sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent e) {
        // The x and y axes are swapped and negated, and every value is scaled by 9. The array is
        // passed in z, y, x order.
        float x = -e.values[SensorManager.DATA_Y]*9;
        float y =- e.values[SensorManager.DATA_X]*9;
        float z = e.values[SensorManager.DATA_Z]*9;
        analysisData(new float[] {z,y,x});
    }

    public void analysisData(float[] f) {
    }



}
