/*
 * Shows theme categories in a list. getView inflates a row only when no recycled view is offered
 * and keeps its ViewHolderThemes in the view's tag. On every call it binds the category at that
 * position into the icon, title, description and sentence count. The constructor's list is kept by
 * reference.
 */
package braromex.gpaddychat.adapterview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import braromex.gpaddychat.R;
import braromex.gpaddychat.entity.CategoryThemes;

import java.util.ArrayList;
import java.util.List;

public class ListThemeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int resources;
    private ArrayList<CategoryThemes> listTheme = new ArrayList<>();
    private Context mContext;
    private List<Integer> idCategory;

    public ListThemeAdapter(Context context, int resource, ArrayList<CategoryThemes> objects,
                            List<Integer> mIdCategory) {
        mContext = context;
        resources = resource;
        listTheme = objects;
        idCategory = mIdCategory;
    }

    @Override
    public int getCount() {
        return listTheme.size();
    }

    @Override
    public CategoryThemes getItem(int position) {
        return listTheme.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are one-based: position 0 gets id 1.
        return position + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View root = convertView;
        ViewHolderThemes viewHolder;
        if (root == null) {
            inflater = LayoutInflater.from(mContext);
            // Passing parent with attachToRoot false applies the row's XML layout parameters
            // without adding the row to the parent.
            root = inflater.inflate(resources, parent, false);
            viewHolder = new ViewHolderThemes(root);
            root.setTag(viewHolder);
        } else {
            // convertView is non-null here because root was copied from it.
            viewHolder = (ViewHolderThemes) convertView.getTag();
        }
        viewHolder.setContentView(listTheme.get(position));
        return root;
    }

    public class ViewHolderThemes {
        private ImageView imageIconItemThemes;
        private TextView textTitleTheme;
        private TextView textTotalSentencesTheme;
        private TextView textDescriptionTheme;

        public ViewHolderThemes(View convertView) {
            imageIconItemThemes= (ImageView) convertView.findViewById(R.id
                    .image_icon_item_themes);
            textTitleTheme= (TextView) convertView.findViewById(R.id.text_title_theme);
            textTotalSentencesTheme= (TextView) convertView.findViewById(R.id
                    .text_total_sentences_theme);
            textDescriptionTheme= (TextView) convertView.findViewById(R.id
                    .text_description_theme);
        }


        @SuppressLint("ResourceAsColor")
        public void setContentView(CategoryThemes theme) {
            imageIconItemThemes.setImageResource(theme.getIconThemes());
            // Prefixing "" turns each value into a String, so a number is shown as text instead of
            // being taken as a string resource id by setText(int); a null value prints as "null".
            textTitleTheme.setText("" + theme.getTitleThemes());
            textDescriptionTheme.setText("" + theme.getDescriptionThemes());
            textTotalSentencesTheme.setText("" + theme.getNumbSentenccesThemes());
        }
    }
}
