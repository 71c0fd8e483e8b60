package usp.mlearn.uspmobileapp.dialogue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import usp.mlearn.uspmobileapp.R;

public class QuestionDialogue {
    /**
     * Shows an FAQ question with its answer. context must be an Activity for show() to get a
     * window token.
     */
    public void showDialog(Context context, String question, String answer) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the button closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_question);

        TextView title = dialog.findViewById(R.id.text_question);
        TextView message = dialog.findViewById(R.id.text_answer);
        title.setText(question);
        message.setText(answer);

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
