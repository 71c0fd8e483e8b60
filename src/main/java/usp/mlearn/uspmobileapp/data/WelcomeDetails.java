/*
 * Supplies the welcome message as a one-element list holding a single welcome built from a title,
 * a long body text and a drawable resource id. get() creates a new instance on each call, but the
 * class holds no state, so every instance returns equal content. The List<welcome> it returns
 * matches what WelcomeMessageAdapter takes, which binds the title, message and icon of each item.
 */
package usp.mlearn.uspmobileapp.data;

import java.util.Arrays;
import java.util.List;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.welcome;

public class WelcomeDetails {
    public static WelcomeDetails get() {
        return new WelcomeDetails();
    }
    private WelcomeDetails() {

    }
    /**
     * Builds new objects on every call; the list is fixed-size, so callers can replace an element
     * but cannot add or remove one.
     */
    public List<welcome> getMessages() {

        return Arrays.asList(
                new welcome("VC's Message",
                        "Welcome to The University of the South Pacific website. " +
                                "We trust that you will find our site informative and useful.\n\n" +
                                "The University of the South Pacific, as one of two regional universities in the world, " +
                                "is supported by 12 Pacific Island Countries - Cook Islands, Fiji, Kiribati, Marshall Islands, Nauru, Niue, Samoa, Solomon Islands, Tokelau, Tonga, Tuvalu and Vanuatu.  " +
                                "The University graduated its first cohort of 32 students in 1971 and during the intervening years over 44,000 graduates have successfully completed their studies.  " +
                                "Today the university has an enrolment of over 29,000 students studying in all 12 countries and 14 Campuses.\n\n" +

                                "This regional composition of the staff and students, augmented by colleagues and students from outside the Pacific region, " +
                                "gives the university a healthy diversity of nationalities, religions, cultures, ethnic groups and languages.  " +
                                "This diversity enriches the educational experience at USP and contributes towards lifelong friendships and connections within the region and internationally.\n\n" +

                                "USP since inception has been committed to fulfilling the challenge of providing the highest possible quality of education and research while addressing the changing circumstances and needs of the Pacific region.  " +
                                "While we are pleased to be regarded as a good example of successful regional cooperation and as a respected tertiary education provider, " +
                                "we recognize that we must continue to be a dynamic institution responsive to regional and global developments.\n\n" +

                                "We are committed to working closely and cooperatively with all our stakeholders and this reflected in our motto \"Our future your future\".\n\n" +

                                "Professor Jane Doe\nVice-Chancellor and President\n\n"
                                ,R.drawable.graduation_hat)


        );
    }
}
