/*
 * List adapter that shows an array of IconItem entries, each row an icon plus a name drawn in a
 * font loaded from the app's assets. The constructor gives the same array to ArrayAdapter, which
 * supplies the row count, while getView reads each row straight from the stored array by position.
 */
package app.main.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.model.IconItem;

import com.app.mathzee.R;

public class IconNameAdapter extends ArrayAdapter<IconItem> {
    public int layoutRes;
    public Context context;
    public IconItem[] items = null;
    public Typeface typeface;

    public IconNameAdapter(Context context, int layoutRes, IconItem[] customIcons) {
        super(context, layoutRes, customIcons);
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = customIcons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, with attach false so the parent only supplies layout
        // params. The context must be an Activity, since it is cast to one to reach the inflater.
        View rowView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);

        ImageView imageView = rowView.findViewById(R.id.imageViewIcon);
        TextView textView = rowView.findViewById(R.id.textViewName);

        // The font is loaded from assets on every getView call and kept in the typeface field.
        typeface = Typeface.createFromAsset(context.getAssets(), "guava_candy.ttf");
        textView.setTypeface(typeface);

        IconItem item = items[position];
        imageView.setImageResource(item.iconRes);
        textView.setText(item.name);

        return rowView;
    }
}
