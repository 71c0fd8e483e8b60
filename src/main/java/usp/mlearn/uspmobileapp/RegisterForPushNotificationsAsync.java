/*
 * Registers the device with Pushy off the main thread, subscribes it to the "global" topic, and
 * posts the device token to the app server with the stored user id and a text describing the
 * device and OS. The POST is only queued through AppController here, and its result appears as a
 * toast from the Volley listeners. An exception thrown before queueing is returned from
 * doInBackground and shown as a toast in onPostExecute.
 */
package usp.mlearn.uspmobileapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaredrummler.android.device.DeviceName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import me.pushy.sdk.Pushy;

class RegisterForPushNotificationsAsync extends AsyncTask<Void, Void, Exception> {
    private static final String PREF_NAME = "Student_Info_Manager";
    SharedPreferences pref;
    int PRIVATE_MODE = 0;
    Context mContext;
    public String TAG = "ANDROID VERSION";

    public RegisterForPushNotificationsAsync(Context mContext){
        this.mContext = mContext;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            //Pushy registration
            String deviceToken = Pushy.register(mContext);
            String device_name = DeviceName.getDeviceName();
            //for topic/segmentation
            Pushy.subscribe("global",mContext);
            Log.d("MyApp", "Pushy device token: "+deviceToken);

            // Registering token and device name to server
            pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            final String ID = pref.getString("Stud_ID", null);

            //Get version of device
            StringBuilder builder = new StringBuilder();
            // android version name
            builder.append("Device Name" + " : " + device_name + ";  ");
            builder.append("android" + " : " + Build.VERSION.RELEASE);

            // checking version with version code
            for (Field fields : Build.VERSION_CODES.class.getFields()) {
                String codeName = fields.getName();
                int codeValue = -1;
                try {
                    // The fields are static, so the object passed to getInt is ignored.
                    codeValue = fields.getInt(new Object());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (codeValue == android.os.Build.VERSION.SDK_INT) {
                    builder.append(" : " + codeName + " ;  ");
                    builder.append("sdk=" + codeValue);
                }

            }
            Log.e(TAG, "OS: " + builder.toString());
            Log.e(TAG, "Device name: " + device_name);

            //Storing credentials to server
            final String Stud_ID = ID;
            final String token = deviceToken;
            final StringBuilder version = builder;
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.campus-app.example/mobile/register_token/",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Volley delivers its callbacks on the main thread, so the toast can
                            // be shown directly.
                            Toast.makeText(mContext, "Credentials registered", Toast.LENGTH_LONG).show();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {

                    String stud_id= "";
                    // matches requires the whole id to be "Guest". Guest devices are then told
                    // apart by sending "Guest_" followed by their own device token as the ID.
                    if(Stud_ID.matches("Guest")){
                        stud_id = "Guest_"+token.toString();
                    }
                    else{
                        stud_id = Stud_ID.toString();
                    }

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("ID", stud_id);
                    params.put("token", token);
                    params.put("version",version.toString());

                    return params;
                }
            };

            AppController.getInstance().addToRequestQueue(postRequest);

        } catch (Exception exc) {
            return exc;
        }

        // Success
        return null;
    }

    @Override
    protected void onPostExecute(Exception exc) {
        // Null only means the request was queued, not that the server accepted it.
        if (exc != null) {
            Toast.makeText(mContext, exc.toString(), Toast.LENGTH_LONG).show();
            return;
        }
    }
}
