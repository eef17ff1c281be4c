/*
 * Caches the icon and name views of a user row and fills them from a User, loading the icon from
 * its URL through the ImageLoaders passed in on each call.
 */
package braromex.gpaddychat.adapterview;

import android.view.View;
import android.widget.TextView;

import com.gpaddyads.services.ImageLoaders;
import com.pkmmte.view.CircularImageView;

import braromex.gpaddychat.R;
import braromex.gpaddychat.model.User;

class ThemeUserHolder {

    private TextView textUserName;
    private CircularImageView imageIcon;

    public ThemeUserHolder(View view) {
        imageIcon = (CircularImageView) view.findViewById(R.id.image_icon_chater);
        // With adjusted view bounds the image view resizes to keep the drawable's aspect ratio.
        imageIcon.setAdjustViewBounds(true);
        textUserName = (TextView) view.findViewById(R.id.text_username_chater);
    }

    public void setContentView(User user, ImageLoaders imageLoader) {
        imageLoader.displayImage(user.getUrlIcon(), imageIcon);
        textUserName.setText(user.getUserName());
    }
}
