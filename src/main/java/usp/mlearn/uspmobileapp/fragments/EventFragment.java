/*
 * Shows campus events in an agenda calendar. When the network is up it fetches them from the
 * events web service; when it is not, it falls back to events kept in EventsDb. onCreateView fixes
 * a date window, shows a progress dialog and starts DownloadTask. The task either queues an
 * authenticated Volley GET, whose response parseJsonFeed turns into calendar events and also
 * writes to the database, or it reads the stored events. Every path dismisses the dialog through
 * hidePDialog, and each path initialises the calendar unless the JSON cannot be read. Tapping an
 * event opens an EventDialogue.
 */
package usp.mlearn.uspmobileapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.github.tibolte.agendacalendarview.AgendaCalendarView;
import com.github.tibolte.agendacalendarview.CalendarPickerController;
import com.github.tibolte.agendacalendarview.models.BaseCalendarEvent;
import com.github.tibolte.agendacalendarview.models.CalendarEvent;
import com.github.tibolte.agendacalendarview.models.DayItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import usp.mlearn.uspmobileapp.AppController;
import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.db.EventsDb;
import usp.mlearn.uspmobileapp.dialogue.EventDialogue;

/**
 * Acts as its own CalendarPickerController, so taps in the agenda view come back to
 * onEventSelected, onDaySelected and onScrollToDate.
 */
public class EventFragment extends Fragment implements CalendarPickerController {
    public String TAG = "EventFrag";

    private OnFragmentInteractionListener mListener;

    public EventFragment() {
    }


    public static EventFragment newInstance(String param1, String param2) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast below requires the hosting activity to be a MenuActivity; any other host fails
        // with a ClassCastException.
        super.onCreate(savedInstanceState);
        ((MenuActivity) getActivity()).getToolbar().setTitle("Events");

    }

    /**
     * Bounds of the calendar window, set in onCreateView and passed unchanged to every init call.
     */
    Calendar minDate;
    Calendar maxDate;
    View root;
    private ProgressDialog pDialog;
    private String URL_FEED = "";
    AgendaCalendarView mAgendaCalendarView;
    /**
     * Local event store: parseJsonFeed writes to it, and the offline branch reads from it.
     */
    EventsDb dbc_event;
    Context c;

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The anonymous callbacks inside DownloadTask pass this field to init, because inside them
     * `this` would mean the anonymous class rather than the fragment.
     */
    CalendarPickerController cp = this;

    /**
     * Setting the field to null turns a second call into a no-op, so the dialog is dismissed only
     * once whichever callback or runnable gets there first.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_event, container, false);
        // Kept so the callbacks still have a context after the fragment is detached.
        c = getActivity().getBaseContext();
        mAgendaCalendarView = (AgendaCalendarView) root.findViewById(R.id.agenda_calendar_view);
        dbc_event = new EventsDb(getContext());
        mAgendaCalendarView = (AgendaCalendarView) root.findViewById(R.id.agenda_calendar_view);
        // Example: on day 15 of month 5, minDate becomes day 1 of month 3 and maxDate day 15 of
        // month 5 next year. Both keep the current time of day. Subtracting from January or
        // February rolls back into the previous year.
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -2);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDate.add(Calendar.YEAR, 1);
        // The dialog is shown before the task starts, so it covers the whole load until one of the
        // paths calls hidePDialog.
        pDialog = new ProgressDialog(getContext());

        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(true);
        // The task hands back no result. The calendar is filled later by a Volley callback or a
        // posted runnable, so this method returns at once.
        new DownloadTask().execute();
        return root;
    }


    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Expects an "events" array whose items have Event_Title, Event_Description, Event_Location,
     * EventStartDateTime and EventEndDateTime. A JSONException on the array or on any item's text
     * fields stops the whole loop. Events already processed stay stored, but the later ones are
     * dropped and init is skipped.
     */
    private void parseJsonFeed(JSONObject response, List<CalendarEvent> eventList) {

        try {
            JSONArray jsonArray = response.getJSONArray("events");
            // clears the stored events before saving the new ones
            dbc_event.onUpgrade(dbc_event.getWritableDatabase(), 1, 1);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject event = (JSONObject) jsonArray.get(i);
                // Both times start as now. If a date string fails to parse, that side keeps the
                // current time. For example, a bad end string leaves endTime1 at now while
                // startTime1 holds the parsed start.
                Calendar startTime1 = Calendar.getInstance();
                Calendar endTime1 = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    Date d1 = sdf.parse(event.getString("EventStartDateTime"));
                    Date d2 = sdf.parse(event.getString("EventEndDateTime"));
                    // Date.getYear counts from 1900, hence the +1900. getMonth is 0-based like
                    // Calendar.MONTH, so it passes through unchanged. The five-argument set keeps
                    // the current seconds and milliseconds.
                    startTime1.set((d1.getYear() + 1900), d1.getMonth(), d1.getDate(), d1.getHours(),
                            d1.getMinutes());
                    endTime1.set((d2.getYear() + 1900), d2.getMonth(), d2.getDate(), d2.getHours(),
                            d2.getMinutes());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                BaseCalendarEvent events = new BaseCalendarEvent(event.getString("Event_Title"), event.getString("Event_Description"), event.getString("Event_Location"),
                        ContextCompat.getColor(c, R.color.primary), startTime1, endTime1, true);
                // Each event is stored and added to the list in the array's order, and each uses
                // the primary colour resolved through c.
                dbc_event.addEvent(events);
                eventList.add(events);
            }
            // Passing this as the controller routes event taps to onEventSelected.
            mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDaySelected(DayItem dayItem) {

    }

    @Override
    public void onEventSelected(CalendarEvent event) {
        new EventDialogue().showDialog(getActivity(), event);
    }

    @Override
    public void onScrollToDate(Calendar calendar) {

    }

    /**
     * doInBackground runs off the main thread. Volley delivers its callbacks on the main thread,
     * but the offline branches post to the fragment's view because they touch the view and the
     * dialog; the view, unlike getActivity(), is still there after the user leaves the screen.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... arg0) {
            // One list captured by both Volley callbacks and both runnables. Each path clears or
            // fills it before passing it to init.
            final List<CalendarEvent> eventList = new ArrayList<>();
            // The connectivity check runs on the background thread. Without a network, no request
            // is made and stored events are used instead.
            if (UtilsPlus.getInstance().checkNetworkState()) {
                JsonObjectRequest obj_request = new JsonObjectRequest(Request.Method.GET, "https://campus.example/mobile_api/public/events/getevents"
                        , null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Response: " + response.toString());
                        if (response != null) {
                            Log.d(TAG, "onResponse: GOT NEW DATA YET");
                            hidePDialog();
                            // Cleared before parsing so that a repeated delivery does not show
                            // events twice.
                            eventList.clear();
                            parseJsonFeed(response, eventList);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error: " + error.getMessage());

                        hidePDialog();
                        // The calendar is hidden here, yet it is still initialised with the empty
                        // list below.
                        mAgendaCalendarView.setVisibility(View.GONE);

                        // Stays null for any VolleyError type not listed, such as
                        // AuthFailureError.
                        String toastMsg = null;
                        if (error instanceof NetworkError) {
                            toastMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            toastMsg = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            toastMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            toastMsg = "Connection TimeOut! Please check your internet connection.";
                        }
                        mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), cp);
                        Toasty.error(c, toastMsg, Toast.LENGTH_LONG).show();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // A new map is built each time Volley asks for headers, so the bearer
                        // value is read from MenuActivity.tokken when the request is sent, not
                        // when it is built.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + MenuActivity.tokken);
                        return headers;
                    }
                };
                AppController.getInstance().cancelPendingRequests(obj_request);
                AppController.getInstance().addToRequestQueue(obj_request);
            } else {
                // A non-zero getMessageCount chooses the stored events; zero leads to an empty
                // calendar.
                if (dbc_event.getMessageCount() != 0) {
                    root.post(new Runnable() {
                        @Override
                        public void run() {
                            eventList.clear();
                            // Stored events appear in the order getAllEvents returns them.
                            for (BaseCalendarEvent userCal : dbc_event.getAllEvents()) {
                                eventList.add(userCal);
                            }
                            Toasty.info(c, "Loading stored Event", Toast.LENGTH_LONG).show();
                            hidePDialog();
                            mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), cp);

                        }
                    });
                } else {
                    // Nothing is stored, so the calendar is initialised empty: the window still
                    // renders, and the dialog is dismissed.
                    root.post(new Runnable() {
                        @Override
                        public void run() {
                            mAgendaCalendarView.init(eventList, minDate, maxDate, Locale.getDefault(), cp);
                            hidePDialog();

                        }
                    });
                }
            }
            // Nothing is returned; all view work happens in the callbacks and the posted
            // runnables.
            return null;
        }

    }

}
