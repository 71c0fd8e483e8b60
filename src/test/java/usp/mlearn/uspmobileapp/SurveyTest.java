/*
 * Walks a student through surveys: the list under the surveys drawer item, the start dialog, one
 * screen per question type, the review screen and submission. The helpers chain: openSurveys signs
 * in and sets `menu`; confirmStart and startServicesSurvey open the Campus Services Survey;
 * answerRest fills the remaining questions; submit and confirmSubmit send the answers. `current()`
 * reads whatever fragment is in the content frame, and dialogs are found by the tag "Dialogues".
 * Timing tests use withTasksHeld so replies arrive after a dialog has closed or the activity has
 * stopped. Answers are checked both on the review list and in the JSON the API stores under the
 * student's ID and survey "1".
 */
package usp.mlearn.uspmobileapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobileapi.Phone;
import usp.mlearn.uspmobileapp.dialogue.Dialogues;
import usp.mlearn.uspmobileapp.dialogue.SurveyConfirmDialogue;
import usp.mlearn.uspmobileapp.fragments.FragmentLongAnswerQuestion;
import usp.mlearn.uspmobileapp.fragments.FragmentMultipleCheckBoxes;
import usp.mlearn.uspmobileapp.fragments.FragmentMultipleChoice;
import usp.mlearn.uspmobileapp.fragments.FragmentRadioChoice;
import usp.mlearn.uspmobileapp.fragments.FragmentRatingQuestion;
import usp.mlearn.uspmobileapp.fragments.FragmentSubmitSurvey;
import usp.mlearn.uspmobileapp.fragments.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SurveyTest extends AppTest {

    /**
     * The survey name used both to find its row in the list and to check the start dialog.
     */
    private static final String SERVICES = "Campus Services Survey";
    private MenuActivity menu;

    @Test
    public void listShowsPublishedSurveysWithCreatorRoles() {
        // Each published survey's row also shows its creator's role.
        List<String> texts = rows(openSurveys());
        assertTrue(texts.containsAll(Arrays.asList(SERVICES, "Student Services", "FSTE Open Day Survey", "Lecturer",
                "FALE Open Day Survey", "FBE Open Day Survey", "Administrator")));
        // Drafts are not listed.
        assertFalse(texts.contains("FBE Draft Survey"));
    }

    @Test
    public void startShowsNameCancelClosesConfirmOpensFirstQuestion() {
        tapSurvey(openSurveys(), SERVICES);
        DialogFragment start = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("Dialogues");
        assertTrue(start instanceof Dialogues);
        // The start dialog's first two texts are the survey name and its creator's role.
        assertEquals(Arrays.asList(SERVICES, "Student Services"), Phone.texts(start.getView()).subList(0, 2));
        // btn_dialog closes the start dialog without starting the survey; afterwards the dialog is
        // either gone or not showing.
        start.getView().findViewById(R.id.btn_dialog).performClick();
        Phone.run(Duration.ofMillis(100));
        assertFalse(start.getDialog() != null && start.getDialog().isShowing());

        startServicesSurvey();
        assertTrue(current() instanceof FragmentMultipleCheckBoxes);
        assertEquals("Which facilities should open longer?", text(R.id.question_text));
    }

    @Test
    public void eachQuestionTypeRefusesEmptyAnswerThenGoesOn() {
        openSurveys();
        startServicesSurvey();
        assertRefused("Please choose from options", FragmentMultipleCheckBoxes.class);
        // Box 2 is "Gym", as the review later shows.
        checkBox(2);
        // A checked row's view reused for another option, as scrolling does
        ListView boxes = current().getView().findViewById(R.id.answer_list);
        // Binds the checked row's view to position 0: it must show unchecked, and binding it back
        // to position 2 must show checked again, so the check state follows the position, not the
        // reused view.
        View recycled = boxes.getAdapter().getView(0, boxes.getChildAt(2), boxes);
        assertFalse(((CheckBox) recycled.findViewById(R.id.title)).isChecked());
        assertTrue(((CheckBox) boxes.getAdapter().getView(2, recycled, boxes).findViewById(R.id.title)).isChecked());
        assertNext(FragmentMultipleChoice.class, "Which service do you use most?");
        assertRefused("Please select", FragmentMultipleChoice.class);
        // Row 1 is "Cafeteria".
        tapRow(1);
        assertNext(FragmentRadioChoice.class, "How often do you visit the campus?");
        assertRefused("Please select", FragmentRadioChoice.class);
        ((RadioGroup) current().getView().findViewById(R.id.radiobox)).getChildAt(0).performClick();
        assertNext(FragmentRatingQuestion.class, "Rate the campus facilities.");
        assertRefused("Please select", FragmentRatingQuestion.class);
        ((RatingBar) current().getView().findViewById(R.id.rating_bar_star)).setRating(4);
        assertNext(FragmentLongAnswerQuestion.class, "What would you improve?");
        assertRefused("Provide Answer", FragmentLongAnswerQuestion.class);
        ((EditText) current().getView().findViewById(R.id.answer_textarea)).setText("More seats");
        // The last Next reaches the review, which has no question text to check.
        assertNext(FragmentSubmitSurvey.class, null);
    }

    @Test
    public void reviewListsAnswersAndSubmitSendsThemThenSurveyIsDone() {
        openSurveys();
        startServicesSurvey();
        answerRest();
        ListView review = current().getView().findViewById(R.id.answerlist);
        // The review alternates each numbered question with its answer.
        assertEquals(Arrays.asList("1. Which facilities should open longer?", "Gym",
                "2. Which service do you use most?", "Cafeteria", "3. How often do you visit the campus?", "Daily",
                "4. Rate the campus facilities.", "4.0", "5. What would you improve?", "More seats"), rows(review));

        submit();
        // One object per question, in question order 101 to 105, each holding its answers as an
        // array of strings.
        assertEquals("[{\"squestion_id\":\"101\",\"answers\":[\"Gym\"]},{\"squestion_id\":\"102\",\"answers\":[\"Cafeteria\"]},"
                        + "{\"squestion_id\":\"103\",\"answers\":[\"Daily\"]},{\"squestion_id\":\"104\",\"answers\":[\"4.0\"]},"
                        + "{\"squestion_id\":\"105\",\"answers\":[\"More seats\"]}]",
                phone.api.answers.get("s11000001").get("1").toString());

        Session.open(menu, R.id.surveys);
        // Tapping a survey that is already done shows a toast instead of starting it again.
        tapSurvey(surveyList(), SERVICES);
        assertEquals("You have already completed this survey", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backThenNextKeepsOneAnswerPerQuestion() {
        openSurveys();
        startServicesSurvey();
        // Box 0 is answered first, then replaced after going back.
        checkBox(0);
        assertNext(FragmentMultipleChoice.class, "Which service do you use most?");
        menu.onBackPressed();
        Phone.run(Duration.ofMillis(100));
        assertTrue(current() instanceof FragmentMultipleCheckBoxes);
        // Back shows the checkboxes again with none checked, so Next is refused.
        assertRefused("Please choose from options", FragmentMultipleCheckBoxes.class);
        checkBox(2);
        assertNext(FragmentMultipleChoice.class, "Which service do you use most?");
        answerRest();
        submit();
        // Only "Gym" is stored, so going back and answering again replaces the earlier answer
        // instead of adding to it.
        assertEquals("[\"Gym\"]", phone.api.answers.get("s11000001").get("1").optJSONObject(0).opt("answers").toString());
    }

    @Test
    public void startReplyAfterClosingOrInBackgroundOrToASecondConfirmOpensTheSurveyOnce() throws InterruptedException {
        openSurveys();
        // Spinner tapped away and the dialog closed before the reply: the list stays.
        Dialogues[] closed = new Dialogues[1];
        withTasksHeld(menu, () -> {
            closed[0] = confirmStart();
            // Cancelling the latest dialog closes the progress spinner, then btn_dialog closes the
            // start dialog, before the held reply is delivered.
            ShadowDialog.getLatestDialog().cancel();
            closed[0].getView().findViewById(R.id.btn_dialog).performClick();
            Phone.run(Duration.ofMillis(100));
        });
        // A non-empty Type shows the reply reached the closed dialog; the survey list must still
        // show.
        Phone.waitFor(() -> !closed[0].Type.isEmpty());
        assertFalse(current() instanceof FragmentMultipleCheckBoxes);

        // The reply comes while the app is in the background: the question shows on return.
        withTasksHeld(menu, () -> {
            confirmStart();
            // The activity is stopped while the reply is held, so the first question arrives in
            // the background and must show on return.
            controller().pause().stop();
        });
        Phone.waitFor(() -> current() instanceof FragmentMultipleCheckBoxes);
        controller().restart().resume();

        Session.open(menu, R.id.surveys);
        // Confirm again after the spinner is tapped away: both replies in, five questions still.
        Dialogues twice = confirmStart();
        ShadowDialog.getLatestDialog().cancel();
        // Confirm is pressed a second time on the same dialog, so two replies arrive.
        twice.getView().findViewById(R.id.btn_confirm).performClick();
        // Sleeps in real time so both replies can land before the wait.
        Thread.sleep(1000);
        Phone.waitFor(() -> current() instanceof FragmentMultipleCheckBoxes);
        // Its chain of checks fails unless exactly five questions lead to the review.
        answerRest();
    }

    @Test
    public void submitReplyAfterClosingOrInBackgroundDoesNotBreakTheApp() {
        openSurveys();
        startServicesSurvey();
        answerRest();
        // Spinner tapped away and the dialog closed before the reply: the review stays.
        withTasksHeld(menu, () -> {
            DialogFragment confirm = confirmSubmit();
            ShadowDialog.getLatestDialog().cancel();
            confirm.getView().findViewById(R.id.btn_dialog).performClick();
            Phone.run(Duration.ofMillis(100));
        });
        // The answers reach the API even though the dialog closed; the review screen must stay.
        Phone.waitFor(() -> phone.api.answers.containsKey("s11000001"));
        Phone.follow(menu);
        assertTrue(current() instanceof FragmentSubmitSurvey);

        // The reply comes while the app is in the background: Home shows on return.
        withTasksHeld(menu, () -> {
            confirmSubmit();
            controller().pause().stop();
        });
        // The reply comes while the activity is stopped, and Home must show after the restart.
        Phone.waitFor(() -> "Survey Submitted".equals(ShadowToast.getTextOfLatestToast()));
        controller().restart().resume();
        assertTrue(current() instanceof HomeFragment);
    }

    private ListView openSurveys() {
        menu = Session.student(phone);
        Session.open(menu, R.id.surveys);
        return surveyList();
    }

    private ListView surveyList() {
        // Waits for both the list view and its adapter, since survey data arrives after the screen
        // opens.
        Phone.waitFor(() -> menu.findViewById(R.id.notiflist) != null
                && ((ListView) menu.findViewById(R.id.notiflist)).getAdapter() != null);
        return menu.findViewById(R.id.notiflist);
    }

    /** The texts of every row the list's adapter makes, visible or not. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(Phone.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private void tapSurvey(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Phone.texts(row).contains(name)) {
                // Clicks every row holding the name; the loop does not stop at the first match.
                list.performItemClick(row, i, i);
            }
        }
        Phone.run(Duration.ofMillis(100));
    }

    private void startServicesSurvey() {
        confirmStart();
        Phone.waitFor(() -> current() instanceof FragmentMultipleCheckBoxes);
    }

    /** Taps the services survey and Confirm in its start dialog. */
    private Dialogues confirmStart() {
        tapSurvey(surveyList(), SERVICES);
        Dialogues start = (Dialogues) menu.getSupportFragmentManager().findFragmentByTag("Dialogues");
        start.getView().findViewById(R.id.btn_confirm).performClick();
        return start;
    }

    private ActivityController<?> controller() {
        // Reads the shadow's controller field through reflection, so the tests can pause, stop and
        // restart this same activity.
        return ReflectionHelpers.getField(shadowOf(menu), "controller");
    }

    /** From the showing question to the review: Gym, Cafeteria, Daily, 4 stars, "More seats". */
    private void answerRest() {
        // Skips the checkbox question when it has already been answered, as in the back-then-next
        // test.
        if (current() instanceof FragmentMultipleCheckBoxes) {
            checkBox(2);
            assertNext(FragmentMultipleChoice.class, null);
        }
        tapRow(1);
        assertNext(FragmentRadioChoice.class, null);
        ((RadioGroup) current().getView().findViewById(R.id.radiobox)).getChildAt(0).performClick();
        assertNext(FragmentRatingQuestion.class, null);
        ((RatingBar) current().getView().findViewById(R.id.rating_bar_star)).setRating(4);
        assertNext(FragmentLongAnswerQuestion.class, null);
        ((EditText) current().getView().findViewById(R.id.answer_textarea)).setText("More seats");
        assertNext(FragmentSubmitSurvey.class, null);
    }

    /** Submit on the review, Confirm in SurveyConfirmDialogue, then Home with "Survey Submitted". */
    private void submit() {
        assertTrue(confirmSubmit() instanceof SurveyConfirmDialogue);
        Phone.waitFor(() -> current() instanceof HomeFragment);
        assertEquals("Survey Submitted", ShadowToast.getTextOfLatestToast());
    }

    /** Submit on the review, then Confirm in its dialog; returns the dialog. */
    private DialogFragment confirmSubmit() {
        // take_survey_button on the review opens the confirmation dialog, which is then confirmed.
        current().getView().findViewById(R.id.take_survey_button).performClick();
        Phone.run(Duration.ofMillis(100));
        DialogFragment confirm = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("Dialogues");
        confirm.getView().findViewById(R.id.btn_confirm).performClick();
        return confirm;
    }

    private Fragment current() {
        // Looks up by container rather than by the "CURRENT" tag, so question screens are found as
        // well.
        return menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    private void checkBox(int position) {
        // getChildAt finds only rows that are laid out, so position counts from the first visible
        // row.
        ListView list = current().getView().findViewById(R.id.answer_list);
        ((CheckBox) list.getChildAt(position).findViewById(R.id.title)).performClick();
    }

    private void tapRow(int position) {
        ListView list = current().getView().findViewById(R.id.answer_list);
        // Passes the position as the row id too.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private void next() {
        current().getView().findViewById(R.id.next_button).performClick();
        Phone.run(Duration.ofMillis(100));
    }

    private void assertRefused(String message, Class<? extends Fragment> screen) {
        next();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isInstance(current()));
    }

    private void assertNext(Class<? extends Fragment> screen, String question) {
        next();
        // The class name becomes the failure message, so a failure names the screen that was
        // expected.
        assertTrue(screen.getName(), screen.isInstance(current()));
        if (question != null) {
            assertEquals(question, text(R.id.question_text));
        }
    }
}
