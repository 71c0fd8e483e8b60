/*
 * Supplies a fixed list of eight services, each a label paired with a drawable resource id. get()
 * creates a new instance on each call, and since the class holds no state, any instance gives the
 * same list.
 */
package usp.mlearn.uspmobileapp.data;

import java.util.Arrays;
import java.util.List;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.Service;

public class ServiceDetails {
    public static ServiceDetails get() {
        return new ServiceDetails();
    }
    private ServiceDetails() {

    }
    public List<Service> getServices() {

        // Arrays.asList gives a fixed-size list, so add and remove throw; the \n in two labels
        // breaks them over two lines of text.
        return Arrays.asList(
                new Service("News", R.drawable.news),
                new Service("Notifications", R.drawable.icon),
                new Service("Course\nFinder", R.drawable.icon_search),
                new Service("Events", R.drawable.clock),
                new Service("FAQ", R.drawable.question),
                new Service("First Year\nTools", R.drawable.hand_shake),
                new Service("Feedback", R.drawable.review),
                new Service("Contact Us", R.drawable.a_call)
        );
    }
}
