/*
 * Shows the opening times of one Location in a dialog. showDialog inflates dialog_timming without
 * a title and copies the location name, one entry for each day from Monday to Sunday, and an
 * "other" note into their text views. The single button only dismisses the dialog.
 */
package usp.mlearn.uspmobileapp.dialogue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.Location;

public class TimmingDialogue {
    public void showDialog(Context context, Location item){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps are ignored, so the button is the only way to close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_timming);

        TextView loc = dialog.findViewById(R.id.text_location);
        TextView mon = dialog.findViewById(R.id.mon);
        TextView tue = dialog.findViewById(R.id.tue);
        TextView wed = dialog.findViewById(R.id.wed);
        TextView thu = dialog.findViewById(R.id.thur);
        TextView fri = dialog.findViewById(R.id.fri);
        TextView sat = dialog.findViewById(R.id.sat);
        TextView sun = dialog.findViewById(R.id.sun);
        TextView oth = dialog.findViewById(R.id.other);

        loc.setText(item.getName());
        // The day values are shown exactly as the Location returns them, with no formatting added.
        mon.setText(item.getMon());
        tue.setText(item.getTue());
        wed.setText(item.getWeds());
        thu.setText(item.getThurs());
        fri.setText(item.getFri());
        sat.setText(item.getSat());
        sun.setText(item.getSun());
        oth.setText(item.getOthers());

        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
