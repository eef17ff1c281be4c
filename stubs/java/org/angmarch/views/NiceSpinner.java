/*
 * Stand-in for the NiceSpinner library (org.angmarch.views.NiceSpinner), not the original: a
 * TextView that, when given its items with attachDataSource, shows them in a list dialog (texts
 * with their icons); picking one sets the spinner's text to that item's text.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A clickable TextView whose choices come from attachDataSource. The library's NiceSpinner only
 * fills its dropdown when data is attached and opens it on a tap. Here, attaching data opens the
 * choice dialog at once, and no click listener is set, so a tap on the view alone opens nothing.
 */
public class NiceSpinner extends TextView {

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void attachDataSource(List<ItemSpinner> dataset) {
        final List<ItemSpinner> items = new ArrayList<>(dataset);
        List<String> texts = new ArrayList<>();
        int checked = -1;
        CharSequence current = getText();
        for (int i = 0; i < items.size(); i++) {
            texts.add(items.get(i).getText());
            if (checked < 0 && current != null && current.toString().equals(items.get(i).getText())) {
                checked = i;
            }
        }
        final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.select_dialog_item, android.R.id.text1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView text = row.findViewById(android.R.id.text1);
                text.setCompoundDrawables(icon(items.get(position).getDrawableRes(), 2 * padding), null, null, null);
                text.setCompoundDrawablePadding(padding);
                return row;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setText(items.get(which).getText());
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        if (checked >= 0 && dialog.getListView() != null) {
            dialog.getListView().setSelection(checked);
        }
    }

    /** The item's icon scaled to the given height, or null when it has none. */
    private Drawable icon(int drawableRes, int height) {
        if (drawableRes == 0) {
            return null;
        }
        Drawable drawable;
        try {
            drawable = getContext().getResources().getDrawable(drawableRes, getContext().getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        int width = (w > 0 && h > 0) ? Math.round(height * (float) w / h) : height;
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
