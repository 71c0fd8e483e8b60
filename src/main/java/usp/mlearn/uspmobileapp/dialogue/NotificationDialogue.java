/*
 * Shows a notification in a one-off dialog and, when its button is pressed, moves the host screen
 * to the home fragment. showDialog builds a titleless dialog from the dialog_notification layout
 * and fills four text views from the Notifications item. The button's listener swaps in a new
 * HomeFragment carrying an "opentab" argument, then dismisses the dialog. The Activity passed in
 * must be an AppCompatActivity for that swap to work.
 */
package usp.mlearn.uspmobileapp.dialogue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.fragments.HomeFragment;
import usp.mlearn.uspmobileapp.models.Notifications;

public class NotificationDialogue {
    public void showDialog(Activity activity, Notifications item){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not close the dialog, so the button is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_notification);

        TextView title = dialog.findViewById(R.id.text_title);
        TextView message = dialog.findViewById(R.id.text_des);
        TextView by = dialog.findViewById(R.id.text_desNotBy);
        TextView time = dialog.findViewById(R.id.text_desNotAt);

        title.setText(item.getTitle());
        message.setText(item.getMessages());
        // Only the prefixes are added here; the time and sender text come from the item as they
        // are.
        time.setText("Notified at "+item.getDateTime());
        by.setText("Sent by "+item.getSender());

        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Fragment nextframe = new HomeFragment();
                // The cast is made only when the button is clicked, so a plain Activity fails with
                // ClassCastException at that moment, not when the dialog opens.
                FragmentTransaction ft = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();

                Bundle arguments = new Bundle();
                // The tab number reaches HomeFragment only through this arguments bundle.
                arguments.putInt( "opentab", 3);
                nextframe.setArguments(arguments);

                // No back-stack entry is added, so pressing back does not return to the previous
                // fragment in content_frame.
                ft.replace(R.id.content_frame, nextframe, "CURRENT");
                ft.commit();
                dialog.dismiss();


            }
        });

        dialog.show();
    }
}
