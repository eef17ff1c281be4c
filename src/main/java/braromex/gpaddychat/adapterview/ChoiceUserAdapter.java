/*
 * Fills a list view with one row per User. A row layout is inflated only when no recycled view is
 * offered, and otherwise the holder kept in the view tag is reused. The holder then fills the row
 * from the user and the image loader shared by all rows.
 */
package braromex.gpaddychat.adapterview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gpaddyads.services.ImageLoaders;

import braromex.gpaddychat.R;
import braromex.gpaddychat.model.User;

import java.util.List;

/**
 * The bots to choose from, one row each with icon and name. Rows are recycled through the view
 * tag.
 */
public class ChoiceUserAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so count and items follow later changes to this list; the adapter itself
     * only reads it.
     */
    private List<User> users;
    private ImageLoaders imageLoader;

    public ChoiceUserAdapter(Context mContext, List<User> mUsers, ImageLoaders mImageLoader) {
        context = mContext;
        users = mUsers;
        imageLoader = mImageLoader;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id moves with its row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        ThemeUserHolder holder;
        // No recycled view: the row is inflated without attaching, since the list view attaches it
        // itself. The holder goes into the tag so a later recycle finds it.
        if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.paddy_item_choice_user, parent, false);
            holder = new ThemeUserHolder(root);
            root.setTag(holder);
        } else {
            // A recycled row carries the holder stored when it was first inflated here.
            holder = (ThemeUserHolder) root.getTag();
        }
        holder.setContentView(users.get(position), imageLoader);
        return root;
    }
}
