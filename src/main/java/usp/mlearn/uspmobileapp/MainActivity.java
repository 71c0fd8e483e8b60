/*
 * Presents the login form and decides at startup whether it is needed at all: if the stored
 * preference flags show an earlier successful login, onCreate jumps straight to MenuActivity and
 * closes. Otherwise the sign-in button and the guest link each store the clicked view's context
 * and preferences, then call one of two request methods. Each method builds a JSON body with the
 * device name and Pushy token and posts it to the login endpoint through the shared Volley queue.
 * A successful reply is written into the same preference file the startup check reads, push
 * registration is started, and MenuActivity replaces this screen.
 */
package usp.mlearn.uspmobileapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jaredrummler.android.device.DeviceName;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.PushyDeviceCredentials;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity  {
    Boolean isEntered= false;
    String studentID="" ;
    String studentPassword="";
    /**
     * Kept so the anonymous response listeners can reach this activity for
     * overridePendingTransition.
     */
    Activity activity=this;
    String menuFragment;
    /**
     * Assigned only inside the two click listeners, and both request methods read it, so
     * loginguest and getJsonResponsePost must be reached through those listeners or this is still
     * null.
     */
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preference file is private to this app.
     */
    int PRIVATE_MODE = 0;
    /**
     * Refreshed from Pushy at the start of each login request rather than once in onCreate.
     */
    String deviceToken=null;
    /**
     * All login state lives in this one preference file; the boolean flags below record which
     * values a login has stored, and onCreate needs the ID, token and campus flags all true to
     * skip the form.
     */
    private static final String PREF_NAME = "Student_Info_Manager";
    private static final String KEY_HAS_FILLEDID = "hasEnteredID";
    private static final String TOKEN_HAS_FILLEDID = "hasGottokken";
    private static final String CAMPUS_HAS_FILLEDID = "hasGotcampus";
    private static final String LEAVE_HAS_FILLEDID = "hasGotleave";
    private static final String office_HAS_FILLEDID = "hasGotoffice";

    /**
     * Static copy of the session token, set by staff and student logins next to the stored
     * "tokken" preference; the guest path sets only the stored copy.
     */
    public static String tokken;
    // activity result code
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;

    // file extensions and gallery directory name for captured images and videos
    public static final String IMAGE_EXTENSION = "jpg";
    public static final String VIDEO_EXTENSION = "mp4";
    public static final String GALLERY_DIRECTORY_NAME = "Hello Camera";

    // key to store image path in savedInstance state
    public static final String KEY_IMAGE_STORAGE_PATH = "image_path";

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    // Bitmap sampling size
    public static final int BITMAP_SAMPLE_SIZE = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init Pushy
        Pushy.toggleDirectConnectivity(true, getApplicationContext());
        // Both Pushy calls run on every launch before the stored-login check, so they happen even
        // when this screen closes at once.
        Pushy.listen(this);
        // Null when the activity is started without this extra; only a non-null value is forwarded
        // to MenuActivity.
        menuFragment=getIntent().getStringExtra("menuFragment");
        // Only the write permission is checked, but both storage permissions are requested; the
        // request is asynchronous and onCreate carries on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE},0);

        // Must run before setContentView, since Android rejects window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        final Button button = (Button) findViewById(R.id.btn_signup);
        final EditText editTextPass = (EditText) findViewById(R.id.input_password);
        final EditText editTextId = (EditText) findViewById(R.id.input_id);
        editTextId.setCursorVisible(true);
        editTextId.requestFocus();
        TextView loginlink = (TextView) findViewById(R.id.link_login);
        pref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor=pref.edit();
        Log.d("hastoken",String.valueOf(pref.getBoolean(TOKEN_HAS_FILLEDID,false)));
        // All three flags are written together by every successful login path below, so one
        // earlier login is enough to pass this check on later launches.
        if(pref.getBoolean(KEY_HAS_FILLEDID,false)==true && pref.getBoolean(TOKEN_HAS_FILLEDID,false)==true && pref.getBoolean(CAMPUS_HAS_FILLEDID,false)==true ){
            Toasty.info(this, "Proceeding...", Toast.LENGTH_SHORT, true).show();
            Intent intent = new Intent(MainActivity.this, MenuActivity.class);
            // Whichever branch matches, a non-null extra is forwarded as "notification"; a null
            // extra adds nothing to the intent.
            if(menuFragment !=null){
                if(menuFragment.equals("notification")){
                    intent.putExtra("menuFragment", "notification");

                }
                else if(menuFragment.equals("classnews")){
                    intent.putExtra("menuFragment", "notification");

                }
                else if(menuFragment.equals("resource")){
                    intent.putExtra("menuFragment", "notification");
                }
                else if(menuFragment.equals("survey")){
                    intent.putExtra("menuFragment", "notification");

                }
                else{
                    intent.putExtra("menuFragment", "notification");

                }
            }
            startActivity(intent);
            overridePendingTransition(R.anim.enter,R.anim.exit);
            // Finishing removes the login screen from the back stack, so Back from the menu does
            // not return here.
            finish();

        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so an ID of "  " becomes "" and is rejected below
                // without a request being sent.
                studentID =editTextId.getText().toString().trim();
                studentPassword= editTextPass.getText().toString().trim();
                _context = view.getContext();
                pref =  _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                editor=pref.edit();

                // The ID is checked before the password, so with both empty only the ID error is
                // shown.
                if(studentID.equals("")||studentID.equals(" ")||studentID==null){
                    Toasty.error(_context, "Please Enter A Valid ID", Toast.LENGTH_LONG, true).show();
                }else if(studentPassword.equals("")||studentPassword.equals(" ")||studentPassword==null) {
                    Toasty.error(_context, "Please Enter A Valid Password", Toast.LENGTH_LONG, true).show();
                }else {
                    getJsonResponsePost(view);
                }
            }
        });
        loginlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest request body uses its own fixed username, so this value is not what
                // gets sent.
                studentID ="Guest";

                _context = view.getContext();
                pref =  _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                editor=pref.edit();

                loginguest();
            }
        });

    }

    /**
     * Sends fixed guest credentials instead of form input; only an auth value of "Guest" in a
     * reply with a token stores a guest session and opens the menu, any other reply shows an error
     * and leaves the form in place.
     */
    public  void loginguest(){

        // Null credentials until the device has registered for push, which follows a first login.
        PushyDeviceCredentials credentials = Pushy.getDeviceCredentials(_context);
        deviceToken = credentials == null ? null : credentials.token;
        String deviceName = DeviceName.getDeviceName();
        StringBuilder _osVersion = new StringBuilder();
        _osVersion.append("Device Name : ").append(deviceName);
        _osVersion.append(";  ").append("android : ").append(Build.VERSION.RELEASE);

        // find the name of the running SDK level among the version code constants
        Field[] fields = Build.VERSION_CODES.class.getFields();
        // Walks every public constant of Build.VERSION_CODES; getInt ignores its object argument
        // for these static fields, and a field that cannot be read leaves fieldValue at -1, which
        // never equals SDK_INT.
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // For each constant whose value equals SDK_INT, " : NAME ;  sdk=N" is appended with
            // that constant's name and value.
            if (fieldValue == android.os.Build.VERSION.SDK_INT) {
                _osVersion.append(" : ").append(fieldName).append(" ;  ").append("sdk=").append(fieldValue);
            }
        }
        // The assembled OS description is only logged; the request body carries just the plain
        // device name.
        Log.e("JWT","OS: "+_osVersion.toString());
        Log.e("JWT","Device name: "+deviceName);
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("users_username", "Guest");
            jsonBody.put("users_password", "Test");
            jsonBody.put("device", deviceName);
            // With org.json, putting a null value removes the key, so when there are no Pushy
            // credentials the body has no tokens entry at all.
            jsonBody.put("tokens", deviceToken);
            jsonBody.put("platform","android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley post request form response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://app.example/mobile_api/public/login",
                jsonBody,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // getString turns a JSON null into the text "null", so a null token is
                            // treated as a failed login; a missing token or auth key throws and
                            // lands in the catch, with no message shown.
                            if(!response.getString("token").equals("null")){
                                Log.d("auth",response.getString("auth"));

                                if(response.getString("auth").contentEquals("Guest")){
                                    Toasty.success(_context, "Guest,Proceeding...", Toast.LENGTH_SHORT, true).show();
                                    // These three flags are exactly the ones onCreate checks, so
                                    // the next launch skips the form and goes straight to the
                                    // menu.
                                    editor.putBoolean(KEY_HAS_FILLEDID,true);
                                    editor.putBoolean(TOKEN_HAS_FILLEDID,true);
                                    editor.putString("Stud_ID","Guest");
                                    editor.putString("type","Guest");
                                    editor.putString("tokken",response.getString("token"));
                                    editor.putString("campus",response.getString("campus"));
                                    editor.putBoolean(CAMPUS_HAS_FILLEDID,true);
                                    // apply writes asynchronously, but the editor's in-memory
                                    // changes are visible to readers of this preference file at
                                    // once.
                                    editor.apply();
                                    // Generates a Registration ID
                                    new RegisterForPushNotificationsAsync(getApplicationContext()).execute();

                                    // go to menu activity
                                    Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.enter,R.anim.exit);
                                    finish();
                                }

                                else{

                                    Toasty.error(_context,"Cannot Log in Guest", Toast.LENGTH_LONG, true).show();

                                }
                            }else{
                                Toasty.error(_context, "Try again later", Toast.LENGTH_LONG, true).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are logged and shown; the form stays as it is.
                Log.d("String Response : ", error.toString());
                Toasty.error(_context, "Try again later", Toast.LENGTH_LONG, true).show();
            }
        });
        /* Add your Requests to the request queue */
        jsonObjReq.setTag("VACTIVITY");
        // The request runs on the app-wide Volley queue, and its callbacks arrive on the main
        // thread, where the toasts and activity changes are made.
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Sends the form's ID and password; the reply's auth value picks the session type: "0" stores
     * a staff session, "1" a student session, and anything else shows "Incorrect Details".
     */
    public void getJsonResponsePost(final View view) {

        // Null credentials until the device has registered for push, which follows a first login.
        PushyDeviceCredentials credentials = Pushy.getDeviceCredentials(_context);
        deviceToken = credentials == null ? null : credentials.token;
        String deviceName = DeviceName.getDeviceName();
        StringBuilder _osVersion = new StringBuilder();
        _osVersion.append("Device Name : ").append(deviceName);
        _osVersion.append(";  ").append("android : ").append(Build.VERSION.RELEASE);

        // find the name of the running SDK level among the version code constants
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == android.os.Build.VERSION.SDK_INT) {
                _osVersion.append(" : ").append(fieldName).append(" ;  ").append("sdk=").append(fieldValue);
            }
        }
        Log.e("JWT","OS: "+_osVersion.toString());
        Log.e("JWT","Device name: "+deviceName);
        JSONObject jsonBody = new JSONObject();

        try {
            // The ID is lower-cased before sending, so "S1234" and "s1234" log in as the same
            // user; the stored Stud_ID keeps the typed case.
            jsonBody.put("users_username", studentID.toLowerCase());
            jsonBody.put("users_password", studentPassword );
            jsonBody.put("device", deviceName);
            jsonBody.put("tokens", deviceToken);
            jsonBody.put("platform","android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley post request form response
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://app.example/mobile_api/public/login",
                jsonBody,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            if(!response.getString("token").equals("null")){
                                Log.d("auth",response.getString("auth"));

                                // Staff logins need role, campus, leave and office in the reply;
                                // if any is missing, getString throws part way through, nothing is
                                // applied and the screen stays as it is.
                                if(response.getString("auth").contentEquals("0")){
                                    Toasty.success(_context, "Staff login", Toast.LENGTH_LONG, true).show();
                                    tokken =response.getString("token");
                                    //enable shared preference
                                    pref =  _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                                    editor=pref.edit();
                                    editor.putString("tokken",response.getString("token"));
                                    editor.putBoolean(KEY_HAS_FILLEDID,true);
                                    editor.putBoolean(TOKEN_HAS_FILLEDID,true);
                                    editor.putString("Stud_ID",studentID);
                                    editor.putString("type","Staff");
                                    editor.putString("role",response.getString("role"));
                                    editor.putString("campus",response.getString("campus"));
                                    editor.putBoolean(CAMPUS_HAS_FILLEDID,true);
                                    // The leave value is stored under "leaveaccess", while its
                                    // presence flag uses its own key.
                                    editor.putString("leaveaccess",response.getString("leave"));
                                    editor.putBoolean(LEAVE_HAS_FILLEDID,true);
                                    editor.putString("office",response.getString("office"));
                                    editor.putBoolean(office_HAS_FILLEDID,true);
                                    editor.apply();
                                    // Generates a Registration ID
                                    new RegisterForPushNotificationsAsync(getApplicationContext()).execute();
                                    Toasty.success(_context, studentID+", Proceeding...", Toast.LENGTH_SHORT, true).show();
                                    // go to menu activity
                                    Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.enter,R.anim.exit);
                                    finish();
                                }

                                else if(response.getString("auth").contentEquals("1")){
                                    tokken =response.getString("token");
                                    //enable shared preference
                                    pref =  _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                                    editor=pref.edit();
                                    editor.putString("tokken",response.getString("token"));
                                    editor.putBoolean(KEY_HAS_FILLEDID,true);
                                    editor.putBoolean(TOKEN_HAS_FILLEDID,true);
                                    editor.putString("Stud_ID",studentID);
                                    editor.putString("type","Student");
                                    editor.putString("campus",response.getString("campus"));
                                    editor.putBoolean(CAMPUS_HAS_FILLEDID,true);
                                    editor.apply();
                                    // Generates a Registration ID
                                    new RegisterForPushNotificationsAsync(getApplicationContext()).execute();

                                    Toasty.success(_context, studentID+", Proceeding...", Toast.LENGTH_SHORT, true).show();

                                    // go to menu activity
                                    Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                                    startActivity(intent);
                                    activity.overridePendingTransition(R.anim.enter,R.anim.exit);
                                    finish();
                                }

                                else{

                                    Toasty.error(_context,"Incorrect Details", Toast.LENGTH_LONG, true).show();

                                }

                            }else{
                                // Reached when the token comes back as "null", so a wrong ID or
                                // password gets the same message as an unknown auth value.
                                Toasty.error(_context, "Incorrect Details", Toast.LENGTH_LONG, true).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("String Response : ", error.toString());
                Toasty.error(_context, "Try again later", Toast.LENGTH_LONG, true).show();
            }
        });
        /* Add your Requests to the request queue */
        jsonObjReq.setTag("VACTIVITY");
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }
}
