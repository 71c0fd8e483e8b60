/*
 * Drives a RecyclerView services bar in which each Service becomes an item_service_item card with
 * a name and an icon that Glide loads. The icon is tinted gray once it has loaded. showText
 * shrinks the image and then reveals the text with a black tint. hideText restores the gray, hides
 * the text and grows the image back. Tapping a card scrolls the bar to it. For some positions the
 * tap also swaps the main content frame for a screen and checks the matching item in the
 * navigation drawer of the MenuActivity passed in as the context.
 */
package usp.mlearn.uspmobileapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import usp.mlearn.uspmobileapp.MenuActivity;
import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.fragments.Contact;
import usp.mlearn.uspmobileapp.fragments.CourseFragment;
import usp.mlearn.uspmobileapp.fragments.FAQFragment;
import usp.mlearn.uspmobileapp.fragments.FeedbackFragment;
import usp.mlearn.uspmobileapp.fragments.OrientationFragment;
import usp.mlearn.uspmobileapp.models.Service;

/*
 * RecyclerView adapter for the services bar
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
	/**
	 * Set in onAttachedToRecyclerView and used by onClick to scroll, so the adapter must be
	 * attached before any tap is handled.
	 */
	private RecyclerView parentRecycler;
	private List<Service> data;
	/**
	 * A Glide listener that applies the tint once the image is ready. Both callbacks return false,
	 * so Glide still sets the loaded image, or handles the failure, in its usual way.
	 */
	private static class TintOnLoad implements RequestListener<Integer, GlideDrawable> {

			private ImageView imageView;
			private int tintColor;

			public TintOnLoad(ImageView imageView, int tintColor) {
				this.imageView = imageView;
				this.tintColor = tintColor;
			}

			@Override
			public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
				imageView.setColorFilter(tintColor);
				return false;
			}
		}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView imageView;
        private TextView textView;
        public ViewHolder(View view) {
            super(view);
			imageView = (ImageView) view.findViewById(R.id.city_image);
			textView = (TextView) view.findViewById(R.id.city_name);
			view.findViewById(R.id.container).setOnClickListener(this);
		}

		@SuppressLint("NewApi")
		public void showText() {
			// The heights come from views that have been laid out, so this must run after layout.
			// For example, a 100 px parent with 20 px of text and a 100 px image gives a
			// textHeight of 80 and a scale of 0.8. The pivot at the top centre keeps the image's
			// top edge fixed while it shrinks.
			int absoluteHeight = ((View) imageView.getParent()).getHeight();
			int textHeight = absoluteHeight - textView.getHeight();
			int imageHeight = imageView.getHeight();
			float scale = (float) textHeight / (float) imageHeight;
			imageView.setPivotX(imageView.getWidth() * 0.5f);
			imageView.setPivotY(0.0f);
			// The text appears and the tint turns black only when the 200 ms shrink ends.
			imageView.animate().scaleX(scale).withEndAction(new Runnable() {
				@Override
				public void run() {
					textView.setVisibility(View.VISIBLE);
					imageView.setColorFilter(Color.BLACK);
				}
			}).scaleY(scale).setDuration(200).start();
		}

		public void hideText() {
			// The tint and the hidden text change at once, and only the return to full size is
			// animated.
			imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.grayIconTint));
			textView.setVisibility(View.INVISIBLE);
			imageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
		}

		@Override
		public void onClick(View v) {
			parentRecycler.smoothScrollToPosition(getAdapterPosition());
			// The modulo maps a position back into the range of data. A position of -1 stays -1
			// and matches no case, so no screen opens.
			Fragment fragment = null;
			// The screen is chosen by the tapped position: 2 Course Finder, 4 FAQ, 5 First Year
			// Tools, 6 Feedback, 7 Contact Us. Positions with no case open nothing.
			switch (this.getAdapterPosition()%data.size()) {
				// Each case casts ctx to MenuActivity, so the adapter must be built with that
				// activity as its context, or a tap throws ClassCastException.
				case 6:
					fragment = new FeedbackFragment();
					((MenuActivity) ctx).getNavigationDrawer().getMenu().findItem(R.id.feedback).setChecked(true);
					break;
				case 5:
					fragment = new OrientationFragment();
					((MenuActivity) ctx).getNavigationDrawer().getMenu().findItem(R.id.orientation).setChecked(true);
					break;
				case 2:
					fragment = new CourseFragment();
					((MenuActivity) ctx).getNavigationDrawer().getMenu().findItem(R.id.coursefinder).setChecked(true);
					break;
				case 4:
					fragment = new FAQFragment();
					((MenuActivity) ctx).getNavigationDrawer().getMenu().findItem(R.id.faq).setChecked(true);
					break;
				case 7:
					fragment = new Contact();
					((MenuActivity) ctx).getNavigationDrawer().getMenu().findItem(R.id.contact).setChecked(true);
					break;
				}

				// replace removes whatever is in content_frame. No back-stack entry is added, so
				// Back does not return to the earlier screen.
				if (fragment!=null) {
					FragmentTransaction tx2 = ((MenuActivity) ctx).getSupportFragmentManager().beginTransaction();
					tx2.replace(R.id.content_frame, fragment);
					tx2.commit();
				}
			}
		}
	/**
	 * Read only in onClick, for the MenuActivity casts.
	 */
	private Context ctx;
	public ServiceAdapter(List<Service> data, Context ctx) {
		this.data = data;
		this.ctx = ctx;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.parentRecycler = recyclerView;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_item, parent,false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The gray tint is read once per bind and handed to the listener, which applies it after
		// the load.
		final int color = ContextCompat.getColor(holder.itemView.getContext(), R.color.grayIconTint);
		Service s = data.get(position);
		// The value from getIcon is loaded as a resource id through Integer.
		Glide.with(holder.itemView.getContext()).load(Integer.valueOf(s.getIcon()))
				.listener(new TintOnLoad(holder.imageView, color))
				.into(holder.imageView);
		holder.textView.setText(s.getName());
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

}
