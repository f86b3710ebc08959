/*
 * Builds the navigation drawer rows from two lists read by the same position: drawable ids in
 * array_images and labels in arr_menunames. A row whose id is the whitebackgroundtxtstyle drawable
 * becomes a plain separator with no icon or text. Every other row shows the icon and its label.
 * Every row is tagged with its drawable id, so a click handler can tell entries apart without
 * knowing positions. getCount reads only the image list, so the label list must be at least as
 * long.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Utility;

import java.util.List;

public class NavigationdrawerAdapter extends BaseAdapter {
    List<Integer> array_images;
    List<String> arr_menunames;
    Context context;

    public NavigationdrawerAdapter(Context context, List<Integer> array_images, List<String> arr_menunames) {
        this.array_images = array_images;
        this.arr_menunames = arr_menunames;
        this.context = context;

    }

    @Override
    public int getCount() {
        return array_images.size();
    }

    @Override
    public Object getItem(int i) {
        return array_images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // No convertView is reused: every call inflates a new row, so nothing from an earlier row
        // carries over.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v;
        // The drawable id alone decides the row kind. A separator at position 2 therefore needs
        // that id at index 2 of array_images, and whatever label sits at index 2 is ignored.
        if (array_images.get(i) == R.drawable.whitebackgroundtxtstyle) {
            v = inflater.inflate(R.layout.layout_line, viewGroup, false);
            v.setTag(array_images.get(i));
        } else {
            v = inflater.inflate(R.layout.layout_navigationadapter, viewGroup, false);


            ImageView imageView_menu = (ImageView) v.findViewById(R.id.imageView_menu);
            TextView textView_menuname = (TextView) v.findViewById(R.id.textView_menuname);
            ////including tag to use at on item click///
            v.setTag(array_images.get(i));

            // From Lollipop on, the resource is set directly. Older versions load it through
            // AppCompatDrawableManager and draw it onto an ARGB_8888 bitmap of its intrinsic size.
            // That path needs a positive intrinsic width and height, since createBitmap rejects
            // zero or negative sizes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView_menu.setImageResource(array_images.get(i));
            } else {
                Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, array_images.get(i));
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                imageView_menu.setImageBitmap(bitmap);
            }
            textView_menuname.setText(arr_menunames.get(i));
            // The Roboto font is applied only to labelled rows; separators carry no text.
            textView_menuname.setTypeface(Utility.getRobotoFont(context));
        }

        return v;
    }
}
