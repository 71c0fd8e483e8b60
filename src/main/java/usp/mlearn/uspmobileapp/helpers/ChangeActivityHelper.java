/*
 * Starts another activity from a source activity, optionally finishing the source first. The class
 * can be set as a click listener holding a fixed source, target and finish flag, or its static
 * methods can be called directly.
 */
package usp.mlearn.uspmobileapp.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import usp.mlearn.uspmobileapp.R;

public class ChangeActivityHelper implements View.OnClickListener {
    private Activity _source;
    private Class<?> _destination;
    private boolean _finishActivity;

    public ChangeActivityHelper(Activity source, Class<?> destination) {
        this._source = source;
        this._destination = destination;
        this._finishActivity = false;
    }

    public ChangeActivityHelper(Activity source, Class<?> destination, boolean finishActivity) {
        this(source, destination);
        this._finishActivity = finishActivity;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the Activity overload, so a click also plays the enter/exit transition.
        changeActivity(_source, _destination, _finishActivity);
    }

    public static void changeActivity(Activity from, Class<?> to) {
        changeActivity(from, to, false);
    }

    /**
     * finish is a boxed Boolean, so passing null throws NullPointerException at the if.
     */
    public static void changeActivity(Activity from, Class<?> to, Boolean finish){
        if(finish) {
            from.finish();
        }

        Intent intent = new Intent(from, to);
        from.startActivity(intent);
        // Replaces the default animation for the switch just started; it must follow startActivity
        // to apply to it.
        from.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Unlike the Activity overload, this one plays no custom transition, and every entry in bundle
     * is copied into the intent as extras.
     */
    public static void changeActivity(FragmentActivity from, Class<?> to, boolean finish, Bundle bundle) {
        if(finish) {
            from.finish();
        }

        Intent intent = new Intent(from, to);
        intent.putExtras(bundle);

        from.startActivity(intent);
    }
}
